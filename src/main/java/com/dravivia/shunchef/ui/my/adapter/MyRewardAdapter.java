/*
 * Lists gift rewards with an icon, a name and a status button whose look depends on the reward's
 * status. Taps on that button go through the base adapter's child click callback, registered by
 * addOnClickListener.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.bean.GiftRewardBean;

import java.util.List;

public class MyRewardAdapter extends BaseQuickAdapter<GiftRewardBean, BaseViewHolder> {

    public MyRewardAdapter(List<GiftRewardBean> data) {
        super(R.layout.item_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftRewardBean bean) {
        ImageView ivProduct = holder.getView(R.id.iv_product);
        // A missing gift or an empty icon clears the image, so a reused row does not keep the
        // previous reward's picture.
        if (bean.getGift() != null && !TextUtils.isEmpty(bean.getGift().getIcon())) {
            Glide.with(mContext).load(bean.getGift().getIcon()).into(ivProduct);
        } else {
            ivProduct.setImageDrawable(null);
        }
        holder.setText(R.id.tv_name, bean.getGift_name());
        TextView tvStatus = holder.getView(R.id.tv_status);
        // Status 0 gets the claim style: filled background and 14sp white text. Any other status
        // gets the view-address style with 12sp text in #FE594B.
        if (bean.getStatus() == 0) {
            tvStatus.setBackgroundResource(R.drawable.shape_finish_btn_global);
            tvStatus.setText("领取");
            tvStatus.setTextSize(14);
            tvStatus.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvStatus.setBackgroundResource(R.drawable.shape_win_prize_btn_two);
            tvStatus.setText("查看地址");
            tvStatus.setTextSize(12);
            tvStatus.setTextColor(Color.parseColor("#FE594B"));
        }
        holder.addOnClickListener(R.id.tv_status);

    }

}
