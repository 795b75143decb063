/*
 * Sends the video tutorial screen's requests: details, comments, like and unlike, follow, and add
 * or remove favourite. Every method subscribes the caller's subscriber right away and returns the
 * Subscription. getCreationDetails and addSupport also show a toast when the raw response carries
 * a non-zero integral value. To do that they switch to the Android main thread and inspect the
 * response before RxHelper.handleResult() unwraps it. The other methods only unwrap and subscribe.
 */
package com.dravivia.shunchef.ui.home.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.dravivia.shunchef.ui.home.contract.VideoContract;

import java.util.WeakHashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 视频教程M类
 */

public class VideoModel implements VideoContract.Model {

    @Override
    public Subscription getCreationDetails(int  id,DefaultSubscriber<CreationDetailsBean> defaultSubscriber) {
        // observeOn must come before the filter because the filter shows a toast, which has to run
        // on the main thread. The filter sits before handleResult because only the wrapped
        // BaseModel still carries the integral field.
        return HttpManager.api.getCreationDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<CreationDetailsBean>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<CreationDetailsBean> creationDetailsBeanBaseModel) {
                        // The filter returns true for every response, so it drops nothing and
                        // serves only for the toast. An integral of "5" shows the message with 5;
                        // null, empty or "0" shows nothing.
                        if (!TextUtils.isEmpty(creationDetailsBeanBaseModel.integral)&&!creationDetailsBeanBaseModel.integral.equals("0")){
                            ToastUtils.showShort("浏览视频，获得"+creationDetailsBeanBaseModel.integral+"积分");
                        }
                        return true;
                    }
                })
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

    @Override
    public Subscription addSupport(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<String> defaultSubscriber) {
        return HttpManager.api.addSupport(weakHashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<String>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<String> creationDetailsBeanBaseModel) {
                        // Same rule as the details toast: "0", empty or null stay silent, and any
                        // other value is shown in the like message. The response passes on either
                        // way.
                        if (!TextUtils.isEmpty(creationDetailsBeanBaseModel.integral)&&!"0".equals(creationDetailsBeanBaseModel.integral)){
                            ToastUtils.showShort("点赞成功，获得"+creationDetailsBeanBaseModel.integral+"积分");
                        }
                        return true;
                    }
                })
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

    @Override
    public Subscription cancelSupport(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<String> defaultSubscriber) {
        // Unlike addSupport, there is no main-thread switch or toast here; the observable goes
        // straight to handleResult.
        return HttpManager.api.cancelSupport(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

    @Override
    public Subscription follow(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<String> defaultSubscriber) {
        return HttpManager.api.follow(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

    @Override
    public Subscription getAddCollect(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<String> defaultSubscriber) {
        return HttpManager.api.getAddCollect(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

    @Override
    public Subscription getCanceCollect(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<String> defaultSubscriber) {
                return HttpManager.api.getCancelCollect(weakHashMap)
                        .compose(RxHelper.handleResult())
                        .subscribe(defaultSubscriber);
    }

    /**
     * Comments come back as a CreationDetailsBean rather than a list type, and the presenter hands
     * that whole bean to the view.
     */
    @Override
    public Subscription getCommList(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<CreationDetailsBean> defaultSubscriber) {
        return HttpManager.api.getCommList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }
}
