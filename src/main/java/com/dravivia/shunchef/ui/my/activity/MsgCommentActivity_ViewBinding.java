/*
 * Binds the comment screen's refresh layout, list and placeholder frame from a root view into the
 * activity's fields, and clears them again on unbind. Because no listeners are attached, unbinding
 * just nulls the fields. The one-argument constructor searches the window's decor view, and
 * binding throws if an id is absent.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgCommentActivity_ViewBinding implements Unbinder {
  private MsgCommentActivity target;

  public MsgCommentActivity_ViewBinding(MsgCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgCommentActivity_ViewBinding(MsgCommentActivity target, View source) {
    this.target = target;

    target.refreshMsg = Utils.findRequiredViewAsType(source, R.id.refresh_msg, "field 'refreshMsg'", SmartRefreshLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MsgCommentActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshMsg = null;
    target.rvMsg = null;
    target.flPlaceholder = null;
  }
}
