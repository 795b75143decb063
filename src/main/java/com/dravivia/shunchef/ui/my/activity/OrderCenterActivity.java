/*
 * Shows orders in five tabs: pending payment, pending shipment, pending receipt, completed and
 * refund. Each tab is a separate fragment in a ViewPager linked to a SlidingTabLayout. The "sign"
 * extra picks the title and, when it is 2, opens the screen on the refund tab. The presenter
 * callbacks and tab listeners have empty bodies, so the activity itself does nothing when they are
 * called.
 */
package com.dravivia.shunchef.ui.my.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.home.adapter.PagerAdapter;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.dravivia.shunchef.ui.my.contract.OrderCenterContract;
import com.dravivia.shunchef.ui.my.fragment.OrderCompleteFragment;
import com.dravivia.shunchef.ui.my.fragment.PendingCollectFragment;
import com.dravivia.shunchef.ui.my.fragment.PendingPayFragment;
import com.dravivia.shunchef.ui.my.fragment.PendingReceiptFragment;
import com.dravivia.shunchef.ui.my.fragment.RefundFragment;
import com.dravivia.shunchef.ui.my.presenter.OrderCenterPresenter;
import com.dravivia.shunchef.util.TitleUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterActivity extends AppBaseActivity<OrderCenterContract.Presenter> implements OrderCenterContract.View, OnTabSelectListener {
    @BindView(R.id.slitab)
    SlidingTabLayout slitab;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    List<String> mList = new ArrayList<>();
    PagerAdapter mAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Defaults to 1 when the extra is absent; initTitleBar treats any value other than 1 as the
     * after-sale title.
     */
    int sign = 0;   //1 我的订单    2 售后订单

    public OrderCenterActivity() {
        super(R.layout.activity_order_center);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        sign = getIntent().getIntExtra("sign", 1);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        mPresenter = new OrderCenterPresenter(this);

        initViewPager();

    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, sign == 1 ? "我的订单" : "售后订单");
    }

    /**
     * Titles are paired with mFragments by position, so both lists must keep the same order and
     * length.
     */
    private void AddTitleListData() {
        mList.clear();
        mList.add("待付款");
        mList.add("待发货");
        mList.add("待收货");
        mList.add("已完成");
        mList.add("退款");
    }

    private void initViewPager() {
        AddTitleListData();

        mFragments.clear();
        mFragments.add(new PendingPayFragment());
        mFragments.add(new PendingReceiptFragment());
        mFragments.add(new PendingCollectFragment());
        mFragments.add(new OrderCompleteFragment());
        mFragments.add(new RefundFragment());

        mAdapter = new PagerAdapter(getSupportFragmentManager(), mList, mFragments);
        vpOrder.setAdapter(mAdapter);
        // With five pages the limit is 4, so every tab's fragment stays alive once it is created.
        vpOrder.setOffscreenPageLimit(mList.size() - 1);
        slitab.setViewPager(vpOrder);
        slitab.setOnTabSelectListener(this);
        if (sign == 2) {
            // Index 4 is the fifth tab, the refund list.
            slitab.setCurrentTab(4);
        }
    }


    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void alipayPaySuccess(String orderInfo) {

    }

    @Override
    public void OrderConfirmSuccess(String msg) {

    }

    @Override
    public void OrderCancelSuccess(String msg) {

    }

    @Override
    public void wechatPaySuccess(WxBean bean) {

    }

    @Override
    public void getOrderDetails(Order_DetailsBean order_detailsBean) {

    }

    @Override
    public void getOrderList(List<OrderListBean> list) {

    }
}
