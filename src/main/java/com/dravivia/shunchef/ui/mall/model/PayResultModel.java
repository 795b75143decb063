/*
 * Serves the payment result screen with two independent requests: the paid order's details and a
 * product list. Both forward to HttpManager.api, apply RxHelper.handleResult(), and subscribe the
 * caller's subscriber without keeping any state.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.OrderDetailsBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.PayResultContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class PayResultModel implements PayResultContract.Model {
    /**
     * Reuses getProductList, as MallModel does for its recommendations.
     */
    @Override
    public Subscription getRecommendProductList(WeakHashMap<String, Object> params, DefaultSubscriber<List<ProductBean>> subscriber) {
        return HttpManager.api.getProductList(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Order parameters here are String-valued, unlike the Object-valued map used for the product
     * list.
     */
    @Override
    public Subscription getPayOrder(WeakHashMap<String, String> params, DefaultSubscriber<OrderDetailsBean> subscriber) {
        return HttpManager.api.getPayOrder(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
