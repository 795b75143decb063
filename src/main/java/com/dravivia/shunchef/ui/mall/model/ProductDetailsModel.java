/*
 * Groups the network calls a product details screen uses: the product itself, adding to the cart,
 * the cart count, a phone lookup and stock information. Every method calls HttpManager.api,
 * applies RxHelper.handleResult(), and subscribes the caller's subscriber, returning a
 * Subscription the caller can unsubscribe. Nothing is cached or shared between calls, so if the
 * count should include a newly added item, the caller must run getShopCartCount after addShopCart.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.ProductDetailsBean;
import com.dravivia.shunchef.ui.mall.contract.ProductDetailsContract;

import java.util.WeakHashMap;

import rx.Subscription;

public class ProductDetailsModel implements ProductDetailsContract.Model {
    /**
     * Only this method takes a plain int id instead of a parameter map.
     */
    @Override
    public Subscription getProductDetails(int productId, DefaultSubscriber<ProductDetailsBean> subscriber) {
        return HttpManager.api.getProductDetails(productId)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription addShopCart(WeakHashMap<String, Object> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.addShopCart(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription getShopCartCount(DefaultSubscriber<String> subscriber) {
        return HttpManager.api.getShopCartCount()
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * The phone and stock results both reach the subscriber as plain Strings.
     */
    @Override
    public Subscription getPhone(WeakHashMap<String, Object> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.getPhone(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription getStockInfo(WeakHashMap<String, Object> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.getStockInfo(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
