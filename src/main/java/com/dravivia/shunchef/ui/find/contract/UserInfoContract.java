/*
 * Defines the MVP contract for a user's profile screen. The Presenter loads profile data by a
 * string user id and sends follow requests, and the Model runs both with a DefaultSubscriber and
 * returns an rx Subscription. The View receives the UserInfoBean or a follow confirmation.
 */
package com.dravivia.shunchef.ui.find.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.WeakHashMap;

import rx.Subscription;

/**
 * @Description 用户详情
 */

public interface UserInfoContract {
    interface View extends BaseView {

        void getUserInfoSuccess(UserInfoBean userInfoBean);

        void followSuccess();
    }

    interface Presenter extends BasePresenter {
        void getUserInfo(String userId);

        void follow(WeakHashMap<String, String> params);
    }

    interface Model {
        Subscription getUserInfo(String userId, DefaultSubscriber<UserInfoBean> subscriber);

        Subscription follow(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber);
    }
}
