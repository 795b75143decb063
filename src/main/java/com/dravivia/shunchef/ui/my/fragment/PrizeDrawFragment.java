/*
 * Lists the user's prize draw records with pull-to-refresh and load-more, ten per page. Refresh
 * resets page to 1, and load-more increments it, before getData sends the user id, page size and
 * page through the API client. onResult ends whichever animation is running, clears dataList for
 * page 1 and appends the returned items. The adapter shares dataList, and tapping a row opens the
 * prize detail screen for that record's id.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.my.activity.MyPrizeDetailActivity;
import com.dravivia.shunchef.ui.my.adapter.PrizeDrawAdapter;
import com.dravivia.shunchef.ui.my.bean.LuckDrawRecordsBean;
import com.dravivia.shunchef.ui.my.contract.MyPrizeDrawContract;
import com.dravivia.shunchef.ui.my.contract.OrderCenterContract;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnorex.commonlibrary.base.AppLazyBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrizeDrawFragment extends AppLazyBaseFragment<OrderCenterContract.Presenter> implements MyPrizeDrawContract.View {
    @BindView(R.id.rv_prize)
    RecyclerView rvPrize;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;
    /**
     * This is the same list instance the adapter shows, so it is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    List<LuckDrawRecordsBean> dataList = new ArrayList<>();
    PrizeDrawAdapter adapter;
    /**
     * This page number starts at 1. For example, after one refresh and two load-mores it is 3, and
     * that value goes into the next request.
     */
    private int page = 1;

    public PrizeDrawFragment() {
        super(R.layout.fragment_prize_draw);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPrize.setLayoutManager(mLinearLayoutManager);
        adapter = new PrizeDrawAdapter(dataList);
        rvPrize.setAdapter(adapter);
        // The empty view shows a no-records message and image whenever dataList has no items.
        adapter.setEmptyView(new EmptyView(getContext(), "暂无抽奖记录哦~", R.drawable.ic_prize_his_nodata));
        adapter.setOnItemClickListener(onItemClickListener);


        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, so the request carries the new page
                // number.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // This fires onRefresh right after setup, so the first request asks for page 1.
        srlRefresh.autoRefresh();
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent it = new Intent(getMe(), MyPrizeDetailActivity.class);
            // The record id at the tapped position in dataList is passed to the detail screen
            // under "publish_id".
            it.putExtra("publish_id", dataList.get(position).getId());
            OpenHelper.startActivity(getMe(), it);

        }
    };


    private void getData() {
        // A raw map is used because the values mix types: u_id is a string, while page_size and
        // page are ints.
        Map map = new HashMap<>();
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("page_size", 10);
        map.put("page", page);
        // The second argument receives the subscription and does nothing with it.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLuckdrawRecords(map), disposable -> {

        }, new BaseSubscriber<PageBean<LuckDrawRecordsBean>>() {
            @Override
            public void onResult(PageBean<LuckDrawRecordsBean> responseData) {
                // Either a refresh or a load-more may have started this request, so each animation
                // is checked and finished separately.
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.finishRefresh();
                }
                if (srlRefresh.isLoading()) {
                    srlRefresh.finishLoadMore();
                }
                // Page 1 replaces all earlier rows, while later pages append. An empty later page
                // therefore leaves the list unchanged.
                if (page == 1) dataList.clear();
                if (responseData.getList().size() > 0) {
                    dataList.addAll(responseData.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}
