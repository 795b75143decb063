/*
 * Assigns the post list fragment's refresh layout, recycler view and placeholder frame from the
 * inflated view, and clears those fields on unbind. A missing view or a view of another type
 * throws at bind time, with the field named in the message.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynamicFragment_ViewBinding implements Unbinder {
  private MyDynamicFragment target;

  public MyDynamicFragment_ViewBinding(MyDynamicFragment target, View source) {
    this.target = target;

    target.refreshUserDynamic = Utils.findRequiredViewAsType(source, R.id.refresh_user_dynamic, "field 'refreshUserDynamic'", SmartRefreshLayout.class);
    target.rvMyDynamic = Utils.findRequiredViewAsType(source, R.id.rv_my_dynamic, "field 'rvMyDynamic'", RecyclerView.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyDynamicFragment target = this.target;
    // Guards against a double unbind: the first call clears target, so the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshUserDynamic = null;
    target.rvMyDynamic = null;
    target.flPlaceholder = null;
  }
}
