/*
 * Groups the home screen's four network reads: the content list, the category types, the list for
 * one type, and the video banners. Each method builds the API observable, unwraps it with
 * RxHelper.handleResult() and subscribes the given subscriber immediately. It returns the
 * Subscription so the caller can cancel it. No state is held, so the methods may be called in any
 * order.
 */
package com.dravivia.shunchef.ui.home.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.HomeTypeListBean;
import com.dravivia.shunchef.ui.home.contract.HomeContract;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

/**
 * 创作M类
 */

public class HomeModel implements HomeContract.Model {


    @Override
    public Subscription getHomeList(WeakHashMap<String, Object> weakHashMap, DefaultSubscriber<List<HomeBean>> defaultSubscriber) {
        return HttpManager.api.getHomeList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

    /**
     * Takes no parameters, unlike the two list requests, so the category types are fetched the
     * same way on every call.
     */
    @Override
    public Subscription getHomeType(DefaultSubscriber<List<HomeTypeListBean>> defaultSubscriber) {
        return HttpManager.api.getHomeType()
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

    @Override
    public Subscription getHomeTypeList(WeakHashMap<String, Object> weakHashMap, DefaultSubscriber<List<HomeBean>> defaultSubscriber) {
        return HttpManager.api.getHomeTypeList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

    /**
     * Banners come from the video banner endpoint but reuse the mall banner bean type.
     */
    @Override
    public Subscription getVideoBanner(DefaultSubscriber<List<MallBannerBean>> defaultSubscriber) {
        return HttpManager.api.getVideoBanners()
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

}
