/*
 * Fills SearchProductActivity's eight annotated view fields from a root view, by default the
 * window's decor view, and clears them again in unbind. No listeners are attached here, since the
 * activity sets its own handlers after binding. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.view.LaybelLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnorex.commonlibrary.view.ArrowView;

public class SearchProductActivity_ViewBinding implements Unbinder {
  private SearchProductActivity target;

  public SearchProductActivity_ViewBinding(SearchProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchProductActivity_ViewBinding(SearchProductActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the layout or belongs to another view
    // type, so a layout change that drops a view fails at bind time rather than later.
    target.refresRl = Utils.findRequiredViewAsType(source, R.id.refresh_rl, "field 'refresRl'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'recyclerview'", RecyclerView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'arrowView'", ArrowView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.laybelLayout = Utils.findRequiredViewAsType(source, R.id.laybeLayout, "field 'laybelLayout'", LaybelLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are released, so a repeated call reaches the exception.
    SearchProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity object itself lives on.
    target.refresRl = null;
    target.recyclerview = null;
    target.arrowView = null;
    target.tvFinish = null;
    target.et_search = null;
    target.tvSearch = null;
    target.laybelLayout = null;
    target.llHistory = null;
  }
}
