/*
 * Binds the pager, the progress bar and mIvCover to views found in a source view, which defaults
 * to the window's decor view; mIvCover is bound to R.id.back. findRequiredViewAsType throws if an
 * id is missing or has the wrong type. unbind nulls the three fields, and because it clears target
 * first, a second call throws IllegalStateException.
 */
package com.dravivia.shunchef.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.view.VideoViewPager;

public class HomeDetails2Activity_ViewBinding implements Unbinder {
  private HomeDetails2Activity target;

  @UiThread
  public HomeDetails2Activity_ViewBinding(HomeDetails2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDetails2Activity_ViewBinding(HomeDetails2Activity target, View source) {
    this.target = target;

    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mVerticalViewPager'", VideoViewPager.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.back, "field 'mIvCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDetails2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalViewPager = null;
    target.mPbProgress = null;
    target.mIvCover = null;
  }
}
