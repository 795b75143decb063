/*
 * Contract for a screen that loads a UserInfoBean by user id and a list of IsReadNumBean from
 * string parameters. Each Presenter method has a Model counterpart that returns an rx Subscription
 * and delivers its result to a DefaultSubscriber. The View receives the results in
 * getUserInfoSuccess and getSum, and also sets up its title bar and RxBus.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface MessageCenterContract {

    interface Model {
        Subscription getUserInfo(String userId, DefaultSubscriber<UserInfoBean> subscriber);

        Subscription getSum(WeakHashMap<String,String> params, DefaultSubscriber<List<IsReadNumBean>> subscriber);
    }

    interface View extends BaseView {

        void initTitleBar();

        void initRxBus();

        void getUserInfoSuccess(UserInfoBean data);

        void getSum(List<IsReadNumBean> data);
    }

    interface Presenter extends BasePresenter {
        void getUserInfo(String userId);

        void getSum(WeakHashMap<String,String> params);
    }
}
