/*
 * Binds SearchProductFragment's RecyclerView from the inflated layout and clears it again on
 * unbind.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class SearchProductFragment_ViewBinding implements Unbinder {
  private SearchProductFragment target;

  public SearchProductFragment_ViewBinding(SearchProductFragment target, View source) {
    this.target = target;

    // Throws with a message naming the field if the layout lacks the view or it is not a
    // RecyclerView.
    target.rvSearchProduct = Utils.findRequiredViewAsType(source, R.id.rv_search_product, "field 'rvSearchProduct'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchProductFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchProduct = null;
  }
}
