/*
 * Serves three wallet requests, each taking the caller's parameter map: getWechatMoney,
 * getAlipayMoney and getWalletRecordList on the API. Each passes its observable through
 * RxHelper.handleResult, subscribes the given subscriber and returns the Subscription so the
 * caller can cancel it. Unlike most models here, the maps hold Object values.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.dravivia.shunchef.ui.my.bean.WechatBean;
import com.dravivia.shunchef.ui.my.contract.MyChongZhiContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MyChongZhiModel implements MyChongZhiContract.Model {
    @Override
    public Subscription getWechatMoney(WeakHashMap<String, Object> weakHashMap, DefaultSubscriber<WechatBean> subscriber) {
        return HttpManager.api.getWechatMoney(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * The method is named getAlipayPay but calls the API's getAlipayMoney, and the subscriber
     * receives a String.
     */
    @Override
    public Subscription getAlipayPay(WeakHashMap<String, Object> weakHashMap, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.getAlipayMoney(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Delivers the wallet record list as WalletRecordBean items.
     */
    @Override
    public Subscription getList(WeakHashMap<String, Object> weakHashMap, DefaultSubscriber<List<WalletRecordBean>> subscriber) {
        return HttpManager.api.getWalletRecordList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
