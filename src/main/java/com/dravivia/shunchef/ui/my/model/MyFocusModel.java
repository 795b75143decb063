/*
 * Fetches a focus list and sends follow requests, each as one HttpManager.api call. Its result
 * passes through RxHelper.handleResult to the given subscriber, and the returned Subscription lets
 * the caller cancel it.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.MyFocusOrFansBean;
import com.dravivia.shunchef.ui.my.contract.MyFocusContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MyFocusModel implements MyFocusContract.Model {

    /**
     * This is identical to MyFansModel.getFansList and calls getAttentionOrFansList, so only the
     * params passed in decide which list comes back.
     */
    @Override
    public Subscription getFocusList(WeakHashMap<String, String> params, DefaultSubscriber<List<MyFocusOrFansBean>> subscriber) {
        return HttpManager.api.getAttentionOrFansList(params)
                .compose(RxHelper.<List<MyFocusOrFansBean>>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription follow(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.follow(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }
}
