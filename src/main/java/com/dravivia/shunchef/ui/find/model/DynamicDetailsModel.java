/*
 * Wraps the network calls behind the post detail screen. Each method asks HttpManager.api for an
 * observable, passes it through RxHelper.handleResult for the expected payload type, subscribes
 * the caller's DefaultSubscriber and returns the Subscription. The presenter supplies every
 * parameter and callback, and the class keeps no state between calls. Only addSupport adds a step
 * before unwrapping: it raises a toast about earned points, read from the raw BaseModel.
 */
package com.dravivia.shunchef.ui.find.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.find.bean.DynamicDetailsBean;
import com.dravivia.shunchef.ui.find.contract.DynamicDetailsContract;

import java.util.WeakHashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class DynamicDetailsModel implements DynamicDetailsContract.Model {


    /**
     * Fetches one post by its id. The type given to handleResult must match the subscriber's
     * DynamicDetailsBean type.
     */
    @Override
    public Subscription getDynamicDetails(int dynamicId, DefaultSubscriber<DynamicDetailsBean> subscriber) {
        return HttpManager.api.getDynamicDetails(dynamicId)
                .compose(RxHelper.<DynamicDetailsBean>handleResult())
                .subscribe(subscriber);
    }

    /**
     * Has the same payload type as getDynamicDetails, but the request is driven by a params map of
     * Object values instead of a single id, so callers can mix value types.
     */
    @Override
    public Subscription getDynamicPage(WeakHashMap<String, Object> params, DefaultSubscriber<DynamicDetailsBean> subscriber) {
        return HttpManager.api.getDynamicPage(params)
                .compose(RxHelper.<DynamicDetailsBean>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription addComment(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.addComment(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

    /**
     * Unlike the other calls, the raw BaseModel is inspected before handleResult. After compose
     * the stream carries only String, so the integral field on the envelope can no longer be read.
     */
    @Override
    public Subscription addSupport(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.addSupport(params)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<String>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<String> response) {
                        // show the points earned, if any
                        if (!TextUtils.isEmpty(response.integral) && !"0".equals(response.integral)) {
                            ToastUtils.showShort("点赞成功，获得" + response.integral + "积分");
                        }

                        return true;
                    }
                })
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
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

    @Override
    public Subscription addBlack(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.addblack(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

    /**
     * The String payload returned for a new group is what the presenter later hands to the view.
     */
    @Override
    public Subscription createGroup(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.createGroup(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

}
