/*
 * Supports the product search screen: searchProduct runs a query through the general
 * getProductList call, and getHot fetches the getHotSearch result as a String array. Both apply
 * RxHelper.handleResult() and subscribe the caller's subscriber.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.SearchProductContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class SearchProductModel implements SearchProductContract.Model {
    @Override
    public Subscription searchProduct(WeakHashMap<String, Object> params, DefaultSubscriber<List<ProductBean>> subscriber) {
        return HttpManager.api.getProductList(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * getHot sends no parameters at all, unlike searchProduct.
     */
    @Override
    public Subscription getHot(DefaultSubscriber<String[]> subscriber) {
        return HttpManager.api.getHotSearch()
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
