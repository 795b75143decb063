/*
 * Connects TypeFragment's two RecyclerViews and its refresh layout to views found by id in the
 * root view. The constructor assigns each required view after checking its type. unbind sets all
 * three fields to null and drops the target.
 */
package com.dravivia.shunchef.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TypeFragment_ViewBinding implements Unbinder {
  private TypeFragment target;

  public TypeFragment_ViewBinding(TypeFragment target, View source) {
    this.target = target;

    // The view must exist and be a RecyclerView, otherwise the lookup fails and names 'rvHome' in
    // the error.
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.refreshHome = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshHome'", SmartRefreshLayout.class);
    target.rvHomeType = Utils.findRequiredViewAsType(source, R.id.rv_home_type, "field 'rvHomeType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TypeFragment target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.refreshHome = null;
    target.rvHomeType = null;
  }
}
