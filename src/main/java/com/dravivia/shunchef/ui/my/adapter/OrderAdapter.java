/*
 * Binds one order per list row, showing the first product's image, name, price, spec and quantity,
 * the number of products, and the order total to two decimals. The sign passed in at construction
 * is fixed for the adapter's life and picks which order tab the list belongs to. That value sets
 * the status label and whether the cancel and pay buttons show. Both buttons are registered as
 * child clicks, so the hosting screen reacts through the adapter's item-child-click listener.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    /**
     * Tab code: 0 awaiting payment, 1 awaiting shipment, 2 awaiting receipt, 3 completed, 4
     * refund/after-sale; any other value sets no status text.
     */
    int sign = 0;

    public OrderAdapter(int layoutResId, List<OrderListBean> data, int sign) {
        super(layoutResId, data);
        this.sign = sign;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        Double total = 0d;
        for (OrderListBean.ProductsBean bean : item.getProducts()) {
            total = total + Double.valueOf(bean.getPrice()).doubleValue();
        }


        // Index 0 of the product list is read here and below, so every order must carry at least
        // one product.
        Glide.with(mContext).load(item.getProducts().get(0).getThumb()).into((ImageView)helper.getView(R.id.image));
        helper.setText(R.id.tv_id, item.getId()+"")
                .setText(R.id.tv_title, item.getProducts().get(0).getName())
                .setText(R.id.tv_price, item.getProducts().get(0).getPrice())
                .setText(R.id.tv_num_, item.getProducts().size() + "")
                .setText(R.id.tv_num, item.getProducts().get(0).getNum() + "")
                .setText(R.id.tv_tv_price_num,String.format("%.2f",Double.valueOf(item.getPrice())))
                .setText(R.id.stands,item.getProducts().get(0).getStands1());

        // BaseViewHolder.setGone(id, true) makes the view visible, so cancel and pay appear only
        // on the awaiting-payment tab and are removed from layout on every other tab.
        if (sign == 0) {
            helper.setGone(R.id.btn_qx, true);
            helper.setGone(R.id.btn_fukuan, true);
        } else {
            helper.setGone(R.id.btn_qx, false);
            helper.setGone(R.id.btn_fukuan, false);
        }
        if (sign==0){
            helper.setText(R.id.tv_type,"待付款");
        }
        if (sign==1){
            helper.setText(R.id.tv_type,"待发货");
        }
        if (sign==2){
            helper.setText(R.id.tv_type,"待收货");
        }
        if (sign==3){
            helper.setText(R.id.tv_type,"已完成");
        }
        if (sign==4){
            List<OrderListBean.ProductsBean> products = item.getProducts();
            String refundText="";
            // Each pass overwrites refundText, so the label reflects the last product's refund
            // code: 1 not requested, 2 refunding, 3 refunded, anything else refund failed; an
            // empty list leaves the text blank.
            for (int i=0;i<products.size();i++) {
                OrderListBean.ProductsBean bean = products.get(i);
                if (bean.getRefund() == 1) {
                    refundText = "未申请退款";
                } else if (bean.getRefund() == 2) {
                    refundText = "退款中";
                } else if (bean.getRefund() == 3) {
                    refundText = "退款成功";
                } else {
                    refundText = "退款失败";
                }
            }
            helper.setText(R.id.tv_type,refundText);
        }

        helper.addOnClickListener(R.id.btn_qx);
        helper.addOnClickListener(R.id.btn_fukuan);

    }
}
