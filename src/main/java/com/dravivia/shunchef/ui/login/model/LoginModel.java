/*
 * Carries out the login contract's requests through HttpManager.api. Each method passes the
 * caller's map or user id to one api method and composes the result with RxHelper.handleResult().
 * It then subscribes the caller's DefaultSubscriber, so the outcome comes back only through that
 * subscriber. The class keeps no state of its own, and the Subscription it returns is what the
 * caller can use to unsubscribe.
 */
package com.dravivia.shunchef.ui.login.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.login.contract.LoginContract;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;

import java.util.WeakHashMap;

import rx.Subscription;

public class LoginModel implements LoginContract.Model {
    @Override
    public Subscription login(WeakHashMap<String,String> map, DefaultSubscriber<UserBean> subscriber) {
        // Password login goes to the api method pwdLogin; the other three logins map onto api
        // methods with their own names.
        return HttpManager.api.pwdLogin(map).compose(RxHelper.handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription weChatLogin(WeakHashMap<String,String> map, DefaultSubscriber<UserBean> subscriber) {
        return HttpManager.api.weChatLogin(map).compose(RxHelper.handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription qqLogin(WeakHashMap<String,String> map, DefaultSubscriber<UserBean> subscriber) {
        // qqLogin, weChatLogin and weboLogin differ only in the api method called; all three yield
        // a UserBean.
        return HttpManager.api.qqLogin(map).compose(RxHelper.handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription weboLogin(WeakHashMap<String,String> map, DefaultSubscriber<UserBean> subscriber) {
        return HttpManager.api.weboLogin(map).compose(RxHelper.handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription getMyInfo(String userId, DefaultSubscriber<UserInfoBean> subscriber) {
        // Sends only the user id, not a map; RegisterModel.getMyInfo makes the identical call.
        return HttpManager.api.getUserInfo(userId).compose(RxHelper.handleResult()).subscribe(subscriber);
    }
}
