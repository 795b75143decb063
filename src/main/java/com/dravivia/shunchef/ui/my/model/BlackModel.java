/*
 * Serves the blacklist screen's two requests: it fetches one page of blocked users and sends a
 * request to remove one. Each call passes the API observable through RxHelper.handleResult,
 * subscribes the caller's subscriber and returns the Subscription so the caller can cancel it.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.BlackBean;
import com.dravivia.shunchef.ui.my.contract.BlackContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class BlackModel implements BlackContract.Model {
    @Override
    public Subscription getBlackList(int page, DefaultSubscriber<List<BlackBean>> subscriber) {
        return HttpManager.api.getBlacklist(page)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * The request's fields come entirely from the caller's map.
     */
    @Override
    public Subscription moveBlack(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.moveblack(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
