/*
 * Fetches the system message list for the caller's parameter map. The API's getSysMsgList
 * observable is passed through RxHelper.handleResult, and the subscriber receives a single
 * SysMsgBean rather than a list. The Subscription is returned so the caller can cancel it.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.SysMsgBean;
import com.dravivia.shunchef.ui.my.contract.MsgSystemContract;

import java.util.WeakHashMap;

import rx.Subscription;

public class MsgSystemModel implements MsgSystemContract.Model {
    @Override
    public Subscription getSysList(WeakHashMap<String, String> weakHashMap, DefaultSubscriber<SysMsgBean> subscriber) {
        return HttpManager.api.getSysMsgList(weakHashMap)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
