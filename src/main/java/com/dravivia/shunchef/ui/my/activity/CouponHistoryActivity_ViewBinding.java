/*
 * ButterKnife binding for CouponHistoryActivity: it fills the same three view fields from the same
 * ids as CouponActivity's binding, and unbind sets them back to null.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponHistoryActivity_ViewBinding implements Unbinder {
    private CouponHistoryActivity target;

    /**
     * Uses the decor view as the search root; a missing view or one of the wrong type makes the
     * lookup throw.
     */
    public CouponHistoryActivity_ViewBinding(CouponHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CouponHistoryActivity_ViewBinding(CouponHistoryActivity target, View source) {
        this.target = target;

        target.refreshMyCoupon = Utils.findRequiredViewAsType(source, R.id.refresh_my_like, "field 'refreshMyCoupon'", SmartRefreshLayout.class);
        target.rvMyCoupon = Utils.findRequiredViewAsType(source, R.id.rv_my_like, "field 'rvMyCoupon'", RecyclerView.class);
        target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
    }

    /**
     * Throws on a second call, because the first call sets target to null.
     */
    @Override
    public void unbind() {
        CouponHistoryActivity couponActivity = target;
        if (couponActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        couponActivity.refreshMyCoupon = null;
        couponActivity.rvMyCoupon = null;
        couponActivity.flPlaceholder = null;
    }
}
