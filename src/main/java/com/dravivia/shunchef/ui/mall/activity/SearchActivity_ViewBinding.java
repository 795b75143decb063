/*
 * Connects SearchActivity's annotated fields to views found under a root view and wires a tap on
 * tv_search to onViewClicked. The one-argument constructor uses the window's decor view as that
 * root. unbind clears every bound field and the click listener and may run once only; a second
 * call throws IllegalStateException.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.view.ClearEditText;
import com.flyco.tablayout.SlidingTabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own field has been
   * cleared.
   */
  private View tvSearchView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // tv_search is looked up once and serves both the field and the click handler, which is why
    // the message names both.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap posts the query once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tbSearch = Utils.findRequiredViewAsType(source, R.id.tb_search, "field 'tbSearch'", SlidingTabLayout.class);
    target.vpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'vpSearch'", ViewPager.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is taken into a local and the field is nulled first, so a repeated call reaches
    // the exception.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.llSearch = null;
    target.tvSearch = null;
    target.tbSearch = null;
    target.vpSearch = null;
    target.tv_back = null;

    // Removing the listener drops the anonymous handler's reference to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
