/*
 * Binds MyPrizeDetailActivity's winner list and its SmartRefreshLayout from the layout, throwing
 * if either view is missing or of the wrong type, and nulls both on unbind. The one-argument form
 * looks in the window decor view, so the content view must be set first. Unbind can run only once
 * before it throws.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPrizeDetailActivity_ViewBinding implements Unbinder {
  private MyPrizeDetailActivity target;

  @UiThread
  public MyPrizeDetailActivity_ViewBinding(MyPrizeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrizeDetailActivity_ViewBinding(MyPrizeDetailActivity target, View source) {
    this.target = target;

    target.rvPrize = Utils.findRequiredViewAsType(source, R.id.rv_prize, "field 'rvPrize'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyPrizeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPrize = null;
    target.srlRefresh = null;
  }
}
