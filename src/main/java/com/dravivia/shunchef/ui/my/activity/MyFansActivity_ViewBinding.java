/*
 * Connects MyFansActivity's annotated view fields to the views with the matching ids, and routes
 * taps on the search icon to onViewClicked. unbind undoes both steps. Every lookup is required, so
 * a layout missing any of these ids fails the bind.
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

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  private View ivSearchView;

  public MyFansActivity_ViewBinding(MyFansActivity target) {
    // With no source view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The search icon is both a bound field and a click target; the view is kept in ivSearchView
    // so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, so a
    // burst of taps or Enter presses gives a single search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvMyFans = Utils.findRequiredViewAsType(source, R.id.rv_my_fans, "field 'rvMyFans'", RecyclerView.class);
    target.refreshMyFans = Utils.findRequiredViewAsType(source, R.id.refresh_my_fans, "field 'refreshMyFans'", SmartRefreshLayout.class);
    target.fl_placeholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'fl_placeholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyFansActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSearch = null;
    target.rvMyFans = null;
    target.refreshMyFans = null;
    target.fl_placeholder = null;

    // Removing the listener stops a later tap from calling into the released activity.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
