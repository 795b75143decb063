/*
 * Binds the three views of a FindUserAdapter.ViewHolder from its item view and clears them again:
 * the constructor looks each one up by id and casts it, failing if any is absent, and unbind sets
 * all of them to null.
 */
package com.dravivia.shunchef.ui.find.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FindUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindUserAdapter.ViewHolder target;

  @UiThread
  public FindUserAdapter$ViewHolder_ViewBinding(FindUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    FindUserAdapter.ViewHolder target = this.target;
    // unbind may run only once, because a second call finds target already set to null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.ivAttention = null;
    target.tvName = null;
  }
}
