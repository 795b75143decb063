/*
 * Connects ProductAssessListActivity's review list and refresh layout to their views, and clears
 * both fields on unbind.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductAssessListActivity_ViewBinding implements Unbinder {
  private ProductAssessListActivity target;

  public ProductAssessListActivity_ViewBinding(ProductAssessListActivity target) {
    // Lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProductAssessListActivity_ViewBinding(ProductAssessListActivity target, View source) {
    this.target = target;

    target.rvProductAssess = Utils.findRequiredViewAsType(source, R.id.rv_product_assess, "field 'rvProductAssess'", RecyclerView.class);
    // Throws when the id is missing or the view is not a SmartRefreshLayout.
    target.refreshProductAssess = Utils.findRequiredViewAsType(source, R.id.refresh_product_assess, "field 'refreshProductAssess'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProductAssessListActivity target = this.target;
    // Unbinding twice fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProductAssess = null;
    target.refreshProductAssess = null;
  }
}
