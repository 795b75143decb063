/*
 * Shows the orders for state 4 of the stored user id, in a pull-to-refresh list that reloads each
 * time the fragment becomes visible to the user. A refresh runs setListData, which passes the user
 * id and state to an OrderCenterPresenter. The reply comes back through getOrderList, which ends
 * the refresh and then either replaces the rows or installs the empty view. Tapping a row opens
 * the order details when logged in, and the login screen otherwise.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.my.activity.OrderDetailsActivity;
import com.dravivia.shunchef.ui.my.adapter.OrderAdapter;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.dravivia.shunchef.ui.my.contract.OrderCenterContract;
import com.dravivia.shunchef.ui.my.presenter.OrderCenterPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnorex.commonlibrary.base.AppLazyBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 退款订单
 */
public class RefundFragment extends AppLazyBaseFragment<OrderCenterContract.Presenter> implements OrderCenterContract.View {
    /**
     * This list is handed to the adapter at creation and is cleared in place when a reply contains
     * no orders.
     */
    List<OrderListBean> mList;
    OrderAdapter orderAdapter;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.refresh_order)
    SmartRefreshLayout refreshOrder;
    private View notDataView;


    public RefundFragment() {
        super(R.layout.fragment_order_all);
    }

    @Override
    protected void onUserVisible() {
        // The reload happens when the lazy base fragment reports the page as visible, not on
        // resume. initView must already have bound refreshOrder by then.
        refreshOrder.autoRefresh();
    }

    @Override
    protected void onUserInvisible() {

    }


    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // The presenter is created before any refresh listener is attached, so setListData always
        // has a presenter to call.
        mPresenter = new OrderCenterPresenter(this);
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrder.setLayoutManager(linearLayoutManager);
        // The adapter wraps mList directly, and its last argument, 4, equals the state value sent
        // by setListData.
        orderAdapter = new OrderAdapter(R.layout.fragment_order_all_item, mList, 4);
        rvOrder.setAdapter(orderAdapter);

        // The empty view is inflated against the RecyclerView's parent but left detached, ready to
        // be set as the adapter's empty view later.
        notDataView = getLayoutInflater().inflate(R.layout.inflate_empty_view, (ViewGroup) rvOrder.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the empty view starts the same refresh again.
                refreshOrder.autoRefresh();
            }
        });

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped order's id goes as a string under "oid", with sign 5, to the order
                // detail activity.
                OrderListBean itemData = orderAdapter.getItem(position);
                if (LoginHelper.isLogin()) {
                    Intent i = new Intent(getActivity(), OrderDetailsActivity.class);
                    i.putExtra("oid", String.valueOf(itemData.getId()));
                    i.putExtra("sign", 5);
                    OpenHelper.startActivity(getActivity(), i);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getActivity());
                }
            }
        });


        refreshOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setListData();
            }
        });
    }


    @Override
    public void initTitleBar() {

    }

    /**
     * 获取数据
     */
    void setListData() {
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        // The request parameters are the user id read from SPUtil and state 4, both as strings.
        weakHashMap.put("state", String.valueOf(4));

        mPresenter.getOrderList(weakHashMap);

    }


    @Override
    public void getOrderList(List<OrderListBean> mList) {
        // refreshOrder becomes null after the binding's unbind, so a late reply skips these calls.
        if (refreshOrder != null) {
            refreshOrder.finishRefresh();
            refreshOrder.finishLoadMore();
        }
        // With no orders, or a null list, the shared list is emptied, handed to the adapter and
        // notDataView is shown. Any non-empty reply replaces every row.
        if (mList != null && mList.size() > 0) {

            orderAdapter.replaceData(mList);

        } else {
            this.mList.clear();
            orderAdapter.replaceData(this.mList);
            orderAdapter.setEmptyView(notDataView);
            orderAdapter.notifyDataSetChanged();
        }

    }


    /**
     * The remaining contract callbacks are no-ops on this screen.
     */
    @Override
    public void wechatPaySuccess(WxBean wxBean) {

    }

    @Override
    public void getOrderDetails(Order_DetailsBean o) {

    }

    @Override
    public void alipayPaySuccess(String success) {

    }

    @Override
    public void OrderCancelSuccess(String success) {

    }

    @Override
    public void OrderConfirmSuccess(String success) {

    }


}
