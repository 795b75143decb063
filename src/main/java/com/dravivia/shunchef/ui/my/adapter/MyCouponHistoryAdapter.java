/*
 * Lists coupon history entries with a row layout chosen by the caller, showing each entry's text
 * and creation time. The state icon uses the first drawable only when status equals the string
 * "1". Because the check is "1".equals, a null status also gets the second drawable.
 */
package com.dravivia.shunchef.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.CouponHistoryBean;

import java.util.List;

public class MyCouponHistoryAdapter extends BaseQuickAdapter<CouponHistoryBean, BaseViewHolder> {
    public MyCouponHistoryAdapter(List<CouponHistoryBean> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponHistoryBean item) {
        helper.setText(R.id.desc, item.getText());
        helper.setText(R.id.time, item.getCreate_time());
        if ("1".equals(item.getStatus())) {
            helper.setImageResource(R.id.state, R.drawable.ic_coupon_history_1);
        } else {
            helper.setImageResource(R.id.state, R.drawable.ic_coupon_history_2);
        }
    }


}
