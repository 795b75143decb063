/*
 * Fetches a list of product assessments: getProductAssessList hands its parameters to
 * HttpManager.api, applies RxHelper.handleResult(), and subscribes the caller's subscriber. It
 * returns the Subscription so the request can be cancelled.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.bean.ProductAssessBean;
import com.dravivia.shunchef.ui.mall.contract.ProductAssessListContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class ProductAssessListModel implements ProductAssessListContract.Model {
    @Override
    public Subscription getProductAssessList(WeakHashMap<String, Object> params, DefaultSubscriber<List<ProductAssessBean>> subscriber) {
        return HttpManager.api.getProductAssessList(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
