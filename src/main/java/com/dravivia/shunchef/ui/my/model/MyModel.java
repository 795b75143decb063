/*
 * Loads data for the profile page. getMyInfo fetches a UserInfoBean by uid, and getSum fetches a
 * list of IsReadNumBean from params. Both route through RxHelper.handleResult to the subscriber
 * and return the Subscription. They share no state, so they may run in either order.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MyContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MyModel implements MyContract.Model {

    @Override
    public Subscription getMyInfo(String uid, DefaultSubscriber<UserInfoBean> subscriber) {
        return HttpManager.api.getUserInfo(uid)
                .compose(RxHelper.<UserInfoBean>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription getSum(WeakHashMap<String, String> params, DefaultSubscriber<List<IsReadNumBean>> subscriber) {
        return HttpManager.api.getIsReadNum(params)
                .compose(RxHelper.<List<IsReadNumBean>>handleResult())
                .subscribe(subscriber);
    }
}
