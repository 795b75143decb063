/*
 * Connects a MyCreationAdapter.ViewHolder to its row views by id and clears them again on unbind.
 * Four fields go through findRequiredViewAsType, which checks the view's type. llStatus is a plain
 * View and uses findRequiredView, which only checks that the view exists.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class MyCreationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCreationAdapter.ViewHolder target;

  public MyCreationAdapter$ViewHolder_ViewBinding(MyCreationAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivMyCreation = Utils.findRequiredViewAsType(source, R.id.iv_my_creation, "field 'ivMyCreation'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llStatus = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus'");
    target.tvReson = Utils.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCreationAdapter.ViewHolder target = this.target;
    // target is nulled after the first unbind, so a second call throws and each binding is
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMyCreation = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.llStatus = null;
    target.tvReson = null;
  }
}
