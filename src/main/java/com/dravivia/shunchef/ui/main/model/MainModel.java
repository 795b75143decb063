/*
 * Fetches the unread counts from the API, unwraps the response with RxHelper, and delivers it to
 * the given subscriber.
 */
package com.dravivia.shunchef.ui.main.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.main.contract.MainContract;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MainModel implements MainContract.Model {
    @Override
    public Subscription getSum(WeakHashMap<String, String> params, DefaultSubscriber<List<IsReadNumBean>> subscriber) {
        // The returned Subscription can be used to cancel the request.
        return HttpManager.api.getIsReadNum(params)
                .compose(RxHelper.<List<IsReadNumBean>>handleResult())
                .subscribe(subscriber);
    }
}
