/*
 * Binds the text view that shows one specification value onto ProductStandardAdapter.ViewHolder
 * and releases it on unbind; the view must exist in the row as a TextView.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class ProductStandardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductStandardAdapter.ViewHolder target;

  @UiThread
  public ProductStandardAdapter$ViewHolder_ViewBinding(ProductStandardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStandardName = Utils.findRequiredViewAsType(source, R.id.tv_standard_name, "field 'tvStandardName'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductStandardAdapter.ViewHolder target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStandardName = null;
  }
}
