/*
 * Fetches the message comment list for the caller's parameter map. The API's getMsgCommentList
 * observable is passed through RxHelper.handleResult and subscribed with the given subscriber,
 * which receives MsgCommentListBean items. The Subscription is returned for cancelling.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.MsgCommentListBean;
import com.dravivia.shunchef.ui.my.contract.MsgCommentContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MsgCommentModel implements MsgCommentContract.Model {
    @Override
    public Subscription getCommenttList(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<List<MsgCommentListBean>> subscriber) {
        return HttpManager.api.getMsgCommentList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
