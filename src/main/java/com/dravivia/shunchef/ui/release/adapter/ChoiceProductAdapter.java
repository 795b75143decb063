/*
 * Renders ProductBean items through BaseQuickAdapter, which calls convert for each row it shows.
 * isChoice is fixed at construction and decides whether the selection marker is shown at all. The
 * marker colour follows each item's isSelect, so the page must notify the adapter after changing
 * that flag.
 */
package com.dravivia.shunchef.ui.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

/**
 * 商品列表：图片、名称、价格；选择模式下显示勾选标记（选中状态由页面写入 ProductBean.select）。
 */
public class ChoiceProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    private final boolean isChoice;

    public ChoiceProductAdapter(boolean isChoice) {
        super(R.layout.item_choice_product);
        this.isChoice = isChoice;
    }

    public ChoiceProductAdapter(boolean isChoice, Context context) {
        this(isChoice);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        ImageLoadUtil.ImageLoad(mContext, item.getThumb(), (ImageView) helper.getView(R.id.iv_product));
        helper.setText(R.id.tv_product_name, item.getName());
        // The price string is shown after a yuan sign without formatting, so "12.5" becomes
        // "￥12.5".
        helper.setText(R.id.tv_price, "￥" + item.getPrice());
        View select = helper.getView(R.id.iv_select);
        select.setVisibility(isChoice ? View.VISIBLE : View.GONE);
        // The colour is set even when the marker is hidden, so a recycled row always matches its
        // current item.
        select.setBackgroundColor(item.isSelect() ? 0xFFFD124A : 0xFFDDDDDD);
    }
}
