/*
 * Shows the shopping cart grouped by shop. The outer adapter binds one row per
 * ShopCardBeanWithName with the shop name and a nested RecyclerView whose InnerAdapter shows that
 * shop's ShopCartBean items. Each product row shows a stock label, name, image, price, quantity
 * and a selection mark taken from the shared selectProduct list. Quantity changes go to the server
 * and, when an address is set, trigger a stock check for that address. Selection, deletion and
 * quantity results are reported through CallBack, whose owner keeps the selection list and does
 * the refreshes.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.ShopCardBeanWithName;
import com.dravivia.shunchef.ui.mall.bean.ShopCartBean;
import com.dravivia.shunchef.view.AmountView;
import com.dravivia.shunchef.view.SwipeItemLayout;
import com.dravivia.shunchef.view.WaitDialog;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ShopCartAdapter extends BaseQuickAdapter<ShopCardBeanWithName, ShopCartAdapter.ViewHolder> {

    /**
     * Read on every bind and click but never changed here; the CallBack owner adds and removes
     * items and then refreshes.
     */
    private List<ShopCartBean> selectProduct;
    /**
     * Without an address, a quantity change is sent to the server but is not stored on the item,
     * and no stock check follows.
     */
    private ShopAddressBean shopAddressBean;
    /**
     * One dialog shared by all rows, created on the first quantity change.
     */
    WaitDialog waitDialog;

    public void setShopAddressBean(ShopAddressBean shopAddressBean) {
        this.shopAddressBean = shopAddressBean;
    }

    public void setSelectProduct(List<ShopCartBean> selectProduct) {
        this.selectProduct = selectProduct;
    }

    public ShopCartAdapter() {
        super(R.layout.shop_card_root_bean);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // super runs convert, which is empty, so the row is filled in here instead.
        super.onBindViewHolder(holder, position);
        holder.tv_title.setText(getData().get(position).getShop_name());
        // Copies the shop's products into the holder's own list, which the inner adapter holds, so
        // a recycled holder shows the new shop after notifyDataSetChanged.
        holder.list.clear();
        holder.list.addAll(getData().get(position).getProduct_list());
        // The nested layout manager, swipe touch listener and adapter are set up only once per
        // holder; later binds reuse them.
        if (holder.mRvAdapter == null) {
            holder.mRvAdapter = new ShopCartAdapter.InnerAdapter(holder.list);
            holder.rvItemItem.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvItemItem.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
            holder.rvItemItem.setAdapter(holder.mRvAdapter);
        } else {
            holder.mRvAdapter.notifyDataSetChanged();
        }

    }

    private CallBack callBack;

    public CallBack getCallBack() {
        return callBack;
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(ShopCartAdapter.ViewHolder holder, ShopCardBeanWithName item) {

    }

    private class InnerAdapter extends BaseQuickAdapter<ShopCartBean, BaseViewHolder> {

        public InnerAdapter(List<ShopCartBean> list) {
            super(R.layout.item_shop_cart, list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ShopCartBean item) {
            TextView view = helper.getView(R.id.tv_stock);
            // Stock codes 0 to 4 map to out of stock, cannot be delivered, in stock, preorder and
            // product error. Any other value leaves the label unchanged, so a recycled row keeps
            // its previous text.
            if ("0".equals(item.getStock_status())) {
                view.setText("缺货");
            } else if ("1".equals(item.getStock_status())) {
                view.setText("无法送达");
            } else if ("2".equals(item.getStock_status())) {
                view.setText("现货");
            } else if ("3".equals(item.getStock_status())) {
                view.setText("预订");
            } else if ("4".equals(item.getStock_status())) {
                view.setText("商品错误");
            }
            helper.setText(R.id.tv_product_name, item.getName());
            ImageLoadUtil.ImageLoad(mContext, item.getThumb(), (ImageView) helper.getView(R.id.iv_product));
            helper.setText(R.id.tv_price, "￥" + item.getPrice());

            final AmountView amountView = helper.getView(R.id.av_product);
            // item.getNum holds the last quantity stored on the item, which the listener compares
            // against.
            amountView.setAmount(item.getNum());
            amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(final View v, final int amount) {
                    // A value below 1 is put back to 1 without a request.
                    if (amount < 1) {
                        amountView.setAmount(1);
                    } else {
                        // The type is 1 for an increase and 2 otherwise; with num 3, amount 4
                        // gives 1, and amount 2 or 3 gives 2.
                        final int type = amount > item.getNum() ? 1 : 2;
                        // The keys are string literals, which stay reachable, so the weak map
                        // keeps its entries.
                        WeakHashMap<String, Object> map = new WeakHashMap<>();
                        map.put("type", type);
                        map.put("cid", item.getId());
                        if (waitDialog == null) {
                            waitDialog = new WaitDialog(mContext);
                        }
                        waitDialog.show();


                        HttpManager.api.editProductCount(map)
                                .compose(RxHelper.<String>handleResult())
                                .subscribe(new DefaultSubscriber<String>(mContext) {

                                    @Override
                                    protected void _onNext(String bean) {
                                        if (shopAddressBean != null) {
                                            // The new amount is stored only after the server
                                            // accepts the edit, so the next comparison uses it.
                                            item.setNum(amount);
                                            WeakHashMap<String, Object> map = new WeakHashMap<>();
                                            map.put("pid", item.getPid());
                                            map.put("province", shopAddressBean.getProvince());
                                            map.put("city", shopAddressBean.getCity());
                                            map.put("area", shopAddressBean.getArea());
                                            map.put("num", item.getNum());
                                            HttpManager.api.getStockInfo(map)
                                                    .compose(RxHelper.<String>handleResult())
                                                    .subscribe(new DefaultSubscriber<String>(mContext) {

                                                        @Override
                                                        protected void _onNext(String bean) {
                                                            // The reply string is the new stock status code,
                                                            // shown once the row is rebound.
                                                            item.setStock_status(bean);
                                                            notifyItemChanged(helper.getAdapterPosition());
                                                            waitDialog.dismiss();
                                                        }

                                                        @Override
                                                        protected void _onError(Throwable e) {
                                                            waitDialog.dismiss();
                                                        }

                                                        @Override
                                                        protected void _onCompleted() {

                                                        }

                                                    });
                                            // Called right after the stock request starts, without
                                            // waiting for its reply, with type 1 or 2 as above.
                                            if (callBack != null) {
                                                callBack.amountChange(item, helper.getAdapterPosition(), type);
                                            }
                                        } else {
                                            waitDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    protected void _onError(Throwable e) {
                                        // Shows the error message and closes the dialog;
                                        // item.getNum keeps its old value.
                                        ToastUtil.toastShortShow(mContext, e.getMessage());
                                        waitDialog.dismiss();
                                    }

                                    @Override
                                    protected void _onCompleted() {

                                    }

                                });
                    }
                }
            });
            // selectProduct must be set before binding; contains compares items with their equals
            // method.
            if (selectProduct.contains(item)) {
                helper.setImageResource(R.id.iv_product_select, R.drawable.shop_cart_select);
            } else {
                helper.setImageResource(R.id.iv_product_select, R.drawable.shop_cart_unselect);
            }
            helper.getView(R.id.iv_product_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only asks the callback to select or unselect; the mark changes once
                    // the owner updates selectProduct and refreshes.
                    if (!selectProduct.contains(item)) {
                        if (callBack != null) {
                            callBack.select(item);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.unSelect(item);
                        }
                    }
                }
            });
            helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // Only forwards the item; removing it is left to the callback.
                        callBack.delete(item);
                    }
                }
            });
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_title;
        @BindView(R.id.rv_product)
        RecyclerView rvItemItem;

        /**
         * Null until this holder is first bound.
         */
        private ShopCartAdapter.InnerAdapter mRvAdapter;

        /**
         * Owned by the holder and shared with its inner adapter; refilled on every bind.
         */
        private List<ShopCartBean> list = new ArrayList<>();

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Lets the cart screen react to row actions; amountChange's type is 1 for an increase and 2
     * for a decrease or an unchanged value.
     */
    public interface CallBack {
        void select(ShopCartBean item);

        void unSelect(ShopCartBean item);

        void amountChange(ShopCartBean item, int position, int type);

        void delete(ShopCartBean item);
    }

}
