/*
 * Fetches the message support list for the caller's parameter map. The API's getMsgSupportList
 * observable is passed through RxHelper.handleResult and subscribed with the given subscriber,
 * which receives MsgSupportListBean items. The Subscription is returned for cancelling.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.MsgSupportListBean;
import com.dravivia.shunchef.ui.my.contract.MsgDianZanContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MsgDianZanModel implements MsgDianZanContract.Model {
    @Override
    public Subscription getSupportList(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<List<MsgSupportListBean>> subscriber) {
        return HttpManager.api.getMsgSupportList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
