/*
 * Declares the MVP roles for the wallet screen. The Presenter loads the balance, a wallet record
 * list with a separate load-more call, and an IntegralShopBean list by page number. The Model
 * returns an RxJava Subscription per request and passes each result to a DefaultSubscriber. The
 * View sees each result through its own success callback.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.IntegralShopBean;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

/**
 * description：我的钱包的契约类
 */
public interface MyWalletContract {
    interface View extends BaseView {
        void initTitleBar();

        void initRefreshLayout();

        void initRecyclerView();

        void getBalanceSuccess(BalanceBean balanceBean);

        void getWalletRecordListSuccess(List<WalletRecordBean> data);

        void getIntegralShopListSuccess(List<IntegralShopBean> data);
    }

    interface Model {
        Subscription getBalance(WeakHashMap<String, Object> requestParams, DefaultSubscriber<BalanceBean> subscriber);

        Subscription getWalletRecordList(WeakHashMap<String, Object> requestParams, DefaultSubscriber<List<WalletRecordBean>> subscriber);

        /**
         * The shop list is keyed only by an int page, while the balance and record requests take
         * Object-valued parameter maps.
         */
        Subscription getIntegralShopList(int page, DefaultSubscriber<List<IntegralShopBean>> subscriber);
    }

    interface Presenter extends BasePresenter {
        void getBalance(WeakHashMap<String, Object> requestParams);

        void getWalletRecordList(WeakHashMap<String, Object> requestParams);

        void loadMoreWalletRecordList(WeakHashMap<String, Object> requestParams);

        void getIntegralShopList(int page);
    }
}
