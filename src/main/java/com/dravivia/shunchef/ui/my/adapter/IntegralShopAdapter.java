/*
 * Shows points-shop items with a name, an image and a points price. The integral value gets the
 * "积分兑换" suffix, so 500 reads "500积分兑换". The caller's layout has to contain tv_name, tv_integral
 * and iv_img.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.IntegralShopBean;

import java.util.List;

public class IntegralShopAdapter extends BaseQuickAdapter<IntegralShopBean, BaseViewHolder> {

    public IntegralShopAdapter(int layoutResId, @Nullable List<IntegralShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralShopBean item) {

        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_integral,item.getIntegral()+"积分兑换");

        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_img));


    }
}
