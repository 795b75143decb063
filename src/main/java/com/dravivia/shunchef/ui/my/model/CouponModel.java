/*
 * Serves two coupon-list requests, one through the API's getCouponList and one through
 * getOrderCoupon, both taking the caller's parameter map. Each passes its observable through
 * RxHelper.handleResult, subscribes the given subscriber, which receives a list of CouponListBean,
 * and returns the Subscription for cancelling.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.CouponListBean;
import com.dravivia.shunchef.ui.my.contract.CouponContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class CouponModel implements CouponContract.Model {
    @Override
    public Subscription getCouponList(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<List<CouponListBean>> subscriber) {
        return HttpManager.api.getCouponList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Same result type as getCouponList, but it calls the API's getOrderCoupon instead.
     */
    @Override
    public Subscription getOrderCoupon(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<List<CouponListBean>> subscriber) {
        return HttpManager.api.getOrderCoupon(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
