/*
 * Renders an order's detail grouped by shop: each row shows the shop name and a nested list of
 * that shop's products driven by OrderDetailProductAdapter. The selection map, keyed by each
 * product's or_pid, is the same instance here, in every nested adapter and in getSelectMap, so
 * ticks made at either level are all read back from one place. Only on tab 3 does each shop get a
 * checkbox that selects or clears all of its products at once.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.dravivia.shunchef.util.StringUtil;

import java.util.List;
import java.util.Map;

public class OrderDetailAdapter extends BaseQuickAdapter<Order_DetailsBean.OrderDetailProductBean, BaseViewHolder> {


    public Map<String, Boolean> getSelectMap() {
        return selectMap;
    }

    /**
     * Holds the caller's map itself; a product with no entry counts as unchecked.
     */
    private Map<String, Boolean> selectMap;

    private int sign;

    private StringUtil.OnPhoneClick onPhoneClick;

    public OrderDetailAdapter(List<Order_DetailsBean.OrderDetailProductBean> data, int sign, Map<String, Boolean> selectMap, StringUtil.OnPhoneClick onPhoneClick) {
        super(R.layout.item_order_detail, data);
        this.sign = sign;
        this.selectMap = selectMap;
        this.onPhoneClick = onPhoneClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Order_DetailsBean.OrderDetailProductBean item) {
        helper.setText(R.id.tv_shop_name, item.getShop_name());

        RecyclerView rv = helper.getView(R.id.rv_product_item);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // A fresh nested adapter is built on every bind, so product checkboxes always redraw from
        // selectMap rather than from any state of their own.
        final OrderDetailProductAdapter productAdapter = new OrderDetailProductAdapter(item.getProduct_list(), sign, selectMap, onPhoneClick);
        rv.setAdapter(productAdapter);

        final CheckBox cb = helper.getView(R.id.cb_shop_name);
        cb.setVisibility(View.GONE);

        switch (sign) {
            case 3:
                cb.setVisibility(View.VISIBLE);
                // The shop box ends up checked only when every product's entry is true; the loop
                // stops at the first false or missing entry, e.g. A true and B missing gives
                // unchecked, and an empty product list also gives unchecked.
                boolean allChecked = false;
                for (int i = 0; i < item.getProduct_list().size(); i ++) {
                    Boolean b = selectMap.get(item.getProduct_list().get(i).getOr_pid());
                    allChecked = b == null ? false : b;
                    if (!allChecked) break;
                }
                cb.setChecked(allChecked);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the shop box's new state to every product of this shop, then
                        // refreshes the nested list so its checkboxes show the change; ticking a
                        // single product does not update this box until the row binds again.
                        for (int i = 0; i < item.getProduct_list().size(); i ++) {
                            selectMap.put(item.getProduct_list().get(i).getOr_pid(), cb.isChecked());
                        }
                        productAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }
}
