/*
 * Shows products in item_my_product rows with title, category, a price with a yen sign in front,
 * and a thumbnail loaded by Glide. The constructor passes only the layout, so rows appear once
 * data is supplied through the base adapter.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.bean.MyProductBean;

public class MyProductAdapter extends BaseQuickAdapter<MyProductBean, BaseViewHolder> {
    public MyProductAdapter() {
        super(R.layout.item_my_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyProductBean bean) {
        holder.setText(R.id.tv_title, bean.getName());
        holder.setText(R.id.tv_price, "¥" + bean.getPrice());
        holder.setText(R.id.tv_type, bean.getCategory());
        Glide.with(mContext).load(bean.getThumb()).into((ImageView) holder.getView(R.id.iv_pic));
    }
}
