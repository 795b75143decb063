/*
 * Looks up R.id.recycler_view under a source view and stores it in
 * MyFocusGroupActivity.recyclerView; unbind clears it again. The one-argument constructor uses the
 * window's decor view as the source.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class MyFocusGroupActivity_ViewBinding implements Unbinder {
  private MyFocusGroupActivity target;

  public MyFocusGroupActivity_ViewBinding(MyFocusGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFocusGroupActivity_ViewBinding(MyFocusGroupActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFocusGroupActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
