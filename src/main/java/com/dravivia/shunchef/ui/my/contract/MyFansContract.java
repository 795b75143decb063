/*
 * Declares the MVP roles for the fans-list screen on the shared base types. The Presenter takes
 * request parameter maps for a first load, a load-more and a follow action. The Model turns each
 * request into an RxJava Subscription and delivers the result to a DefaultSubscriber. The View
 * receives the list or follow outcome, plus calls that end the refresh and load-more states.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.MyFocusOrFansBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

/**
 * description：我的粉丝的契约类
 */
public interface MyFansContract {
    interface View extends BaseView {
        void initTitleBar();

        void initRefreshLayout();

        void initRecyclerView();

        void finishRefresh();

        void finishLoadMore();

        void getFansListSuccess(List<MyFocusOrFansBean> focusBeans);

        void followSuccess();
    }

    interface Model {
        /**
         * Results arrive on the subscriber rather than as a return value; the returned
         * Subscription lets the caller unsubscribe.
         */
        Subscription getFansList(WeakHashMap<String, String> requestParams, DefaultSubscriber<List<MyFocusOrFansBean>> subscriber);

        Subscription follow(WeakHashMap<String, String> attentionParams, DefaultSubscriber<String> subscriber);
    }

    interface Presenter extends BasePresenter {
        void getFansList(WeakHashMap<String, String> requestParams);

        void loadMoreFansList(WeakHashMap<String, String> requestParams);

        void follow(WeakHashMap<String, String> attentionParams);
    }
}
