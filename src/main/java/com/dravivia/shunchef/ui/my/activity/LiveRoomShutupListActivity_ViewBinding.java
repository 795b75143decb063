package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveRoomShutupListActivity_ViewBinding implements Unbinder {
  private LiveRoomShutupListActivity target;

  public LiveRoomShutupListActivity_ViewBinding(LiveRoomShutupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomShutupListActivity_ViewBinding(LiveRoomShutupListActivity target, View source) {
    this.target = target;

    target.rvName = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rvName'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveRoomShutupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvName = null;
    target.srlRefresh = null;
  }
}
