/*
 * Wraps three requests: the balance and the record list from Object-valued parameter maps, and the
 * integral shop list from an int cid. Each response passes through RxHelper.handleResult to the
 * given subscriber, and the Subscription is returned for cancelling.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.IntegralShopBean;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.dravivia.shunchef.ui.my.contract.MyWalletContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MyWalletModel implements MyWalletContract.Model {



    @Override
    public Subscription getBalance(WeakHashMap<String, Object> param, DefaultSubscriber<BalanceBean> subscriber) {
        return HttpManager.api.getBalance(param)
                .compose(RxHelper.<BalanceBean>handleResult())
                .subscribe(subscriber);
    }


    /**
     * Map values are Object, so non-String entries can go into params without conversion.
     */
    @Override
    public Subscription getWalletRecordList(WeakHashMap<String, Object> params, DefaultSubscriber<List<WalletRecordBean>> subscriber) {
        return HttpManager.api.getWalletRecordList(params)
                .compose(RxHelper.<List<WalletRecordBean>>handleResult())
                .subscribe(subscriber);
    }

    /**
     * The int cid goes to integralshop unchanged. This call takes no map and reads no stored user
     * id.
     */
    @Override
    public Subscription getIntegralShopList(int cid, DefaultSubscriber<List<IntegralShopBean>> subscriber) {
        return HttpManager.api.integralshop(cid)
                .compose(RxHelper.<List<IntegralShopBean>>handleResult())
                .subscribe(subscriber);
    }
}
