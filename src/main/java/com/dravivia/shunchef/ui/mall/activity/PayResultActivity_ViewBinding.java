/*
 * Connects PayResultActivity's three view fields and its two buttons to the layout. Both buttons,
 * home and order, forward taps to the single onClick method, which tells them apart by id; their
 * views are kept so unbind can detach the listeners.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * Held only so unbind can remove the listener, since the activity has no field for this button.
   */
  private View tvBtnHomeView;

  private View tvBtnOrderView;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    // The field rvProduct is filled from the rv_comment id.
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvProduct'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn_home, "method 'onClick'");
    tvBtnHomeView = view;
    // DebouncingOnClickListener drops taps that come before it re-enables itself, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_order, "method 'onClick'");
    tvBtnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateTime = null;
    target.tvOrderNumber = null;
    target.rvProduct = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    tvBtnHomeView.setOnClickListener(null);
    tvBtnHomeView = null;
    tvBtnOrderView.setOnClickListener(null);
    tvBtnOrderView = null;
  }
}
