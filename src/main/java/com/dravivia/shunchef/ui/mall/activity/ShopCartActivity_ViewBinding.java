/*
 * Connects ShopCartActivity's list, placeholder, total text and select-all checkbox fields to
 * views found under a root view. It routes clicks on the checkbox and the submit button to
 * onViewClicked, which tells them apart by view id. unbind clears those fields and listeners. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class ShopCartActivity_ViewBinding implements Unbinder {
    private ShopCartActivity target;

    private View cbAllSelectView;
    private View tvSubmitView;

    public ShopCartActivity_ViewBinding(ShopCartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
        this.target = target;

        View view;
        target.rvShopCart = Utils.findRequiredViewAsType(source, R.id.rv_shop_cart, "field 'rvShopCart'", RecyclerView.class);
        target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
        // The checkbox is both a bound field and a click source, so one lookup serves both and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.cb_all_select, "field 'cbAllSelect' and method 'onViewClicked'");
        target.cbAllSelect = Utils.castView(view, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
        cbAllSelectView = view;
        // The debouncing listener passes the clicked view on, so onViewClicked can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit button is not stored in a field, only kept here so its listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopCartActivity target = this.target;
        // Clearing target before the rest means a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShopCart = null;
        target.flPlaceholder = null;
        target.tvTotalAmount = null;
        target.cbAllSelect = null;

        // Removing both listeners drops the views' references to the activity.
        cbAllSelectView.setOnClickListener(null);
        cbAllSelectView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
