/*
 * Defines the MVP contract for a post's details screen. The View sets up its title bar and list
 * and gets one success callback per operation. The Presenter exposes the operations. The Model
 * runs each one with a DefaultSubscriber and returns an rx Subscription that can be unsubscribed.
 * Only the details load takes a bare int id; the paged load, support, cancelSupport, follow,
 * addBlack, createGroup and addComment take their request parameters in a WeakHashMap.
 */
package com.dravivia.shunchef.ui.find.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.find.bean.DynamicDetailsBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.WeakHashMap;

import rx.Subscription;

/**
 * @Description 动态详情
 */

public interface DynamicDetailsContract {
    interface View extends BaseView {
        void initTitleBar();

        void initRecyclerView();

        void finishLoad();


        void getDynamicDetailsSuccess(DynamicDetailsBean detailsBean);

        /**
         * The paged load delivers the same DynamicDetailsBean type as the first load, but through
         * its own callback.
         */
        void getDynamicPageSuccess(DynamicDetailsBean detailsBean);

        void addSupportSuccess();

        void cancelSupportSuccess();

        void followSuccess();

        void addBlackSuccess();

        /**
         * Receives the id of the new group as a string.
         */
        void createGroupSuccess(String groupId);

        void addCommentSuccess();
    }

    interface Presenter extends BasePresenter {
        void getDynamicDetails(int dynamicId);

        /**
         * Unlike the other parameter maps, this one holds Object values, so it can carry
         * non-string entries.
         */
        void getDynamicPage(WeakHashMap<String, Object> params);

        void addSupport(WeakHashMap<String, String> params);

        void cancelSupport(WeakHashMap<String, String> params);

        void follow(WeakHashMap<String, String> params);

        void addBlack(WeakHashMap<String, String> params);

        void createGroup(WeakHashMap<String, String> params);

        void addComment(WeakHashMap<String, String> params);
    }

    interface Model {
        Subscription getDynamicDetails(int dynamicId, DefaultSubscriber<DynamicDetailsBean> subscriber);

        Subscription getDynamicPage(WeakHashMap<String, Object> params, DefaultSubscriber<DynamicDetailsBean> subscriber);

        Subscription addSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription cancelSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription follow(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription addBlack(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription createGroup(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription addComment(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);
    }
}
