/*
 * Defines the three MVP layers for these shared requests. The presenter reads the user id and
 * calls the model, the model returns the Rx subscription, and results come back through the view's
 * default callbacks.
 */
package com.dravivia.shunchef.ui;

import com.dravivia.shunchef.bean.JifenRecordListBean;
import com.dravivia.shunchef.bean.MyProductBean;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.VersionBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;

import rx.Subscription;

/**
 * Requests shared by small screens (my products, points record, the home tab's version check).
 * Each screen overrides only the callbacks of the requests it makes.
 */
public interface GlobalContract {
    interface View extends BaseView {
        /**
         * GlobalPresenter passes null here when the request fails.
         */
        default void getMyProductSuccess(List<MyProductBean> list) {
        }

        default void getJifenRecordSuccess(List<JifenRecordListBean> list) {
        }

        default void getProductListSuccess(List<ProductBean> list) {
        }

        default void getVersionSuccess(VersionBean bean) {
        }
    }

    interface Presenter extends BasePresenter {
        void getMyProductList();

        void getJifenRecord(int page);

        void getVersion();
    }

    interface Model {
        /**
         * Each call starts its request and returns the Subscription, which the caller can keep in
         * order to cancel it.
         */
        Subscription getMyProductList(int uid, DefaultSubscriber<List<MyProductBean>> subscriber);

        Subscription getJifenRecord(int uid, int page, DefaultSubscriber<List<JifenRecordListBean>> subscriber);

        Subscription getVersion(DefaultSubscriber<VersionBean> subscriber);
    }
}
