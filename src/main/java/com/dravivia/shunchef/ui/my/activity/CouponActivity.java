/*
 * Lists the user's coupons with pull-to-refresh and paging. A tap either jumps to the mall or
 * hands the chosen coupon back to the caller. Each request is a map of the cached uid and a page
 * number passed to the presenter, whose success callback merges the page into mList and switches
 * the LoadSir placeholder between the empty view and the list. The "from" extra picks what a tap
 * does, and the title bar's right text opens CouponHistoryActivity.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.event.GoMallEvent;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.my.adapter.MyCouponAdapter;
import com.dravivia.shunchef.ui.my.bean.CouponListBean;
import com.dravivia.shunchef.ui.my.contract.CouponContract;
import com.dravivia.shunchef.ui.my.presenter.CouponPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;
import com.obnorex.commonlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class CouponActivity extends AppBaseActivity<CouponContract.Presenter> implements CouponContract.View {


    @BindView(R.id.refresh_my_like)
    SmartRefreshLayout refreshMyCoupon;
    @BindView(R.id.rv_my_like)
    RecyclerView rvMyCoupon;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;

    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter picks up each
     * change after notifyDataSetChanged.
     */
    List<CouponListBean> mList;
    WeakHashMap<String, String> map;
    /**
     * Page last requested; 1 marks a fresh load, which getCouponListSuccess uses to choose between
     * replacing and appending rows.
     */
    int page;
    MyCouponAdapter myCouponAdapter;

    /**
     * Value 1 makes a tap post GoMallEvent and close; any other value, including the default 0,
     * returns the coupon as the activity result.
     */
    private int from;

    public CouponActivity() {
        super(R.layout.activity_my_coupon);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new CouponPresenter(this);
        // Reloading from the placeholder, such as the empty view, restarts at page 1.
        mLoadService = LoadSir.getDefault().register(flPlaceholder, (Callback.OnReloadListener) v -> {
            startToRefresh();
        });
        startToRefresh();
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    public void initTitleBar() {
        this.initTitle("", getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));
        TitleBar mTitleBar = getmTitle();
        // The left and right title texts are styled here; the right one opens the coupon history
        // screen.
        mTitleBar.setIv_left(R.drawable.finish, v -> {
            finish();
        });
        mTitleBar.getTv_left().setVisibility(View.VISIBLE);
        mTitleBar.getTv_left().setTextSize(16);
        mTitleBar.getTv_left().setPadding(SizeUtils.dp2px(32),0,0,0);
        mTitleBar.getTv_left().setTextColor(Color.parseColor("#020202"));
        mTitleBar.getTv_left().setText("我的优惠券");
        //right text setting
        mTitleBar.getTv_right().setVisibility(View.VISIBLE);
        mTitleBar.getTv_right().setTextSize(14);
        mTitleBar.getTv_right().setPadding(0,0,SizeUtils.dp2px(14),0);
        mTitleBar.getTv_right().setTextColor(Color.parseColor("#666666"));
        mTitleBar.getTv_right().setText("查看记录");

        mTitleBar.getTv_right().setBackground(null);
        mTitleBar.getTv_right().setOnClickListener(v -> {
            startActivity(new Intent(_getContext(),CouponHistoryActivity.class));
        });
    }

    /**
     * Builds a new map for page 1, so load-more later only has to overwrite the page entry.
     */
    private void startToRefresh() {
        page = 1;
        map = new WeakHashMap<>();
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("page", String.valueOf(page));
        mPresenter.getCouponList(map);
    }


    @Override
    public void initRecyclerView() {
        mList = new ArrayList<>();
        myCouponAdapter = new MyCouponAdapter(mList, this,from);

        rvMyCoupon.setAdapter(myCouponAdapter);
        rvMyCoupon.setLayoutManager(new LinearLayoutManager(this));
        myCouponAdapter.setListener(new MyCouponAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                if (from== 1){
                    EventBus.getDefault().post(new GoMallEvent());
                    finish();
                }else{
                    // return the chosen coupon to the caller
                    CouponListBean couponListBean = mList.get(position);
                    // position indexes mList directly, so the list and the adapter must stay in
                    // step; the caller reads "money" and "couponID" from this intent.
                    Intent intent = new Intent();
                    intent.putExtra("money", couponListBean.getValue());
                    intent.putExtra("couponID", String.valueOf(couponListBean.getId()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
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
                // Example: after a refresh page is 1, so the first load-more requests page 2 with
                // the same uid entry.
                ++page;
                map.put("page", String.valueOf(page));
                mPresenter.loadMoreCouponList(map);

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
     * 获取优惠卷列表成功
     *
     * @param list
     */
    @Override
    public void getCouponListSuccess(List<CouponListBean> list) {
        // Page 1 means a refresh, so old rows are dropped and the refresh spinner stops; any later
        // page only stops the load-more spinner.
        if (page == 1) {
            mList.clear();
            finishRefresh();
        } else {
            finishLoadMore();
        }
        mList.addAll(list);
        myCouponAdapter.notifyDataSetChanged();
        // The empty view appears only when the merged list is empty, so an empty later page leaves
        // the existing rows in place.
        if (mList.size() == 0) {
            mLoadService.showCallback(EmptyCallback.class);
            TextView tv_empty = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
            tv_empty.setText("暂无优惠券");
        } else {
            mLoadService.showSuccess();
        }
    }

    /**
     * Required by CouponContract.View; this screen leaves it empty.
     */
    @Override
    public void getOrderCouponSuccess(List<CouponListBean> list) {

    }
}
