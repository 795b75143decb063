/*
 * Defines the three roles of the login flow's model-view-presenter split. A Presenter method takes
 * the request parameters as a string map and hands them, together with a DefaultSubscriber, to the
 * Model method of the same name. That subscriber reports the outcome back through the View
 * callback named after the call plus Success.
 */
package com.dravivia.shunchef.ui.login.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.WeakHashMap;

import rx.Subscription;

/**
 * @description:登录
 */

public interface LoginContract {

    /**
     * Each method starts a request from its map or user id and returns an rx Subscription; the
     * result arrives in the given subscriber, not as a return value.
     */
    interface Model {
        Subscription login(WeakHashMap<String,String> map, DefaultSubscriber<UserBean> subscriber);

        Subscription weChatLogin(WeakHashMap<String,String> map, DefaultSubscriber<UserBean> subscriber);

        Subscription qqLogin(WeakHashMap<String,String> map, DefaultSubscriber<UserBean> subscriber);

        Subscription weboLogin(WeakHashMap<String,String> map, DefaultSubscriber<UserBean> subscriber);

        Subscription getMyInfo(String userId, DefaultSubscriber<UserInfoBean> subscriber);
    }

    /**
     * _getContext() is not declared here, so it comes from BaseView; the presenters call it to
     * build every subscriber.
     */
    interface View extends BaseView {

        void loginSuccess(UserBean user);

        void weChatLoginSuccess(UserBean user);

        void qqLoginSuccess(UserBean user);

        void weboLoginSuccess(UserBean user);

        void getMyInfoSuccess(UserInfoBean userInfo);
    }

    interface Presenter extends BasePresenter {
        void login(WeakHashMap<String,String> map);

        void weChatLogin(WeakHashMap<String,String> map);

        void qqLogin(WeakHashMap<String,String> map);

        void weboLogin(WeakHashMap<String,String> map);

        void getMyInfo(String userId);
    }
}
