/*
 * Fills item_collect_product rows with a product's name, price and thumbnail from
 * CollectProductBean.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.bean.CollectProductBean;

public class MyCollectProductAdapter extends BaseQuickAdapter<CollectProductBean, BaseViewHolder> {

    public MyCollectProductAdapter() {
        super(R.layout.item_collect_product);
    }


    @Override
    protected void convert(BaseViewHolder helper, CollectProductBean item) {

        helper.setText(R.id.tv_title,item.getName());
        // The price is shown with a leading "¥" followed by the bean's price value as text.
        helper.setText(R.id.tv_price,"¥"+item.getPrice());
        // Glide loads the thumbnail into iv_pic using the base adapter's mContext.
        Glide.with(mContext).load(item.getThumb()).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
