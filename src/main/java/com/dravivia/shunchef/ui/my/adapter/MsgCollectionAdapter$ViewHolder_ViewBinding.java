/*
 * Finds the five views of a collection-message row under a given root view and stores them in the
 * row holder's fields. unbind later sets those fields back to null. The constructor must run
 * before unbind, and each instance can be unbound only once.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgCollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgCollectionAdapter.ViewHolder target;

  public MsgCollectionAdapter$ViewHolder_ViewBinding(MsgCollectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id cannot be found under
    // source.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_usernma = Utils.findRequiredViewAsType(source, R.id.tv_usernma, "field 'tv_usernma'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.iv_shou_image = Utils.findRequiredViewAsType(source, R.id.iv_shou_image, "field 'iv_shou_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    MsgCollectionAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so the holder's fields are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_usernma = null;
    target.tv_tips = null;
    target.tv_create_time = null;
    target.iv_shou_image = null;
  }
}
