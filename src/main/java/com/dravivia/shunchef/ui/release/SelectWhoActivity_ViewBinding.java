/*
 * Looks up SelectWhoActivity's recyclerView by id under a root view, by default the window's decor
 * view, and nulls it again on unbind.
 */
package com.dravivia.shunchef.ui.release;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class SelectWhoActivity_ViewBinding implements Unbinder {
  private SelectWhoActivity target;

  public SelectWhoActivity_ViewBinding(SelectWhoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectWhoActivity_ViewBinding(SelectWhoActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectWhoActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
