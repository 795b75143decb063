/*
 * Fetches one page of FocusGroupBean entries by page number. The API's getFocusGroupList
 * observable is passed through RxHelper.handleResult and subscribed with the caller's subscriber.
 * The Subscription is returned so the caller can cancel it.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.FocusGroupBean;
import com.dravivia.shunchef.ui.my.contract.FocusGroupContract;

import java.util.List;

import rx.Subscription;

public class FocusGroupModel implements FocusGroupContract.Model {
    @Override
    public Subscription getGocusGroupList(int page, DefaultSubscriber<List<FocusGroupBean>> subscriber) {
        return HttpManager.api.getFocusGroupList(page)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
