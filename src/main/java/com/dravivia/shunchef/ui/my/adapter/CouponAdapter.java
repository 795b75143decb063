/*
 * Lists coupons as text tabs and shows "不使用" for an item without a name. A tab is marked when the
 * caller's map has an entry for its adapter position. Taps on a tab go through the child-click
 * listener, where the caller updates the map and refreshes.
 */
package com.dravivia.shunchef.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.CouponListBean;

import java.util.HashMap;
import java.util.Map;

public class CouponAdapter extends BaseQuickAdapter<CouponListBean, BaseViewHolder> {

    private Map<Integer, Boolean> selectMap = new HashMap<>();

    public CouponAdapter( Map<Integer, Boolean> selectMap) {
        super(R.layout.item_coupon_choice);
        this.selectMap = selectMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean item) {
        helper.addOnClickListener(R.id.tv_coupon);
        if (item.getName() == null) {//不使用
            helper.setText(R.id.tv_coupon, "不使用");
        } else {
            helper.setText(R.id.tv_coupon, item.getName());
        }

        // Any non-null value counts as selected, even false. The keys are positions, not coupon
        // ids, so inserting or removing items shifts which coupon is marked.
        helper.getView(R.id.tv_coupon).setSelected(selectMap.get(helper.getAdapterPosition())!=null);

    }
}
