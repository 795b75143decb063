/*
 * Connects ExpressActivity's five view fields to the views in its layout. The constructor finds
 * each id under a root view and stores it in the matching field; unbind nulls those fields and may
 * run only once.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class ExpressActivity_ViewBinding implements Unbinder {
  private ExpressActivity target;

  public ExpressActivity_ViewBinding(ExpressActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExpressActivity_ViewBinding(ExpressActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not the given class; the quoted text names the
    // field in that error.
    target.ivExpress = Utils.findRequiredViewAsType(source, R.id.iv_express, "field 'ivExpress'", ImageView.class);
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tvExpressName'", TextView.class);
    target.tvExpressPhone = Utils.findRequiredViewAsType(source, R.id.tv_express_phone, "field 'tvExpressPhone'", TextView.class);
    target.tvExpressNo = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'tvExpressNo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpressActivity target = this.target;
    // A second call fails here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExpress = null;
    target.tvExpressName = null;
    target.tvExpressPhone = null;
    target.tvExpressNo = null;
    target.recyclerView = null;
  }
}
