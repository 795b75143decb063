/*
 * Binds MyMedalActivity's medal RecyclerView from the window's decor view, failing if that view is
 * absent or of another type. On unbind it nulls the field so the activity stops holding the view.
 * Unbind works once, and a second call throws because the target is already cleared.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class MyMedalActivity_ViewBinding implements Unbinder {
  private MyMedalActivity target;

  @UiThread
  public MyMedalActivity_ViewBinding(MyMedalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMedalActivity_ViewBinding(MyMedalActivity target, View source) {
    this.target = target;

    target.rv_medal = Utils.findRequiredViewAsType(source, R.id.rv_medal, "field 'rv_medal'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMedalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_medal = null;
  }
}
