/*
 * Connects MyFocusActivity's annotated view fields to the views with the matching ids, and routes
 * taps on the search icon to onViewClicked. unbind reverses both steps. Each lookup is required,
 * so a layout missing any of these ids makes the bind fail.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFocusActivity_ViewBinding implements Unbinder {
  private MyFocusActivity target;

  private View ivSearchView;

  public MyFocusActivity_ViewBinding(MyFocusActivity target) {
    // The one-argument form searches the activity window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  public MyFocusActivity_ViewBinding(final MyFocusActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The search icon is both a field and a click target; ivSearchView keeps it so unbind can
    // remove the listener.
    View view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener ignores repeated clicks until it re-enables itself, so rapid taps or
    // Enter presses yield one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvMyFocus = Utils.findRequiredViewAsType(source, R.id.rv_my_focus, "field 'rvMyFocus'", RecyclerView.class);
    target.refreshMyFocus = Utils.findRequiredViewAsType(source, R.id.refresh_my_focus, "field 'refreshMyFocus'", SmartRefreshLayout.class);
    target.fl_placeholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'fl_placeholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyFocusActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSearch = null;
    target.rvMyFocus = null;
    target.refreshMyFocus = null;
    target.fl_placeholder = null;

    // Detaching the listener keeps later taps from reaching the released activity.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
