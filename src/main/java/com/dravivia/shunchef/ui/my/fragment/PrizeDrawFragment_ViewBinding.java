/*
 * Binds a PrizeDrawFragment's record RecyclerView, its SmartRefreshLayout and a placeholder
 * FrameLayout by view id from the given root, and clears all three on unbind.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrizeDrawFragment_ViewBinding implements Unbinder {
  private PrizeDrawFragment target;

  public PrizeDrawFragment_ViewBinding(PrizeDrawFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has a different type, and the error
    // names the field given here.
    target.rvPrize = Utils.findRequiredViewAsType(source, R.id.rv_prize, "field 'rvPrize'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PrizeDrawFragment target = this.target;
    // The target is cleared first, so any second call to unbind fails this check with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPrize = null;
    target.srlRefresh = null;
    target.flPlaceholder = null;
  }
}
