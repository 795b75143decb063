/*
 * Connects a MyFocusAdapter.ViewHolder to its avatar, nickname and follow views by id, checking
 * each view's type. unbind nulls those fields.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFocusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFocusAdapter.ViewHolder target;

  public MyFocusAdapter$ViewHolder_ViewBinding(MyFocusAdapter.ViewHolder target, View source) {
    this.target = target;

    // The avatar view in the layout must be a CircleImageView, or the lookup fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFocusAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so calling unbind again throws IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvFocus = null;
  }
}
