/*
 * Binds one product line inside a shop group: image, name, spec, price, quantity, a refund link
 * and an express-tracking link. The sign value, shared with the parent adapter, decides which of
 * these controls show. On tab 3 it also shows a checkbox whose state is read from and written to
 * the selection map shared with OrderDetailAdapter. Tapping the row opens the product page, the
 * refund link opens WebViewActivity, and the express link opens a ChoiceWuliuDialog.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.dravivia.shunchef.util.StringUtil;
import com.dravivia.shunchef.view.ChoiceWuliuDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.List;
import java.util.Map;

public class OrderDetailProductAdapter extends BaseQuickAdapter<Order_DetailsBean.OrderDetailProductItemBean, BaseViewHolder> {

    private int sign;

    private Map<String, Boolean> selectMap;

    /**
     * One dialog reference per adapter lets the express link check whether a dialog is already on
     * screen before making another.
     */
    private ChoiceWuliuDialog choiceWuliuDialog;

    private StringUtil.OnPhoneClick onPhoneClick;

    public OrderDetailProductAdapter(List<Order_DetailsBean.OrderDetailProductItemBean> data, int sign, Map<String, Boolean> selectMap, StringUtil.OnPhoneClick onPhoneClick) {
        super(R.layout.item_order_detail_product, data);
        this.sign = sign;
        this.selectMap = selectMap;
        this.onPhoneClick = onPhoneClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Order_DetailsBean.OrderDetailProductItemBean item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                // The pid text is parsed to an int for the product page, so a non-numeric pid
                // throws NumberFormatException when the row is tapped.
                intent.putExtra("id", Integer.parseInt(item.getPid()));
                mContext.startActivity(intent);
            }
        });
        RoundedImageView ivProduct = helper.getView(R.id.iv_product);
        TextView tvProductName = helper.getView(R.id.tv_product_name);
        TextView tvStand = helper.getView(R.id.tv_stand);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvCount = helper.getView(R.id.tv_count);
        TextView tvRefund = helper.getView(R.id.tv_refund);
        TextView tvShowExpress = helper.getView(R.id.tv_show_express);

        ImageLoadUtil.ImageLoad(mContext, item.getThumb(), ivProduct);
        tvProductName.setText(item.getName());
        tvStand.setText((item.getStands1() == null ? "" : item.getStands1()));
        // Prefixes the yuan sign and rounds to two decimals, e.g. 9.5 shows as ¥9.50; %.2f needs a
        // floating-point value and throws for an integer or a string.
        tvPrice.setText(String.format("¥%.2f", item.getPrice()));
        tvCount.setText("x" + item.getNum());
        // INVISIBLE rather than GONE keeps the link's space in the layout when there is no express
        // number.
        tvShowExpress.setVisibility(TextUtils.isEmpty(item.getExpress_no()) ? View.INVISIBLE : View.VISIBLE);

        final CheckBox cb = helper.getView(R.id.cb_product);
        cb.setVisibility(View.GONE);
        // The refund link is hidden on the default tabs and tab 4; tabs 2 and 3 leave its
        // visibility as the layout sets it.
        switch (sign) {
            default: // 0-待付款 1-待发货 2-待收货 3-已完成 4-退货售后
                tvRefund.setVisibility(View.GONE);
                break;
            case 2:
                break;
            case 3:
                cb.setVisibility(View.VISIBLE);
                Boolean b = selectMap.get(item.getOr_pid());
                // A product missing from the map shows unchecked.
                cb.setChecked(b != null ? b : false);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes only this product's entry; the parent shop checkbox does not
                        // learn of it until its row binds again.
                        selectMap.put(item.getOr_pid(), cb.isChecked());
                    }
                });
                break;
            case 4:
                tvRefund.setVisibility(View.GONE);
                break;
        }



        // The listener is set on every tab, but it can only fire where the refund link is visible.
        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 退款
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("sign", 14);
                intent.putExtra("oid", item.getOid());
                intent.putExtra("pid", item.getPid());
                mContext.startActivity(intent);
            }
        });

        tvShowExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 显示快递信息
                // A new dialog is created only when none exists or the last one is closed, so
                // repeated taps do not stack dialogs.
                if (choiceWuliuDialog == null || !choiceWuliuDialog.isShowing()) {
                    choiceWuliuDialog = new ChoiceWuliuDialog(mContext, item.getExpress_type(), item.getExpress_no(), onPhoneClick);
                    choiceWuliuDialog.show();
                }
            }
        });
    }
}
