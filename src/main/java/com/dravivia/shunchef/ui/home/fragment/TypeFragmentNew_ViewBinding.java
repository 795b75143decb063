/*
 * Connects TypeFragmentNew's three annotated fields to views in the given root view and releases
 * them on unbind. The constructor looks up each view by id, checks its type and assigns it. unbind
 * then sets those fields to null.
 */
package com.dravivia.shunchef.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TypeFragmentNew_ViewBinding implements Unbinder {
  private TypeFragmentNew target;

  public TypeFragmentNew_ViewBinding(TypeFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // field name is used in that error message.
    target.rvLiveList = Utils.findRequiredViewAsType(source, R.id.rv_live_list, "field 'rvLiveList'", SwipeRecyclerView.class);
    target.refreshHome = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshHome'", SmartRefreshLayout.class);
      target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TypeFragmentNew target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLiveList = null;
    target.refreshHome = null;
    target.layout_empty = null;
  }
}
