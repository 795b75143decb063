/*
 * Lists a draw's winners, loading each avatar with Glide and showing the username and a fixed
 * "view address" label.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.WinnerBean;

import java.util.List;

public class PrizeDrawDetailAdapter extends BaseQuickAdapter<WinnerBean, BaseViewHolder> {
    public PrizeDrawDetailAdapter(List<WinnerBean> data) {
        super(R.layout.item_prize_draw,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WinnerBean item) {
        //中奖者头像
        Glide.with(mContext).load(item.getAvatar()).into((ImageView)helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name,item.getUsername());
        helper.setText(R.id.tv_address,"查看地址");
        // Registered as a child click so the host screen, through the item-child-click listener
        // and the clicked position, decides what viewing the address does.
        helper.addOnClickListener(R.id.tv_address);
    }
}
