/*
 * Serves two requests: a user profile looked up by id, and the result of the API's getIsReadNum
 * for the caller's parameters. Each passes its observable through RxHelper.handleResult,
 * subscribes the caller's subscriber and returns the Subscription so the caller can cancel it.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MessageCenterContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MessageCenterModel implements MessageCenterContract.Model {
    @Override
    public Subscription getUserInfo(String id, DefaultSubscriber<UserInfoBean> subscriber) {
        return HttpManager.api.getUserInfo(id)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * The method is named getSum, but it calls the API's getIsReadNum and delivers a list of
     * IsReadNumBean.
     */
    @Override
    public Subscription getSum(WeakHashMap<String, String> param, DefaultSubscriber<List<IsReadNumBean>> subscriber) {
        return HttpManager.api.getIsReadNum(param)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
