/*
 * Fetches one user's profile by id and sends follow requests. Each call chains HttpManager.api
 * through RxHelper.handleResult into the caller's subscriber and returns the Subscription.
 */
package com.dravivia.shunchef.ui.find.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.find.contract.UserInfoContract;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;

import java.util.WeakHashMap;

import rx.Subscription;

public class UserInfoModel implements UserInfoContract.Model {


    /**
     * userId is a String here, unlike the int ids used for posts and recommended users.
     */
    @Override
    public Subscription getUserInfo(String userId, DefaultSubscriber<UserInfoBean> subscriber) {
        return HttpManager.api.getUserInfo(userId)
                .compose(RxHelper.<UserInfoBean>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription follow(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.follow(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

}
