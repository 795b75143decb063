/*
 * Each method wraps one dynamic-feed request: it takes the caller's parameter map and subscriber,
 * sends the call through HttpManager.api, passes the response through RxHelper.handleResult and
 * subscribes the subscriber. It returns the Subscription so the caller can unsubscribe. No state
 * is kept between calls.
 */
package com.dravivia.shunchef.ui.my.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.my.contract.MyDynamicContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyDynamicModel implements MyDynamicContract.Model {

    @Override
    public Subscription getUserDynamic(WeakHashMap<String, Object> params, DefaultSubscriber<List<DynamicBean>> subscriber) {
        return HttpManager.api.getMyWorks(params)
                .compose(RxHelper.<List<DynamicBean>>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription delete(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.getDeleteTrends(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

    /**
     * Unlike the other calls, the raw BaseModel is inspected before RxHelper.handleResult unwraps
     * it, so its integral field is still reachable. Moving to the main thread first lets the toast
     * be shown from the UI thread.
     */
    @Override
    public Subscription addSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.addSupport(params).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<BaseModel<String>, Boolean>() {
            @Override
            public Boolean call(BaseModel<String> model) {
                // The filter always returns true and is used only for its side effect. An integral
                // of "5" shows a short toast naming 5 points, while null, empty or "0" shows
                // nothing, and the item still passes on to handleResult.
                if (!TextUtils.isEmpty(model.integral) && !"0".equals(model.integral)){
                    ToastUtils.showShort("点赞成功，获得"+model.integral+"积分");
                }
                return true;
            }
        }).compose(RxHelper.<String>handleResult()).subscribe(subscriber);
    }

    @Override
    public Subscription cancelSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.cancelSupport(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription follow(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.follow(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }
}
