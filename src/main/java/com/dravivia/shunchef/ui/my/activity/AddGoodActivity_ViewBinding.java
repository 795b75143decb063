/*
 * Binds AddGoodActivity's annotated fields to views found in a layout and routes clicks on the
 * submit view to the activity's onClick through a DebouncingOnClickListener. The one-argument
 * constructor uses the window's decor view as the source. unbind nulls the activity fields,
 * detaches the click listener and clears its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddGoodActivity_ViewBinding implements Unbinder {
  private AddGoodActivity target;

  private View view7f0907cc;

  public AddGoodActivity_ViewBinding(AddGoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGoodActivity_ViewBinding(final AddGoodActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is absent or the view has another type,
    // rather than leaving the field null.
    target.rvGood = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'rvGood'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The submit view is kept in a field only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view7f0907cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddGoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGood = null;
    target.smartRefreshLayout = null;
    target.etSearch = null;

    view7f0907cc.setOnClickListener(null);
    view7f0907cc = null;
  }
}
