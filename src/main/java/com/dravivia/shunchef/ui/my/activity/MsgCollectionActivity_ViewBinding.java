/*
 * Binds the collection message screen's refresh layout, list and placeholder frame from a root
 * view into the activity's fields, and clears them on unbind. It attaches no listeners, so
 * unbinding only nulls the fields. The one-argument constructor searches the window's decor view,
 * and a missing id makes binding throw.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgCollectionActivity_ViewBinding implements Unbinder {
  private MsgCollectionActivity target;

  public MsgCollectionActivity_ViewBinding(MsgCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgCollectionActivity_ViewBinding(MsgCollectionActivity target, View source) {
    this.target = target;

    target.refreshMsg = Utils.findRequiredViewAsType(source, R.id.refresh_msg, "field 'refreshMsg'", SmartRefreshLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MsgCollectionActivity target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshMsg = null;
    target.rvMsg = null;
    target.flPlaceholder = null;
  }
}
