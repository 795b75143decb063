/*
 * Manages the user's saved shipping addresses: listing them by user id, deleting one and marking
 * one as default. Each method is a stateless pass-through to HttpManager.api that applies
 * RxHelper.handleResult() and subscribes the caller's subscriber. After a delete or a default
 * change, the caller must request the list again to see the update.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.contract.ShopAddressContract;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class ShopAddressModel implements ShopAddressContract.Model {
    /**
     * The list call takes a bare userId string rather than a parameter map.
     */
    @Override
    public Subscription getAddresList(String userId, DefaultSubscriber<List<AddresListBean>> subscriber) {
        return HttpManager.api.getAddressList(userId)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription getAddresDelete(WeakHashMap<String, Object> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.getAddressDelete(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription getAddresDefault(WeakHashMap<String, Object> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.getAddressDefault(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
