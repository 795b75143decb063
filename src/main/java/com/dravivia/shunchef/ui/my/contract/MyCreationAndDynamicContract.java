/*
 * Minimal contract for loading one user's UserInfoBean by id. The Presenter's getUserInfo matches
 * a Model call that returns an rx Subscription and reports to a DefaultSubscriber, and the View
 * receives the bean in getUserInfoSuccess.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import rx.Subscription;

public interface MyCreationAndDynamicContract {

    interface Model {

        Subscription getUserInfo(String userId,DefaultSubscriber<UserInfoBean> subscriber);
    }

    interface View extends BaseView {

        void getUserInfoSuccess(UserInfoBean data);
    }

    interface Presenter extends BasePresenter {

        void getUserInfo(String userId);
    }
}
