/*
 * Loads the data for the mall's front page: banners, product classes and a recommended product
 * list. Each method is a thin pass-through that calls HttpManager.api, applies
 * RxHelper.handleResult(), and subscribes the caller's subscriber. It returns the Subscription so
 * the caller can unsubscribe later.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.mall.bean.MallProductClassBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.MallContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MallModel implements MallContract.Model {
    @Override
    public Subscription getMallBanner(DefaultSubscriber<List<MallBannerBean>> subscriber) {
        return HttpManager.api.getMallBanner()
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription getMallProductClass(DefaultSubscriber<List<MallProductClassBean>> subscriber) {
        return HttpManager.api.getMallProductClass()
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Recommendations come from the general getProductList call, so which products are returned
     * depends on the params the caller supplies. PayResultModel and the search models issue the
     * same call.
     */
    @Override
    public Subscription getRecommendProductList(WeakHashMap<String, Object> params, DefaultSubscriber<List<ProductBean>> subscriber) {
        return HttpManager.api.getProductList(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
