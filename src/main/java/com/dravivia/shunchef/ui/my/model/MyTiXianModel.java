/*
 * Wraps four requests. Balance, getMoney and a money list are built from Object-valued parameter
 * maps, and draw info is built from a uid string. Each response passes through
 * RxHelper.handleResult to the caller's subscriber, and each method returns its Subscription.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.MoneyListBean;
import com.dravivia.shunchef.ui.my.bean.RateBean;
import com.dravivia.shunchef.ui.my.contract.MyTiXianContract;
import com.dravivia.shunchef.util.SPUtil;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class MyTiXianModel implements MyTiXianContract.Model {

    /**
     * This hits the same getBalance endpoint as MyWalletModel.getBalance, with the same
     * Object-valued map type.
     */
    @Override
    public Subscription getBalance(WeakHashMap<String, Object> param, DefaultSubscriber<BalanceBean> subscriber) {
        return HttpManager.api.getBalance(param)
                .compose(RxHelper.<BalanceBean>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription getMoney(WeakHashMap<String, Object> param, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.getMoney(param)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription getMoneyList(WeakHashMap<String, Object> params, DefaultSubscriber<List<MoneyListBean>> subscriber) {
        return HttpManager.api.getMoneyList(params)
                .compose(RxHelper.<List<MoneyListBean>>handleResult())
                .subscribe(subscriber);
    }

    /**
     * Two ids are sent: the int stored under "uid" via SPUtil, read fresh at each call, and the
     * uid string argument, in that order.
     */
    @Override
    public Subscription getDrawInfo(String uid, DefaultSubscriber<RateBean> subscriber) {
        return HttpManager.api.getDrawInfo(SPUtil.getInt("uid"),uid)
                .compose(RxHelper.<RateBean>handleResult())
                .subscribe(subscriber);
    }

}
