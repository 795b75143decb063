/*
 * Fetches a user profile by id with the API's getUserInfo, the same call MessageCenterModel makes.
 * The observable is passed through RxHelper.handleResult and subscribed with the caller's
 * subscriber. The Subscription is returned for cancelling.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MyCreationAndDynamicContract;

import rx.Subscription;

public class MyCreationAndDynamicModel implements MyCreationAndDynamicContract.Model {
    @Override
    public Subscription getUserInfo(String id, DefaultSubscriber<UserInfoBean> subscriber) {
        return HttpManager.api.getUserInfo(id)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
