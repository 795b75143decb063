/*
 * Searches works by calling the general getHomeList call with the caller's parameters, applying
 * RxHelper.handleResult() and subscribing the caller's subscriber, so results come back as the
 * same HomeBean items as the home list.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.mall.contract.SearchWorksContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class SearchWorksModel implements SearchWorksContract.Model {
    @Override
    public Subscription searWorks(WeakHashMap<String, Object> params, DefaultSubscriber<List<HomeBean>> subscriber) {
        return HttpManager.api.getHomeList(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
