/*
 * Covers the video detail screen: loading comments and creation details, adding or removing a
 * collect, adding or cancelling a support, and following. Each presenter action takes
 * string-to-string params and calls the model method for it. The result comes back through a
 * DefaultSubscriber and is passed to the matching success callback on the view.
 */
package com.dravivia.shunchef.ui.home.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.WeakHashMap;

import rx.Subscription;

public interface VideoContract {

    interface View extends BaseView {

        /**
         * The comment list arrives as a CreationDetailsBean, the same type the details call
         * returns.
         */
        void getCommList(CreationDetailsBean bean);

        void getCreationDetailsSuccess(CreationDetailsBean bean);

        void getCanceCollectSuccess();

        void AddCollectSuccess();

        void addSupportSuccess();

        void cancelSupportSuccess();

        void followSuccess();

        void initRxBus();
    }

    interface Presenter extends BasePresenter {

        void getCommList(WeakHashMap<String, String> params);

        void getCreationDetails(int id);

        /**
         * The presenter names CanceCollect and AddCollect match the model's getCanceCollect and
         * getAddCollect, each with a get prefix added.
         */
        void CanceCollect(WeakHashMap<String, String> params);

        void AddCollect(WeakHashMap<String, String> params);

        void addSupport(WeakHashMap<String, String> params);

        void cancelSupport(WeakHashMap<String, String> params);

        void follow(WeakHashMap<String, String> params);
    }

    interface Model {

        Subscription getCommList(WeakHashMap<String, String> params, DefaultSubscriber<CreationDetailsBean> s);

        Subscription getCreationDetails(int id, DefaultSubscriber<CreationDetailsBean> s);

        /**
         * The write actions from here on report only a String result, so the view gets a plain
         * success callback with no data.
         */
        Subscription getCanceCollect(WeakHashMap<String, String> params, DefaultSubscriber<String> s);

        Subscription getAddCollect(WeakHashMap<String, String> params, DefaultSubscriber<String> s);

        Subscription addSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> s);

        Subscription cancelSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> s);

        Subscription follow(WeakHashMap<String, String> params, DefaultSubscriber<String> s);
    }
}
