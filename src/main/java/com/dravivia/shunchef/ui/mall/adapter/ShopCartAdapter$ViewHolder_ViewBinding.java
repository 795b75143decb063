/*
 * Binds the shop name text view and the nested product list on ShopCartAdapter.ViewHolder and
 * clears them on unbind. The field tv_title is looked up by R.id.tv_name, and rvItemItem by
 * R.id.rv_product.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class ShopCartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCartAdapter.ViewHolder target;

  @UiThread
  public ShopCartAdapter$ViewHolder_ViewBinding(ShopCartAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_title'", TextView.class);
    target.rvItemItem = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvItemItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopCartAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rvItemItem = null;
  }
}
