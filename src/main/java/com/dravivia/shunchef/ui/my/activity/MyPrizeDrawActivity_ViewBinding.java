/*
 * Binds MyPrizeDrawActivity's tab strip and view pager and routes clicks on the back view to
 * onViewClicked. The back view is kept in a field so that unbind can remove its click listener as
 * well as null the activity's fields. Unbind runs once and throws if called again.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyPrizeDrawActivity_ViewBinding implements Unbinder {
  private MyPrizeDrawActivity target;

  /**
   * Held only so that unbind can detach the listener set in the constructor.
   */
  private View view7f090097;

  @UiThread
  public MyPrizeDrawActivity_ViewBinding(MyPrizeDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrizeDrawActivity_ViewBinding(final MyPrizeDrawActivity target, View source) {
    this.target = target;

    View view;
    target.slitab = Utils.findRequiredViewAsType(source, R.id.slitab, "field 'slitab'", SlidingTabLayout.class);
    target.vpHistory = Utils.findRequiredViewAsType(source, R.id.vp_history, "field 'vpHistory'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090097 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyPrizeDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slitab = null;
    target.vpHistory = null;

    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
