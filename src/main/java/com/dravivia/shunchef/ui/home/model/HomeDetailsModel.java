/*
 * Requests the home content list for the second-level category screen. It passes the query map
 * straight to the API and subscribes the caller's subscriber to the unwrapped list.
 */
package com.dravivia.shunchef.ui.home.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.contract.HomeDetailsContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

/**
 * 创作二级分类M类
 */

public class HomeDetailsModel implements HomeDetailsContract.Model {


    @Override
    public Subscription getHomeList(WeakHashMap<String, Object> weakHashMap, DefaultSubscriber<List<HomeBean>> defaultSubscriber) {
        // The map's keys and values are forwarded untouched; this method adds no paging or default
        // parameters.
        return HttpManager.api.getHomeList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }



}
