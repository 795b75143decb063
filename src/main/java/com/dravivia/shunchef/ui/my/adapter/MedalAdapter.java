/*
 * Lists medals with an image, a title and an apply button. When is_finish is non-zero the apply
 * button is hidden, av_right is shown and the title is dark. When it is zero the button shows,
 * av_right is hidden and the title is grey. Taps on apply are reported through the child-click
 * listener.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.bean.MedalBean;

public class MedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {

    public MedalAdapter() {
        super(R.layout.item_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {

        helper.addOnClickListener(R.id.tv_apply);
        helper.setText(R.id.tv_title, item.getName());


        helper.setTextColor(R.id.tv_title,item.getIs_finish() != 0 ? Color.parseColor("#A3A3A3") : Color.parseColor("#121212"));

        if (item.getIs_finish() != 0) {//已申请
            // setVisible hides a view as invisible rather than gone, so the hidden view keeps its
            // space in the row.
            helper.setVisible(R.id.tv_apply, false);
            helper.setVisible(R.id.av_right, true);

            Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_pic));

            helper.setTextColor(R.id.tv_title, Color.parseColor("#121212"));

        } else {
            helper.setVisible(R.id.tv_apply, true);
            helper.setVisible(R.id.av_right, false);

            // Both branches load the same image, so the medal picture shows whatever the state.
            Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_pic));

            helper.setTextColor(R.id.tv_title, Color.parseColor("#A3A3A3"));
        }

    }
}
