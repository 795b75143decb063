/*
 * Looks up the fragment's list, refresh layout and placeholder views by id in the given root view
 * and assigns them to its fields. unbind clears those fields and the stored target. A second call
 * finds the target already null and throws IllegalStateException.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WinPrizeFragment_ViewBinding implements Unbinder {
  private WinPrizeFragment target;

  public WinPrizeFragment_ViewBinding(WinPrizeFragment target, View source) {
    this.target = target;

    target.rvPrize = Utils.findRequiredViewAsType(source, R.id.rv_prize, "field 'rvPrize'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WinPrizeFragment target = this.target;
    // The target is read into a local and then cleared, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPrize = null;
    target.srlRefresh = null;
    target.flPlaceholder = null;
  }
}
