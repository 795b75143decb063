/*
 * Binds a RefundFragment's order RecyclerView and SmartRefreshLayout by id from the root view, and
 * nulls both fields on unbind.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefundFragment_ViewBinding implements Unbinder {
  private RefundFragment target;

  public RefundFragment_ViewBinding(RefundFragment target, View source) {
    this.target = target;

    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.refreshOrder = Utils.findRequiredViewAsType(source, R.id.refresh_order, "field 'refreshOrder'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RefundFragment target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it before
    // resetting the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
    target.refreshOrder = null;
  }
}
