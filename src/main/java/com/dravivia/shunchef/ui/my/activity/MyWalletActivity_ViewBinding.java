/*
 * Connects MyWalletActivity's annotated fields and its click handler to the views of its layout,
 * and undoes that on unbind. The constructor looks up each required view in the given root and
 * assigns it to the activity's field. For the six clickable views it also installs a listener that
 * forwards to onViewClicked, and it keeps each of those views in a field of its own. unbind clears
 * the activity's fields and removes those listeners, and it may be called only once.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Each of these six fields holds a view that was given a click listener, so unbind can detach it
   * later.
   */
  private View view7f09074a;

  private View view7f0907fa;

  private View view7f09076d;

  private View view7f0907a1;

  private View view7f0907f8;

  private View view7f0907b6;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity window.
   */
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type; the quoted text
    // names the field for that error.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    // Views that are both a field and a click target are fetched once and then cast, so the field
    // and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_jifen_record, "field 'tv_jifen_record' and method 'onViewClicked'");
    target.tv_jifen_record = Utils.castView(view, R.id.tv_jifen_record, "field 'tv_jifen_record'", TextView.class);
    view7f09074a = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, then hands the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJifenCount = Utils.findRequiredViewAsType(source, R.id.tv_jifen_count, "field 'tvJifenCount'", TextView.class);
    target.tvTodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tvTodayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_record, "field 'tvWithdrawRecord' and method 'onViewClicked'");
    target.tvWithdrawRecord = Utils.castView(view, R.id.tv_withdraw_record, "field 'tvWithdrawRecord'", TextView.class);
    view7f0907fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_bank_card, "field 'tv_my_bank_card' and method 'onViewClicked'");
    target.tv_my_bank_card = Utils.castView(view, R.id.tv_my_bank_card, "field 'tv_my_bank_card'", TextView.class);
    view7f09076d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_money_type = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tv_money_type'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llJf = Utils.findRequiredView(source, R.id.ll_jf, "field 'llJf'");
    target.llRecord = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord'");
    // tv_recharge, tv_with_draw and tv_see_more have no field in the activity, so they only get a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    view7f0907a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_with_draw, "method 'onViewClicked'");
    view7f0907f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_more, "method 'onViewClicked'");
    view7f0907b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the views after unbinding.
    target.tvBalance = null;
    target.rvRecord = null;
    target.tv_jifen_record = null;
    target.tvJifenCount = null;
    target.tvTodayMoney = null;
    target.tvWithdrawRecord = null;
    target.tv_my_bank_card = null;
    target.tv_money_type = null;
    target.recyclerView = null;
    target.llJf = null;
    target.llRecord = null;

    // Listeners are removed so the views no longer point at the old activity's handler.
    view7f09074a.setOnClickListener(null);
    view7f09074a = null;
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
    view7f09076d.setOnClickListener(null);
    view7f09076d = null;
    view7f0907a1.setOnClickListener(null);
    view7f0907a1 = null;
    view7f0907f8.setOnClickListener(null);
    view7f0907f8 = null;
    view7f0907b6.setOnClickListener(null);
    view7f0907b6 = null;
  }
}
