/*
 * Declares the MVP roles for the followed-users screen, mirroring the fans contract and sharing
 * its MyFocusOrFansBean item type. The Presenter accepts parameter maps for an initial load, a
 * load-more and a follow. The Model returns an RxJava Subscription for each request and hands
 * results to a DefaultSubscriber. The View gets setup hooks, calls that end refresh and load-more,
 * and the list or follow outcome.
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
 * description：我的关注的契约类
 */
public interface MyFocusContract {
    interface View extends BaseView {
        void initTitleBar();

        void initRefreshLayout();

        void initRecyclerView();

        void finishRefresh();

        void finishLoadMore();

        void getFocusListSuccess(List<MyFocusOrFansBean> focusBeans);

        void followSuccess();
    }

    interface Model {
        Subscription getFocusList(WeakHashMap<String, String> requestParams, DefaultSubscriber<List<MyFocusOrFansBean>> subscriber);

        Subscription follow(WeakHashMap<String, String> attentionParams, DefaultSubscriber<String> subscriber);
    }

    interface Presenter extends BasePresenter {
        void getFocusList(WeakHashMap<String, String> requestParams);

        void loadMoreFocusList(WeakHashMap<String, String> requestParams);

        void follow(WeakHashMap<String, String> attentionParams);
    }
}
