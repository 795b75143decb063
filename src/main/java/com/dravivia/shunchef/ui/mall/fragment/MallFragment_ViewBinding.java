/*
 * Binds MallFragment's annotated fields to views found by id in the inflated layout, and sends
 * clicks on the location text and the search bar to onViewClicked. Each required lookup fails,
 * naming the quoted field or method, if the id is missing or the view has the wrong type. The two
 * clickable views are kept so that unbind can detach their listeners. unbind clears every bound
 * field and may run only once.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnorex.commonlibrary.view.ArrowView;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  private View tvLocationView;
  private View llSearchView;

  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.refreshMall = Utils.findRequiredViewAsType(source, R.id.refresh_mall, "field 'refreshMall'", SmartRefreshLayout.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.av_back, "field 'arrowView'", ArrowView.class);
    target.tvfinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvfinish'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_mall_location, "field 'tvlocation' and method 'onViewClicked'");
    target.tvlocation = Utils.castView(view, R.id.tv_mall_location, "field 'tvlocation'", TextView.class);
    tvLocationView = view;
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a double tap does
    // not open the dialog or the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MallFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvProduct = null;
    target.refreshMall = null;
    target.arrowView = null;
    target.tvfinish = null;
    target.tvlocation = null;

    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
