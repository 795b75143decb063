/*
 * Backs the shopping cart: getShopCartList loads cart items as ShopCardBeanWithName entries, and
 * deleteProduct removes a product by id. Both call HttpManager.api, apply RxHelper.handleResult()
 * and subscribe the caller's subscriber.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.ShopCardBeanWithName;
import com.dravivia.shunchef.ui.mall.contract.ShopCartContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class ShopCartModel implements ShopCartContract.Model {
    @Override
    public Subscription getShopCartList(WeakHashMap<String, Object> params, DefaultSubscriber<List<ShopCardBeanWithName>> subscriber) {
        return HttpManager.api.getShopCartList(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Deletion is keyed only by productId, and the list is not refreshed here, so the caller must
     * reload it to reflect the removal.
     */
    @Override
    public Subscription deleteProduct(int productId, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.deleteShopCartProduct(productId)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
