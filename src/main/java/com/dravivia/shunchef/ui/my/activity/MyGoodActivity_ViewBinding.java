/*
 * Finds five views of MyGoodActivity by id under a source view and stores them in its fields. The
 * tv_delete view also gets a debounced click listener that forwards to target.onClick. That view
 * is kept in tvDeleteView so unbind can detach the listener. unbind nulls every bound field and
 * may run only once.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGoodActivity_ViewBinding implements Unbinder {
  private MyGoodActivity target;

  /**
   * Kept only so unbind can remove the click listener it sets.
   */
  private View tvDeleteView;

  public MyGoodActivity_ViewBinding(MyGoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGoodActivity_ViewBinding(final MyGoodActivity target, View source) {
    this.target = target;

    View view;
    target.rvGood = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'rvGood'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    // Looked up as a plain View first because the same view serves both the tvDelete field and the
    // click listener, then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Stored as a plain View with no cast, matching the field's declared type.
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
  }

  @Override
  public void unbind() {
    MyGoodActivity target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGood = null;
    target.smartRefreshLayout = null;
    target.cbAll = null;
    target.tvDelete = null;
    target.llBottom = null;

    // Removing the listener stops the delete button calling back into an activity whose views have
    // been cleared.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
