/*
 * Finds six views by id under a root view and assigns them to CommodityTypeActivity's fields.
 * unbind clears them and throws on a second call. No click listeners are set here; the activity
 * attaches its own.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnorex.commonlibrary.view.ArrowView;

public class CommodityTypeActivity_ViewBinding implements Unbinder {
  private CommodityTypeActivity target;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set.
   */
  public CommodityTypeActivity_ViewBinding(CommodityTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommodityTypeActivity_ViewBinding(CommodityTypeActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'recyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_msg, "field 'refresh'", SmartRefreshLayout.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'arrowView'", ArrowView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    // Bound as a plain View because only clicks are attached to it.
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
  }

  @Override
  public void unbind() {
    CommodityTypeActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind throws here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refresh = null;
    target.arrowView = null;
    target.tvTitle = null;
    target.tvFinish = null;
    target.llSearch = null;
  }
}
