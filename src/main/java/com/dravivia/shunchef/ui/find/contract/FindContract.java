/*
 * Defines the MVP contract for the discovery screen, which shows recommended users and a paged
 * post list with support, cancelSupport, follow and createGroup actions. The Presenter starts the
 * requests. The Model performs each one with a DefaultSubscriber and returns an rx Subscription.
 * The View receives the results, including the list callbacks, and ends refresh or load-more.
 */
package com.dravivia.shunchef.ui.find.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.find.bean.FindRecommendUserBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface FindContract {

    interface View extends BaseView {

        void initRefreshLayout();

        void initRecyclerView();

        /**
         * finishRefresh and finishLoadMore are separate so the View can end whichever of the two
         * loads is running.
         */
        void finishRefresh();

        void finishLoadMore();


        void getRecommendUserListSuccess(List<FindRecommendUserBean> list);

        void getDynamicListSuccess(List<DynamicBean> list);

        void addSupportSuccess();

        void cancelSupportSuccess();

        void followSuccess();

        /**
         * Receives the id of the new group as a string.
         */
        void createGroupSuccess(String groupId);

    }

    interface Presenter extends BasePresenter {
        /**
         * The user id, sent as uid.
         */
        void getRecommendUserList(int uid);

        void getDynamicList(WeakHashMap<String, Object> params);

        /**
         * The Model has a single getDynamicList for both first loads and further pages; the two
         * differ only in the parameters passed.
         */
        void loadMoreDynamicList(WeakHashMap<String, Object> params);

        void addSupport(WeakHashMap<String, String> params);

        void cancelSupport(WeakHashMap<String, String> params);

        void follow(WeakHashMap<String, String> params);

        void createGroup(WeakHashMap<String, String> params);
    }

    interface Model {
        Subscription getRecommendUserList(int uid, DefaultSubscriber<List<FindRecommendUserBean>> subscriber);

        Subscription getDynamicList(WeakHashMap<String, Object> params, DefaultSubscriber<List<DynamicBean>> subscriber);

        Subscription addSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription cancelSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription follow(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription createGroup(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);
    }
}
