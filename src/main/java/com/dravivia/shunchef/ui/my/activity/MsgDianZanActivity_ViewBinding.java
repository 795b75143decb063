/*
 * Binds the three list-screen views of MsgDianZanActivity from a view tree into the activity's
 * fields by resource id, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view, and each lookup requires the view to exist and to have the given type.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgDianZanActivity_ViewBinding implements Unbinder {
  private MsgDianZanActivity target;

  @UiThread
  public MsgDianZanActivity_ViewBinding(MsgDianZanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDianZanActivity_ViewBinding(MsgDianZanActivity target, View source) {
    this.target = target;

    target.refreshMsg = Utils.findRequiredViewAsType(source, R.id.refresh_msg, "field 'refreshMsg'", SmartRefreshLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDianZanActivity target = this.target;
    // A second unbind call fails here, because target is set to null before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshMsg = null;
    target.rvMsg = null;
    target.flPlaceholder = null;
  }
}
