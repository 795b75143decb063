/*
 * Fetches the coupon log with the caller's request parameters. The API observable is passed
 * through RxHelper.handleResult and subscribed with the caller's subscriber, which receives a list
 * of CouponHistoryBean. The Subscription is returned so the caller can cancel it.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.CouponHistoryBean;
import com.dravivia.shunchef.ui.my.contract.CouponHistoryContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class CouponHistoryModel implements CouponHistoryContract.Model {
    @Override
    public Subscription getCouponLog(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<List<CouponHistoryBean>> subscriber) {
        return HttpManager.api.getCouponLog(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
