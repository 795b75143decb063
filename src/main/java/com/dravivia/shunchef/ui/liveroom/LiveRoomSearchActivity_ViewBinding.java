/*
 * Connects LiveRoomSearchActivity's annotated fields to the views in its layout, and routes clicks
 * on the delete and cancel views to its onClick. The constructor must run before the activity uses
 * those fields, and unbind reverses it by nulling the fields and detaching the listeners.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.view.LaybelLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveRoomSearchActivity_ViewBinding implements Unbinder {
  private LiveRoomSearchActivity target;

  private View view7f090135;

  private View view7f090720;

  public LiveRoomSearchActivity_ViewBinding(LiveRoomSearchActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomSearchActivity_ViewBinding(final LiveRoomSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is missing or has another type, and the quoted field name
    // appears in the error message.
    target.laybelLayout = Utils.findRequiredViewAsType(source, R.id.laybeLayout, "field 'laybelLayout'", LaybelLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    // tv_delete is both a field and a click target, so it is looked up once and then cast. It is
    // kept in view7f090720 so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view7f090720 = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // cancel has only a click handler and no field, so the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveRoomSearchActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.laybelLayout = null;
    target.srlRefresh = null;
    target.rvResult = null;
    target.llHistory = null;
    target.tvDelete = null;
    target.etSearch = null;

    // Listeners are removed so the views no longer hold a reference to the activity through
    // target.
    view7f090720.setOnClickListener(null);
    view7f090720 = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
  }
}
