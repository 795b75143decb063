package com.dravivia.shunchef.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

/**
 * ButterKnife binding for MainActivity's badge and publish button.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Required lookups throw if a view id is missing from the layout.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_count, "field 'tvCount'", TextView.class);
    target.ivIssue = Utils.findRequiredViewAsType(source, R.id.comm_menu_fifth_iv, "field 'ivIssue'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.ivIssue = null;
  }
}
