/*
 * Looks up the four views that FindFragment declares with @BindView in the inflated layout and
 * assigns them by id; unbind sets those fields back to null.
 */
package com.dravivia.shunchef.ui.find.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing id or wrong view type, so a layout without these
    // views breaks binding at once.
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    target.rvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'rvFind'", RecyclerView.class);
    target.refreshFind = Utils.findRequiredViewAsType(source, R.id.refresh_find, "field 'refreshFind'", SmartRefreshLayout.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUser = null;
    target.rvFind = null;
    target.refreshFind = null;
    target.flPlaceholder = null;
  }
}
