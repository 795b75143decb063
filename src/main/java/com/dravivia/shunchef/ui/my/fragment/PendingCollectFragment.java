/*
 * Lists the user's orders for state 2 with pull-to-refresh and opens the details screen for a
 * tapped row. initView binds the views, creates the presenter, and sets up the adapter, the empty
 * view and the listeners. Each onResume then calls autoRefresh, and the refresh listener runs
 * setListData. The presenter fetches the orders and calls back getOrderList, which stops the
 * indicators and either swaps in the rows or shows the empty view. getOrderList is the only
 * contract callback that does any work here.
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

public class PendingCollectFragment extends AppLazyBaseFragment<OrderCenterContract.Presenter> implements OrderCenterContract.View {
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.refresh_order)
    SmartRefreshLayout refreshOrder;

    /**
     * Backing list given to OrderAdapter; getOrderList clears and reuses it when a load comes back
     * empty.
     */
    List<OrderListBean> mList;
    OrderAdapter orderAdapter;
    /**
     * Empty-state view; clicking it starts another refresh.
     */
    private View notDataView;

    public PendingCollectFragment() {
        super(R.layout.fragment_order_all);
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initView having bound refreshOrder before the first resume; every resume
        // fetches the list again.
        refreshOrder.autoRefresh();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must run before the view fields are used below.
        ButterKnife.bind(this, view);
        mPresenter = new OrderCenterPresenter(this);
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrder.setLayoutManager(layoutManager);
        // The adapter gets 2, the same value setListData sends as the state.
        orderAdapter = new OrderAdapter(R.layout.fragment_order_all_item, mList, 2);
        rvOrder.setAdapter(orderAdapter);
        // attachToRoot false gives the view the parent's layout params without adding it;
        // setEmptyView adds it later.
        notDataView = getLayoutInflater().inflate(R.layout.inflate_empty_view, (ViewGroup) rvOrder.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshOrder.autoRefresh();
            }
        });
        //点击事件
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean orderInfo = orderAdapter.getItem(position);
                // The row is read before the login check but used only when the user is logged in.
                if (LoginHelper.isLogin()) {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("oid", String.valueOf(orderInfo.getId()));
                    // Sends sign 3 with the order id as a string; the completed tab sends 4 and
                    // the pay tab sends 1.
                    intent.putExtra("sign", 3);
                    OpenHelper.startActivity(getActivity(), intent);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getActivity());
                }
            }
        });
        //刷新加载
        refreshOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each refresh replaces the whole list; no paging state is kept.
                setListData();
            }
        });
    }

    @Override
    public void initTitleBar() {

    }

    void setListData() {
        WeakHashMap<String, String> map = new WeakHashMap<String, String>();
        // The request is built from the saved uid and the fixed state 2.
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("state", String.valueOf(2));
        mPresenter.getOrderList(map);
    }

    @Override
    public void getOrderList(List<OrderListBean> orderList) {
        // Skips the indicator calls once unbind has nulled refreshOrder.
        if (refreshOrder != null) {
            refreshOrder.finishRefresh();
            refreshOrder.finishLoadMore();
        }
        // Null and empty results are handled the same way.
        if (null != orderList && orderList.size() > 0) {
            orderAdapter.replaceData(orderList);
        } else {
            // Empties the shared list, gives it back to the adapter and attaches the retry view.
            mList.clear();
            orderAdapter.replaceData(mList);
            orderAdapter.setEmptyView(notDataView);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Details, payment, cancel and confirm results are not used by this tab, so these callbacks
     * are empty.
     */
    @Override
    public void getOrderDetails(Order_DetailsBean orderDetails) {

    }

    @Override
    public void alipayPaySuccess(String alipayInfo) {

    }

    @Override
    public void wechatPaySuccess(WxBean wx) {

    }

    @Override
    public void OrderCancelSuccess(String oid) {

    }

    @Override
    public void OrderConfirmSuccess(String oid) {

    }
}
