/*
 * Contract for a paged coupon log. The Model offers a single getCouponLog query that returns an rx
 * Subscription and reports a CouponHistoryBean list through a DefaultSubscriber. The Presenter
 * exposes separate first-load and load-more entry points. The View receives logs in
 * getCouponLogSuccess and is told to end the refresh or load-more indicator.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.CouponHistoryBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface CouponHistoryContract {

    interface Model {

        Subscription getCouponLog(WeakHashMap<String,String> params, DefaultSubscriber<List<CouponHistoryBean>> subscriber);
    }

    interface View extends BaseView {

        void initTitleBar();

        void initRefreshLayout();

        void initRecyclerView();

        void getCouponLogSuccess(List<CouponHistoryBean> logs);

        void finishRefresh();

        void finishLoadMore();
    }

    interface Presenter extends BasePresenter {

        void getCouponLog(WeakHashMap<String,String> params);

        void loadMoreCouponLog(WeakHashMap<String,String> params);
    }
}
