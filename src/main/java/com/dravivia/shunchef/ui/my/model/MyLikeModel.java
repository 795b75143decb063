/*
 * Fetches the like list with one getMyLikeList request built from params. The result passes
 * through RxHelper.handleResult to the subscriber, and the Subscription is returned so the caller
 * can unsubscribe.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.MyListBean;
import com.dravivia.shunchef.ui.my.contract.MyLikeContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MyLikeModel implements MyLikeContract.Model {

    @Override
    public Subscription getMyLikeList(WeakHashMap<String, String> params, DefaultSubscriber<List<MyListBean>> subscriber) {
        return HttpManager.api.getMyLikeList(params)
                .compose(RxHelper.<List<MyListBean>>handleResult())
                .subscribe(subscriber);
    }
}
