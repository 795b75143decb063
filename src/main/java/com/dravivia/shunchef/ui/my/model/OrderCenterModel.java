/*
 * Wraps the order requests: listing, details, two payment starts, cancel and confirm. Each method
 * makes one HttpManager.api call, passes the response through RxHelper.handleResult and subscribes
 * the caller's subscriber, returning the Subscription. No state is held, so the order of calls is
 * up to the caller.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.dravivia.shunchef.ui.my.contract.OrderCenterContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class OrderCenterModel implements OrderCenterContract.Model {

    @Override
    public Subscription getOrderList(WeakHashMap<String, String> map, DefaultSubscriber<List<OrderListBean>> subscriber) {
        return HttpManager.api.getOrderList(map)
                .compose(RxHelper.<List<OrderListBean>>handleResult())
                .subscribe(subscriber);
    }

    /**
     * This takes an Object-valued map, whereas getOrderList takes String values.
     */
    @Override
    public Subscription getOrderDetails(WeakHashMap<String,Object> params, DefaultSubscriber<Order_DetailsBean> subscriber) {
        return HttpManager.api.getOrderInfo(params)
                .compose(RxHelper.<Order_DetailsBean>handleResult())
                .subscribe(subscriber);
    }

    /**
     * The map argument is a String and goes to alipayPay unchanged. The subscriber receives a
     * String result.
     */
    @Override
    public Subscription alipayPay(String map, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.alipayPay(map)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

    /**
     * Only the order id string is sent, and the result arrives as a WxBean.
     */
    @Override
    public Subscription wechatPay(String orderId, DefaultSubscriber<WxBean> subscriber) {
        return HttpManager.api.wechatPay(orderId)
                .compose(RxHelper.<WxBean>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription OrderCancel(String orderId, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.OrderCancel(orderId)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

    /**
     * OrderConfirm takes a parameter map, while OrderCancel takes only the order id string.
     */
    @Override
    public Subscription OrderConfirm(WeakHashMap<String, Object> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.OrderConfirm(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }
}
