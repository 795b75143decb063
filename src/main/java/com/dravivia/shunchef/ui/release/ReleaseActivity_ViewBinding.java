/*
 * Butter Knife binding that wires four views in the release menu to onViewClicked through
 * DebouncingOnClickListener. Each lookup is required, so a missing id throws when binding. The
 * views are kept in fields only so unbind can detach their listeners.
 */
package com.dravivia.shunchef.ui.release;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class ReleaseActivity_ViewBinding implements Unbinder {

  private ReleaseActivity target;

  private View tvReleaseCreationView;
  private View tvReleaseDynamicView;
  private View tvReleasePublishView;
  private View ivCloseView;

  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseActivity_ViewBinding(ReleaseActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup; the field copies are what unbind relies on.
    View view;
      view = Utils.findRequiredView(source, R.id.tv_release_creation, "method 'onViewClicked'");
      this.tvReleaseCreationView = view;
      // The debouncing listener ignores further clicks until the main thread re-enables it, on top
      // of the activity's own fast-click check.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      view = Utils.findRequiredView(source, R.id.tv_release_dynamic, "method 'onViewClicked'");
      this.tvReleaseDynamicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      view = Utils.findRequiredView(source, R.id.tv_release_publish, "method 'onViewClicked'");
      this.tvReleasePublishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
      this.ivCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of touching views already released.
    target = null;

    // Detaching each listener stops the views from holding the activity through the anonymous
    // listeners after unbind.
    tvReleaseCreationView.setOnClickListener(null);
    tvReleaseCreationView = null;
    tvReleaseDynamicView.setOnClickListener(null);
    tvReleaseDynamicView = null;
    tvReleasePublishView.setOnClickListener(null);
    tvReleasePublishView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
