/*
 * Finds the single detail image view in a row, stores it on ProductDetailsAdapter.ViewHolder, and
 * nulls it on unbind; a missing or non-ImageView view fails when binding.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class ProductDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailsAdapter.ViewHolder target;

  @UiThread
  public ProductDetailsAdapter$ViewHolder_ViewBinding(ProductDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductDetailsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetails = null;
  }
}
