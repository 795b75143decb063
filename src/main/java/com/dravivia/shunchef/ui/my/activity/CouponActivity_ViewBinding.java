/*
 * ButterKnife binding for CouponActivity: it finds the refresh layout, the list and the
 * placeholder by id in a view tree, assigns them to the activity's fields, and unbind clears them
 * again.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    /**
     * Searches from the window's decor view; each lookup throws if its id is missing or the view
     * has another type.
     */
    public CouponActivity_ViewBinding(CouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        this.target = target;

        target.refreshMyCoupon = Utils.findRequiredViewAsType(source, R.id.refresh_my_like, "field 'refreshMyCoupon'", SmartRefreshLayout.class);
        target.rvMyCoupon = Utils.findRequiredViewAsType(source, R.id.rv_my_like, "field 'rvMyCoupon'", RecyclerView.class);
        target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
    }

    /**
     * Calling unbind twice throws, because the first call sets target to null.
     */
    @Override
    public void unbind() {
        CouponActivity couponActivity = target;
        if (couponActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        couponActivity.refreshMyCoupon = null;
        couponActivity.rvMyCoupon = null;
        couponActivity.flPlaceholder = null;
    }
}
