/*
 * Contract for a user's dynamic feed and the actions on its items. Fetching takes String-to-Object
 * parameters and yields DynamicBean items, while addSupport, cancelSupport, follow and delete take
 * String-to-String parameters and report a String. Every Model call returns an rx Subscription.
 * Each Presenter method mirrors a Model method of the same name, and the View has one success
 * callback per operation plus initRecyclerView.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface MyDynamicContract {

    interface Model {

        /**
         * This is the only call in this contract whose map values are Object rather than String,
         * so callers cannot reuse the same map type for both kinds of call.
         */
        Subscription getUserDynamic(WeakHashMap<String, Object> params, DefaultSubscriber<List<DynamicBean>> subscriber);

        Subscription addSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription cancelSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription follow(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);

        Subscription delete(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);
    }

    interface View extends BaseView {

        void initRecyclerView();

        void getUserDynamicSuccess(List<DynamicBean> data);

        void addSupportSuccess();

        void cancelSupportSuccess();

        void followSuccess();

        void deleteSuccess();
    }

    interface Presenter extends BasePresenter {

        void getUserDynamic(WeakHashMap<String, Object> params);

        void addSupport(WeakHashMap<String, String> params);

        void cancelSupport(WeakHashMap<String, String> params);

        void follow(WeakHashMap<String, String> params);

        void delete(WeakHashMap<String, String> params);
    }
}
