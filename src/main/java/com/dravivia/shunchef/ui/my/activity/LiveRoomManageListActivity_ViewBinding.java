/*
 * ButterKnife binder for LiveRoomManageListActivity: it assigns the list and refresh views found
 * in the given root to the activity's fields, and unbind nulls them and may run only once.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveRoomManageListActivity_ViewBinding implements Unbinder {
  private LiveRoomManageListActivity target;

  public LiveRoomManageListActivity_ViewBinding(LiveRoomManageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomManageListActivity_ViewBinding(LiveRoomManageListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the searched views or has another
    // type, so both views must exist in the layout.
    target.rvName = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rvName'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveRoomManageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvName = null;
    target.srlRefresh = null;
  }
}
