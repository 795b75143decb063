/*
 * Wraps three address-related network calls behind the add-address contract. Each method forwards
 * the caller's parameters to the matching call on HttpManager.api, passes the stream through
 * RxHelper.handleResult(), and subscribes the caller's subscriber. Subscribing is what starts the
 * work in Rx, so each chain ends in subscribe. No state is kept between calls, so the methods can
 * be used in any order.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.RegionBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.contract.AddShopAddressContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class AddShopAddressModel implements AddShopAddressContract.Model {
    @Override
    public Subscription addShopAddress(WeakHashMap<String, String> params, DefaultSubscriber<ShopAddressBean> subscriber) {
        return HttpManager.api.addShopAddress(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Unlike addShopAddress, this map holds Object values, so it can carry parameters that are not
     * strings.
     */
    @Override
    public Subscription getUpateAddress(WeakHashMap<String, Object> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.getUpateAddress(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription getRegion(WeakHashMap<String, Object> params, DefaultSubscriber<List<RegionBean>> subscriber) {
        return HttpManager.api.getRegion(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
