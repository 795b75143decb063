/*
 * Backs the order-confirmation step with four independent calls: loading the default address,
 * creating an order, and requesting Alipay or WeChat payment data for an order id. Each method
 * forwards to HttpManager.api, applies RxHelper.handleResult(), and subscribes the given
 * subscriber. The class holds no state, so any sequencing between these calls is left to the
 * caller.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.CreateOrderBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.mall.contract.ConfirmOrderContract;

import java.util.WeakHashMap;

import rx.Subscription;

public class ConfirmOrderModel implements ConfirmOrderContract.Model {
    /**
     * This is the only call here that sends no parameters.
     */
    @Override
    public Subscription getDefaultAdress(DefaultSubscriber<ShopAddressBean> subscriber) {
        return HttpManager.api.getDefaultAddress()
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription createOrder(WeakHashMap<String, Object> params, DefaultSubscriber<CreateOrderBean> subscriber) {
        return HttpManager.api.createOrder(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * The two payment methods take the same order id but differ in result type: Alipay's payload
     * reaches the subscriber as a String, while WeChat's arrives as a WxBean.
     */
    @Override
    public Subscription alipayPay(String orderId, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.alipayPay(orderId)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription wechatPay(String orderId, DefaultSubscriber<WxBean> subscriber) {
        return HttpManager.api.wechatPay(orderId)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
