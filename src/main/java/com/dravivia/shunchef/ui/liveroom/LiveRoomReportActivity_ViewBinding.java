/*
 * Connects LiveRoomReportActivity to its layout for ButterKnife. The one-argument constructor
 * searches from the window's decor view, and the two-argument constructor looks up rv_report and
 * assigns it to rvReport. unbind clears both the target and the field.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class LiveRoomReportActivity_ViewBinding implements Unbinder {
  private LiveRoomReportActivity target;

  @UiThread
  public LiveRoomReportActivity_ViewBinding(LiveRoomReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomReportActivity_ViewBinding(LiveRoomReportActivity target, View source) {
    this.target = target;

    target.rvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvReport'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomReportActivity target = this.target;
    // Because target is nulled just below, a second unbind call reaches this line with null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReport = null;
  }
}
