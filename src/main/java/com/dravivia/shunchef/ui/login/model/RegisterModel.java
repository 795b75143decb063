/*
 * Carries out the registration contract's requests through HttpManager.api. Each method passes its
 * map or user id to one api method, composes the result with RxHelper.handleResult() and
 * subscribes the given DefaultSubscriber. It returns the resulting Subscription and keeps no state
 * between calls.
 */
package com.dravivia.shunchef.ui.login.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.login.bean.CodeBean;
import com.dravivia.shunchef.ui.login.bean.RegisterBean;
import com.dravivia.shunchef.ui.login.contract.RegisterContract;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;

import java.util.WeakHashMap;

import rx.Subscription;

public class RegisterModel implements RegisterContract.Model {

    @Override
    public Subscription sendCode(WeakHashMap<String,Object> map, DefaultSubscriber<CodeBean> subscriber) {
        // Unlike the String maps of the other calls, this map accepts Object values; the result
        // reaches the subscriber as a CodeBean.
        return HttpManager.api.sendCode(map).compose(RxHelper.handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription register(WeakHashMap<String,String> map, DefaultSubscriber<RegisterBean> subscriber) {
        return HttpManager.api.register(map).compose(RxHelper.handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription modifyPwd(WeakHashMap<String,String> map, DefaultSubscriber<String> subscriber) {
        // The result type here is a plain String rather than a bean.
        return HttpManager.api.modifyPwd(map).compose(RxHelper.handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription getMyInfo(String userId, DefaultSubscriber<UserInfoBean> subscriber) {
        // Same call as LoginModel.getMyInfo: the user id alone goes to getUserInfo.
        return HttpManager.api.getUserInfo(userId).compose(RxHelper.handleResult()).subscribe(subscriber);
    }
}
