/*
 * Fetches the user's creation list for the caller's parameter map through the API's getMyCreation.
 * The observable is passed through RxHelper.handleResult, and the subscriber receives HomeBean
 * items. The Subscription is returned so the caller can cancel it.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.my.contract.MyCreationContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MyCreationModel implements MyCreationContract.Model {
    @Override
    public Subscription getUserCreation(WeakHashMap<String, Object> weakHashMap, DefaultSubscriber<List<HomeBean>> subscriber) {
        return HttpManager.api.getMyCreation(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
