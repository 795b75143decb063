/*
 * Finds the fragment's refresh layout, grid and placeholder frame by id and assigns them to its
 * fields, then clears them again on unbind. Each lookup fails with an exception naming the field
 * when the view is missing or has another type.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCreationFragment_ViewBinding implements Unbinder {
  private MyCreationFragment target;

  public MyCreationFragment_ViewBinding(MyCreationFragment target, View source) {
    this.target = target;

    target.refreshUserCreation = Utils.findRequiredViewAsType(source, R.id.refresh_user_creation, "field 'refreshUserCreation'", SmartRefreshLayout.class);
    target.rvMyCreation = Utils.findRequiredViewAsType(source, R.id.rv_my_creation, "field 'rvMyCreation'", RecyclerView.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyCreationFragment target = this.target;
    // A second unbind throws because target was set to null on the first, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshUserCreation = null;
    target.rvMyCreation = null;
    target.flPlaceholder = null;
  }
}
