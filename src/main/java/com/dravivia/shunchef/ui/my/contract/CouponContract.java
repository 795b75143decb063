/*
 * Defines the MVP pieces for coupon lists. The Model fetches general coupons or order coupons from
 * string parameters, returns an rx Subscription and reports a CouponListBean list through a
 * DefaultSubscriber. The Presenter has separate first-load and load-more entry points for the
 * general list. The View sets up its title bar, refresh layout and list, receives results through
 * one success callback per query, and is told to end the refresh or load-more indicator.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.CouponListBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface CouponContract {

    interface Model {
        Subscription getCouponList(WeakHashMap<String,String> params, DefaultSubscriber<List<CouponListBean>> subscriber);

        Subscription getOrderCoupon(WeakHashMap<String,String> params, DefaultSubscriber<List<CouponListBean>> subscriber);
    }

    interface View extends BaseView {

        void initTitleBar();

        void initRefreshLayout();

        void initRecyclerView();

        void getCouponListSuccess(List<CouponListBean> data);

        void getOrderCouponSuccess(List<CouponListBean> data);

        void finishRefresh();

        void finishLoadMore();
    }

    interface Presenter extends BasePresenter {

        void getCouponList(WeakHashMap<String,String> params);

        void loadMoreCouponList(WeakHashMap<String,String> params);

        void getOrderCoupon(WeakHashMap<String,String> params);
    }
}
