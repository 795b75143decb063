/*
 * Shows the transaction records as a list with pull-to-refresh and load-more. initView finds the
 * views, sets a white list background, puts page 1 and a page size of 10 into a reused parameter
 * map, and requests the first page. initRecyclerView needs rv from initView; it creates the list
 * and adapter and wires the refresh listener. Results come back through
 * getWalletRecordListSuccess, which needs that list and adapter to exist by then.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.my.adapter.WalletRecordAdapter;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.IntegralShopBean;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.dravivia.shunchef.ui.my.contract.MyWalletContract;
import com.dravivia.shunchef.ui.my.presenter.MyWalletPresenter;
import com.dravivia.shunchef.util.TitleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

//交易记录
public class WalletRecordActivity extends AppBaseActivity<MyWalletContract.Presenter> implements MyWalletContract.View {
    private ArrayList<WalletRecordBean> list;
    private RecyclerView rv;
    private WalletRecordAdapter walletRecordAdapter;
    private SmartRefreshLayout refresh;
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    /**
     * Page of the latest request. The listeners change it before asking, and the callback reads it
     * to decide between replacing and appending.
     */
    int page = 1;

    public WalletRecordActivity() {
        super(R.layout.activity_global_list);
    }

    @Override
    public void initView() {
        initTitleBar();
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setBackgroundColor(Color.parseColor("#ffffff"));
        mPresenter = new MyWalletPresenter(this);
        map.put("page", page);
        map.put("count", 10);
        mPresenter.getWalletRecordList(map);

    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "交易记录");
    }

    @Override
    public void initRecyclerView() {
        list = new ArrayList<>();
        walletRecordAdapter = new WalletRecordAdapter(list, this);
        rv.setAdapter(walletRecordAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        initRefreshLayout();

    }

    @Override
    public void initRefreshLayout() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                map.put("page", page);
                mPresenter.getWalletRecordList(map);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                map.put("page", page);
                mPresenter.getWalletRecordList(map);
            }
        });
    }

    @Override
    public void getWalletRecordListSuccess(List<WalletRecordBean> content) {
        // Only an indicator that is actually running gets finished, so the first load from
        // initView, started by neither gesture, leaves both alone.
        if (refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
        if (refresh.isLoading()) {
            refresh.finishLoadMore();
        }
        // Example: refresh sets page to 1, so the 10 new rows replace the old ones. A load-more
        // from page 2 moves to page 3, and its rows are appended.
        if (page == 1) {
            list.clear();
        }
        list.addAll(content);
        walletRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void getIntegralShopListSuccess(List<IntegralShopBean> content) {

    }

    @Override
    public void getBalanceSuccess(BalanceBean content) {

    }
}
