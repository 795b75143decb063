/*
 * Contract for a wallet-record list and two payment requests. Every Model call takes a WeakHashMap
 * from String to Object, returns an rx Subscription and reports through a DefaultSubscriber.
 * getList yields WalletRecordBean items, getWechatMoney a WechatBean and getAlipayPay a String.
 * The Presenter offers first-load and load-more list calls plus the two payment calls. The View
 * receives each result in its own success callback and ends the refresh or load-more indicator.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.dravivia.shunchef.ui.my.bean.WechatBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface MyChongZhiContract {

    interface Model {

        Subscription getList(WeakHashMap<String,Object> params, DefaultSubscriber<List<WalletRecordBean>> subscriber);

        Subscription getWechatMoney(WeakHashMap<String,Object> params,DefaultSubscriber<WechatBean> subscriber);

        Subscription getAlipayPay(WeakHashMap<String,Object> params,DefaultSubscriber<String> subscriber);
    }

    interface View extends BaseView {
        void initTitleBar();

        void initRefreshLayout();

        void initRecyclerView();

        void getListSuccess(List<WalletRecordBean> data);

        void getWechatSuccess(WechatBean data);

        void getAlipayPaySuccess(String orderNo);

        void finishRefresh();

        void finishLoadMore();
    }

    interface Presenter extends BasePresenter {

        void getList(WeakHashMap<String,Object> params);

        void getloadMoreList(WeakHashMap<String,Object> params);

        void getWechatMoney(WeakHashMap<String,Object> params);

        void getAlipayPay(WeakHashMap<String,Object> params);
    }
}
