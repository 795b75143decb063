/*
 * Binds SearchWorksFragment's RecyclerView from the inflated layout and releases it on unbind.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class SearchWorksFragment_ViewBinding implements Unbinder {
  private SearchWorksFragment target;

  public SearchWorksFragment_ViewBinding(SearchWorksFragment target, View source) {
    this.target = target;

    // Throws with a message naming rvSearchWorks if the layout has no matching RecyclerView.
    target.rvSearchWorks = Utils.findRequiredViewAsType(source, R.id.rv_search_works, "field 'rvSearchWorks'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchWorksFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchWorks = null;
  }
}
