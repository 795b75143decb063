/*
 * Shows the user's coupon history as a paged list with pull-to-refresh. It reuses the coupon list
 * layout, so the same view ids are bound. CouponHistoryPresenter receives a map of the cached uid,
 * a page number and a page size, and its success callback replaces or appends rows and toggles the
 * LoadSir empty view. Rows have no tap handling here.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.my.adapter.MyCouponHistoryAdapter;
import com.dravivia.shunchef.ui.my.bean.CouponHistoryBean;
import com.dravivia.shunchef.ui.my.contract.CouponHistoryContract;
import com.dravivia.shunchef.ui.my.presenter.CouponHistoryPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class CouponHistoryActivity extends AppBaseActivity<CouponHistoryContract.Presenter> implements CouponHistoryContract.View {

    @BindView(R.id.refresh_my_like)
    SmartRefreshLayout refreshMyCoupon;
    @BindView(R.id.rv_my_like)
    RecyclerView rvMyCoupon;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;

    MyCouponHistoryAdapter adapter;
    List<CouponHistoryBean> mList;
    WeakHashMap<String, String> map;
    /**
     * Page last requested; 1 marks a fresh load, which getCouponLogSuccess uses to choose between
     * replacing and appending.
     */
    private int page;


    public CouponHistoryActivity() {
        super(R.layout.activity_my_coupon);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new CouponHistoryPresenter(this);
        // Reloading from the placeholder restarts at page 1.
        mLoadService = LoadSir.getDefault().register(flPlaceholder, (Callback.OnReloadListener) v -> {
            startToRefresh();
        });
        startToRefresh();
    }

    /**
     * Unlike CouponActivity, the page number goes under "pages" and a fixed count of 20 is sent.
     */
    private void startToRefresh() {
        page = 1;
        map = new WeakHashMap<>();
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("pages", String.valueOf(page));
        map.put("count", 20 + "");
        mPresenter.getCouponLog(map);
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this,"优惠卷记录");
    }

    @Override
    public void initRecyclerView() {
        mList = new ArrayList<>();
        adapter = new MyCouponHistoryAdapter(mList, R.layout.item_coupon_history);
        rvMyCoupon.setAdapter(adapter);
        rvMyCoupon.setLayoutManager(new LinearLayoutManager(this));
        initRefreshLayout();
    }

    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshMyCoupon, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                startToRefresh();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // Only the "pages" entry changes, for example from 1 to 2; uid and count stay as
                // the last refresh set them.
                ++page;
                map.put("pages", String.valueOf(page));
                mPresenter.loadMoreCouponLog(map);

            }
        });
    }

    @Override
    public void finishRefresh() {
        RefreshHelper.finishRefrsh(refreshMyCoupon);
    }

    @Override
    public void finishLoadMore() {
        RefreshHelper.finishLoadMore(refreshMyCoupon);
    }

    /**
     * 获取优惠卷记录成功
     */
    @Override
    public void getCouponLogSuccess(List<CouponHistoryBean> list) {
        // Page 1 replaces the rows and stops the refresh spinner; other pages append and stop
        // load-more.
        if (page == 1) {
            mList.clear();
            finishRefresh();
        } else {
            finishLoadMore();
        }
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty view appears only when no rows remain after merging, and this screen sets its
        // own message text.
        if (mList.size() == 0) {
            mLoadService.showCallback(EmptyCallback.class);
            TextView tv_empty = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
            tv_empty.setText("您还没有收到优惠券");
        } else {
            mLoadService.showSuccess();
        }
    }
}
