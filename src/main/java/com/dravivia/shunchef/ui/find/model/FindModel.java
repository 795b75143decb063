/*
 * Backs the discovery screen: recommended users, a paged post feed, and like, unlike, follow and
 * group-creation actions. Each method builds an observable from HttpManager.api, unwraps it with
 * RxHelper.handleResult for the expected type, subscribes the given DefaultSubscriber and returns
 * the Subscription. addSupport also shows the earned-points toast on the main thread before
 * unwrapping. The class holds no fields.
 */
package com.dravivia.shunchef.ui.find.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.find.bean.FindRecommendUserBean;
import com.dravivia.shunchef.ui.find.contract.FindContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FindModel implements FindContract.Model {

    /**
     * The result is a list of FindRecommendUserBean, and handleResult's type argument must match
     * the subscriber's List type.
     */
    @Override
    public Subscription getRecommendUserList(int uid, DefaultSubscriber<List<FindRecommendUserBean>> subscriber) {
        // uid goes to the API unchanged; no range check is made here.
        return HttpManager.api.getFindRecommendUserList(uid)
                .compose(RxHelper.<List<FindRecommendUserBean>>handleResult())
                .subscribe(subscriber);
    }

    /**
     * The same call serves both refresh and load-more. Which page is fetched depends only on the
     * params the presenter builds.
     */
    @Override
    public Subscription getDynamicList(WeakHashMap<String, Object> params, DefaultSubscriber<List<DynamicBean>> subscriber) {
        return HttpManager.api.getDynamicList(params)
                .compose(RxHelper.<List<DynamicBean>>handleResult())
                .subscribe(subscriber);
    }

    /**
     * Mirrors DynamicDetailsModel.addSupport: the envelope's integral field is read before
     * handleResult narrows the stream to String.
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

    /**
     * Unlike addSupport, cancelling a like reads no points and shows no toast.
     */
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
    public Subscription createGroup(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.createGroup(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

}
