/*
 * Defines the model, view and presenter roles for registration, password change, sending a code
 * and loading user info. Each Presenter call goes to the Model method of the same name with a
 * typed DefaultSubscriber, and the outcome comes back through the matching View callback. sendCode
 * alone takes a map of Object values; the others take String maps or a user id.
 */
package com.dravivia.shunchef.ui.login.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.login.bean.CodeBean;
import com.dravivia.shunchef.ui.login.bean.RegisterBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.WeakHashMap;

import rx.Subscription;

public interface RegisterContract {

    interface Model {
        Subscription sendCode(WeakHashMap<String,Object> map, DefaultSubscriber<CodeBean> subscriber);

        Subscription register(WeakHashMap<String,String> map, DefaultSubscriber<RegisterBean> subscriber);

        Subscription modifyPwd(WeakHashMap<String,String> map, DefaultSubscriber<String> subscriber);

        Subscription getMyInfo(String userId, DefaultSubscriber<UserInfoBean> subscriber);
    }

    /**
     * Only registerSuccess and getMyInfoSuccess carry data; modifyPwdSuccess and sendCodeSuccess
     * report success alone, so those response bodies never reach the view.
     */
    interface View extends BaseView {
        void registerSuccess(String userId);

        void modifyPwdSuccess();

        void sendCodeSuccess();

        void getMyInfoSuccess(UserInfoBean userInfo);
    }

    interface Presenter extends BasePresenter {
        void register(WeakHashMap<String,String> map);

        void modifyPwd(WeakHashMap<String,String> map);

        void sendCode(WeakHashMap<String,Object> map);

        void getMyInfo(String userId);
    }
}
