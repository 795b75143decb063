/*
 * Each method starts an Api request, unwraps the reply envelope with RxHelper on the io thread,
 * subscribes the caller's subscriber and returns the subscription.
 */
package com.dravivia.shunchef.ui;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.bean.JifenRecordListBean;
import com.dravivia.shunchef.bean.MyProductBean;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.VersionBean;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class GlobalModel implements GlobalContract.Model {
    @Override
    public Subscription getMyProductList(int uid, DefaultSubscriber<List<MyProductBean>> subscriber) {
        return HttpManager.api.getMyShopProduct(uid).compose(RxHelper.<List<MyProductBean>>handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription getJifenRecord(int uid, int page, DefaultSubscriber<List<JifenRecordListBean>> subscriber) {
        // 10 is the page size; page goes through as the caller counts it.
        return HttpManager.api.getJifenRecord(uid, 10, page).compose(RxHelper.<List<JifenRecordListBean>>handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription getVersion(DefaultSubscriber<VersionBean> subscriber) {
        // The version check sends only the device type.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("device", "android");
        return HttpManager.api.getVersion(map).compose(RxHelper.<VersionBean>handleResult()).subscribe(subscriber);
    }
}
