/*
 * Binds MyLikeActivity's sliding tab strip and view pager from its layout into the activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, so the activity's content view must already be set. Unbind may run only once,
 * because a second call finds the target cleared and throws.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyLikeActivity_ViewBinding implements Unbinder {
  private MyLikeActivity target;

  @UiThread
  public MyLikeActivity_ViewBinding(MyLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLikeActivity_ViewBinding(MyLikeActivity target, View source) {
    this.target = target;

    target.tb_collect = Utils.findRequiredViewAsType(source, R.id.tb_collect, "field 'tb_collect'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyLikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_collect = null;
    target.viewPager = null;
  }
}
