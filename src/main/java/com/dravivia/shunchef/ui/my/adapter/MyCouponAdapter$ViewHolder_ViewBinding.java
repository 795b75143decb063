/*
 * Connects a MyCouponAdapter.ViewHolder to the five text views of its item layout, and releases
 * them later. The constructor fills each holder field by id through Utils.findRequiredViewAsType,
 * which fails when a view is missing or has another type. unbind then nulls the same fields.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class MyCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCouponAdapter.ViewHolder target;

  public MyCouponAdapter$ViewHolder_ViewBinding(MyCouponAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sbtn = Utils.findRequiredViewAsType(source, R.id.sbtn, "field 'sbtn'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_min_price = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tv_min_price'", TextView.class);
    target.tv_use_way = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tv_use_way'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCouponAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws. Each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbtn = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_min_price = null;
    target.tv_use_way = null;
  }
}
