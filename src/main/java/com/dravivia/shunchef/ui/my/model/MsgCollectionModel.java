/*
 * Fetches the message collect list for the caller's parameter map. The API's getMsgCollectList
 * observable is passed through RxHelper.handleResult and subscribed with the given subscriber,
 * which receives MsgCollectListBean items. The Subscription is returned for cancelling.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.MsgCollectListBean;
import com.dravivia.shunchef.ui.my.contract.MsgCollectionContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MsgCollectionModel implements MsgCollectionContract.Model {
    @Override
    public Subscription getCollectList(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<List<MsgCollectListBean>> subscriber) {
        return HttpManager.api.getMsgCollectList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
