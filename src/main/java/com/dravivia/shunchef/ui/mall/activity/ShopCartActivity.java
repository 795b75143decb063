/*
 * Shopping cart screen that fetches cart items grouped by shop, each time it resumes, for the
 * province, city and area of the "LOCATION" object stored in SPUtil. selectProduct holds the
 * checked items and is shared with the adapter; adapter callbacks and the select-all checkbox
 * change it. calculateTotalAmount and refreshChecked then recompute the total text and the
 * select-all state from it. Submit checks the stock status of every selected item before passing
 * the list, total and count to ConfirmOrderActivity, and finish always reports RESULT_OK to the
 * caller.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.mall.adapter.ShopCartAdapter;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.ShopCardBeanWithName;
import com.dravivia.shunchef.ui.mall.bean.ShopCartBean;
import com.dravivia.shunchef.ui.mall.contract.ShopCartContract;
import com.dravivia.shunchef.ui.mall.presenter.ShopCartPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.kingja.loadsir.core.LoadSir;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ShopCartActivity extends AppBaseActivity<ShopCartContract.Presenter> implements ShopCartContract.View {
    @BindView(R.id.rv_shop_cart)
    RecyclerView rvShopCart;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;
    /**
     * Its data is a list of shop groups, each with its own product_list.
     */
    ShopCartAdapter shopCartAdapter;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;

    DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
    /**
     * Price total shown in tvTotalAmount and sent as "totalAmount" on submit; most paths rebuild
     * it from selectProduct.
     */
    double totalAmount;
    /**
     * Sum of num over the selected items, recomputed on each submit.
     */
    int totalSelect = 0;
    /**
     * Checked items, handed to the adapter in initRecyclerView; membership checks use contains, so
     * they rely on ShopCartBean equality.
     */
    private List<ShopCartBean> selectProduct = new ArrayList<>();


    public ShopCartActivity() {
        super(R.layout.activity_shop_cart);
    }

    @Override
    public void initView() {
        // Only the presenter is created here; view binding happens in initLoadService.
        mPresenter = new ShopCartPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a stored location nothing is requested, so the cart keeps its previous content
        // or stays empty.
        ShopAddressBean location = (ShopAddressBean) SPUtil.getObjectFromShare("LOCATION");
        if (location != null) {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("province", location.getProvince());
            params.put("city", location.getCity());
            params.put("area", location.getArea());
            mPresenter.getShopCartList(params);
        }
    }

    @Override
    public void initLoadService() {
        // Binding must come first, or flPlaceholder would still be null when LoadSir registers it.
        ButterKnife.bind(this);
        mLoadService = LoadSir.getDefault().register(flPlaceholder);
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "购物车");
    }

    @Override
    public void initRecyclerView() {
        shopCartAdapter = new ShopCartAdapter();
        ShopAddressBean location = (ShopAddressBean) SPUtil.getObjectFromShare("LOCATION");
        // The adapter also receives the stored location, when there is one.
        if (location != null) shopCartAdapter.setShopAddressBean(location);
        shopCartAdapter.setSelectProduct(selectProduct);

        rvShopCart.setAdapter(shopCartAdapter);
        rvShopCart.setLayoutManager(new LinearLayoutManager(this));

        shopCartAdapter.setCallBack(new ShopCartAdapter.CallBack() {
            @Override
            public void amountChange(ShopCartBean item, int position, int type) {
                //只有 选中的商品 进行 价格的改变
                if (selectProduct.contains(item)) {
                    // This adjusts the total by one unit price only for items already selected.
                    // Example: total 25.00, price "12.50", type 1 gives ￥37.50; any other type
                    // subtracts.
                    if (type == 1) {
                        totalAmount += Double.parseDouble(item.getPrice());
                    } else {
                        totalAmount -= Double.parseDouble(item.getPrice());
                    }
                    tvTotalAmount.setText(String.format("￥%.2f", totalAmount));
                }
            }

            @Override
            public void select(ShopCartBean item) {
                // Adding only when absent keeps each item once, so the recomputed total counts it
                // once.
                if (!selectProduct.contains(item)) {
                    selectProduct.add(item);
                }
                shopCartAdapter.notifyDataSetChanged();
                calculateTotalAmount();
                refreshChecked();
            }

            @Override
            public void unSelect(ShopCartBean item) {
                if (selectProduct.contains(item)) {
                    selectProduct.remove(item);
                }
                shopCartAdapter.notifyDataSetChanged();
                calculateTotalAmount();
                refreshChecked();
            }

            @Override
            public void delete(ShopCartBean bean) {
                // Removes the item from the selection, then from the first group that holds it. An
                // emptied group is dropped, and the break stops iteration right after that change.
                if (selectProduct.contains(bean)) {
                    selectProduct.remove(bean);
                }
                for (ShopCardBeanWithName beanWithName : shopCartAdapter.getData()) {
                    if (beanWithName.getProduct_list().contains(bean)) {
                        beanWithName.getProduct_list().remove(bean);
                        if (beanWithName.getProduct_list().size() == 0)
                            shopCartAdapter.getData().remove(beanWithName);
                        shopCartAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                calculateTotalAmount();
                refreshChecked();
                // The screen is updated locally before the server delete is requested;
                // deleteProductSuccess does nothing further.
                mPresenter.deleteProduct(bean.getId());
            }
        });
    }

    /**
     * 刷新 全选按钮
     */
    private void refreshChecked() {
        //刷新全选商品
        if (shopCartAdapter.getData().size() == 0) return;
        // Starts true and becomes false at the first unselected item; a group with no products
        // leaves it true.
        boolean isAllSelectProduct = true;
        for (ShopCardBeanWithName beanWithName : shopCartAdapter.getData()) {
            for (ShopCartBean item : beanWithName.getProduct_list()) {
                if (!selectProduct.contains(item)) {
                    isAllSelectProduct = false;
                    break;
                }
            }
        }
        cbAllSelect.setChecked(isAllSelectProduct);
    }

    /**
     * 计算 购物车商品总价格
     */
    private void calculateTotalAmount() {
        // Full recompute: each selected item counts price times num. Example: "10.00"×2 and
        // "3.5"×1 give 23.50, shown as ￥23.50.
        totalAmount = 0;
        for (ShopCartBean bean : selectProduct) {
            totalAmount += Double.valueOf(bean.getPrice()) * bean.getNum();
        }
        tvTotalAmount.setText(String.format("￥%.2f", totalAmount));
    }

    @Override
    public void getShopCartListSuccess(List<ShopCardBeanWithName> shopCartBeans) {
        // A fresh list clears the selection, so the total falls to 0.00 and no stale beans stay
        // selected.
        selectProduct.clear();
        shopCartAdapter.setNewData(shopCartBeans);
        calculateTotalAmount();
        refreshChecked();
        // Emptiness is judged from the adapter's data after setNewData.
        if (shopCartAdapter.getData().size() > 0) {
            mLoadService.showSuccess();
        } else {
            mLoadService.showCallback(EmptyCallback.class);
            TextView tv_empty = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
            tv_empty.setText("购物车为空~");
        }

    }

    @Override
    public void deleteProductSuccess() {
    }

    @OnClick({R.id.cb_all_select, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A CheckBox toggles before its click listener runs, so isChecked() below is the new
            // state.
            case R.id.cb_all_select:
                //商品 单选 的状态也要进行改变

                totalAmount = 0;//总价格请0
                // Checking marks every item selected and adds it, summing price times num.
                // Unchecking only clears selectProduct, leaving total 0.
                if (cbAllSelect.isChecked()) {
                    for (ShopCardBeanWithName beanWithName : shopCartAdapter.getData()) {
                        for (ShopCartBean item : beanWithName.getProduct_list()) {
                            totalAmount += Double.valueOf(item.getPrice()) * item.getNum();
                            item.setSelect(cbAllSelect.isChecked());
                            if (!selectProduct.contains(item)) {
                                selectProduct.add(item);
                            }
                        }
                    }
                } else {
                    selectProduct.clear();
                }
                tvTotalAmount.setText(String.format("￥%.2f", totalAmount));
                shopCartAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_submit:
                if (selectProduct.size() == 0) {
                    ToastUtil.toastShortShow(this, "请选择要结算的商品");
                } else {
                    //库存状态不为2时提示重新选择
                    totalSelect = 0;
                    for (ShopCartBean item : selectProduct) {
                        // Any selected item whose stock_status is not "2" stops the submit with a
                        // toast. Example: selected nums 2 and 3, all in stock, send totalCount 5.
                        if (!"2".equals(item.getStock_status())) {
                            ToastUtil.toastShortShow(this, "部分商品库存不足，请重新选择");
                            return;
                        }
                        totalSelect += item.getNum();
                    }
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    // The cast works because selectProduct is an ArrayList, which is Serializable.
                    intent.putExtra("productList", (Serializable) selectProduct);
                    intent.putExtra("totalAmount", totalAmount);
                    intent.putExtra("totalCount", totalSelect);
                    OpenHelper.startActivity(this, intent);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Every way of leaving the screen reports RESULT_OK, whether or not anything changed.
        setResult(RESULT_OK);
        super.finish();
    }
}
