/*
 * Fetches a product list for a type: getTypeList hands its parameters to
 * HttpManager.api.getProductTypeList, applies RxHelper.handleResult(), and subscribes the caller's
 * subscriber, returning the Subscription so the caller can cancel the request.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.CommodityTypeContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class CommodityTypeModel implements CommodityTypeContract.Model {
    @Override
    public Subscription getTypeList(WeakHashMap<String, Object> params, DefaultSubscriber<List<ProductBean>> subscriber) {
        return HttpManager.api.getProductTypeList(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
