/*
 * Shows the outcome of a payment for one order above a two-column grid of recommended products.
 * The order id arrives as an intent extra; initView creates the presenter and sends two requests,
 * one for the order keyed by that id and the stored user id, one for the first page of
 * recommendations. The presenter answers through getPayOrder, which writes the order number and
 * time, and getRecommendProductListSuccess, which refills the list the adapter was built on in
 * initRecyclerView. Two buttons leave the screen, one straight back and one to the order center.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.mall.adapter.ProductAdapter;
import com.dravivia.shunchef.ui.mall.bean.OrderDetailsBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.PayResultContract;
import com.dravivia.shunchef.ui.mall.presenter.PayResultPresenter;
import com.dravivia.shunchef.ui.my.activity.OrderCenterActivity;
import com.dravivia.shunchef.util.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 支付结果
 */
public class PayResultActivity extends AppBaseActivity<PayResultContract.Presenter> implements PayResultContract.View {

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;


    @BindView(R.id.rv_comment)
    RecyclerView rvProduct;





    ProductAdapter productAdapter;

    /**
     * Shared with productAdapter, so it is changed in place rather than replaced.
     */
    List<ProductBean> productList;

    String orderID;


    public PayResultActivity() {
        super(R.layout.activity_pay_result);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Null when the extra is missing, and then sent as the "oid" value.
        orderID = getIntent().getStringExtra("orderID");
    }

    @OnClick({R.id.tv_btn_home, R.id.tv_btn_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_home:
                finish();
                break;
            case R.id.tv_btn_order:
                // Finishing after starting the order center removes this screen, so going back
                // from there skips the payment result.
                OpenHelper.startActivity(this, OrderCenterActivity.class);
                finish();
                break;
        }
    }


    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        mPresenter = new PayResultPresenter(this);

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("oid", orderID);
        // The stored user id is an int and is sent as its decimal string.
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        mPresenter.getPayOrder(map);

        startToRefresh();

    }

    private void startToRefresh() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        // Only page 1 is ever requested here; this class asks for no later page.
        map.put("page", 1);
        mPresenter.getRecommendProductList(map);
    }



    @Override
    public void initRecyclerView() {
        productList = new ArrayList<>();
        productAdapter = new ProductAdapter(productList, getMe());
        rvProduct.setLayoutManager(new GridLayoutManager(getMe(), 2));
        rvProduct.setAdapter(productAdapter);

    }

    @Override
    public void getPayOrder(OrderDetailsBean bean) {
        tvOrderNumber.setText("订单编号：" + bean.getId());
        tvCreateTime.setText("下单时间:" + bean.getUpdate_time());
    }

    @Override
    public void getRecommendProductListSuccess(List<ProductBean> data) {
        productList.clear();
        productList.addAll(data);
        productAdapter.notifyDataSetChanged();
    }


}
