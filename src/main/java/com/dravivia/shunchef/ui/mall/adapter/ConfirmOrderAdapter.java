/*
 * Binds each shop's part of an order preview to one row. It sets the shop name and fare, then
 * rebuilds the row's product list by inflating one sub-view for each product in the cart.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.bean.CreateOrderBean;
import com.dravivia.shunchef.ui.mall.bean.ShopCartBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * One row per shop of the order preview: its products, fare and the buyer's message
 * (et_leave_a_message, read back by ConfirmOrderActivity when the order is placed).
 */
public class ConfirmOrderAdapter extends BaseQuickAdapter<CreateOrderBean.ChildOrderBean, BaseViewHolder> {

    public ConfirmOrderAdapter() {
        super(R.layout.item_confirm_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateOrderBean.ChildOrderBean item) {
        helper.setText(R.id.tv_shop_name, item.getShop_name());
        // A fare above zero is shown as a price; zero or less shows the free-shipping label.
        helper.setText(R.id.tv_fare, item.getFare() > 0 ? "￥" + item.getFare() : "包邮");
        LinearLayout llProduct = helper.getView(R.id.ll_product);
        // Rows are recycled, so product views left from an earlier shop must be cleared before the
        // new ones are added.
        llProduct.removeAllViews();
        // A shop without a product list keeps its name and fare but shows no products.
        if (item.getProduct_list() == null) return;
        for (ShopCartBean bean : item.getProduct_list()) {
            // The view is inflated with attachToRoot set to false so it takes the parent's layout
            // parameters, and addView attaches it below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order_product, llProduct, false);
            ((TextView) view.findViewById(R.id.tv_product_name)).setText(bean.getName());
            ((TextView) view.findViewById(R.id.tv_stands)).setText(bean.getStands1());
            ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + bean.getPrice());
            ((TextView) view.findViewById(R.id.tv_num)).setText("x" + bean.getNum());
            // Loads the product's thumbnail into the row's image.
            ImageLoadUtil.ImageLoad(mContext, bean.getThumb(), (ImageView) view.findViewById(R.id.iv_product));
            llProduct.addView(view);
        }
    }
}
