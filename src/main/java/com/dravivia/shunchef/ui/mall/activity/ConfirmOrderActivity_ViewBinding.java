/*
 * Connects ConfirmOrderActivity's bound fields and its click handler to views found under a root
 * view, and undoes that on unbind. The one-argument constructor uses the window's decor view as
 * that root. The two-argument one looks up each view by id, stores it in the matching field, and
 * puts debouncing click listeners on the submit and address views that forward to onViewClicked.
 * unbind clears the fields and listeners and can run only once.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept so unbind can remove the listener it installed on this view.
   */
  private View view7f0907cd;

  private View view7f090573;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvSetAddress = Utils.findRequiredViewAsType(source, R.id.tv_set_address, "field 'tvSetAddress'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.layout_addrs = Utils.findRequiredViewAsType(source, R.id.layout_addrs, "field 'layout_addrs'", LinearLayout.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_order, "method 'onViewClicked'");
    view7f0907cd = view;
    // A debouncing listener, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_default_address, "method 'onViewClicked'");
    view7f090573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvMoney = null;
    target.tvCoupon = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;
    target.tvSetAddress = null;
    target.tvDefault = null;
    target.layout_addrs = null;
    target.rvProduct = null;

    // Removing the listeners drops their references to the activity.
    view7f0907cd.setOnClickListener(null);
    view7f0907cd = null;
    view7f090573.setOnClickListener(null);
    view7f090573 = null;
  }
}
