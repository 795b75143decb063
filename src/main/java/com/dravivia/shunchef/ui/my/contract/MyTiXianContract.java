/*
 * Declares the MVP roles for the withdrawal screen. The Presenter fetches the balance, the
 * withdrawal record list and rate information, and submits a WeChat withdrawal. Each Model
 * counterpart returns an RxJava Subscription and delivers its result to a DefaultSubscriber. The
 * View gets one callback per result.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.MoneyListBean;
import com.dravivia.shunchef.ui.my.bean.RateBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

/**
 * description：我的提现的契约类
 */
public interface MyTiXianContract {
    interface View extends BaseView {
        /**
         * Every View method here, title-bar setup included, is a default no-op, so an implementing
         * screen overrides only the results it displays.
         */
        default void initTitleBar() {
        }

        /**
         * 获取我的余额成功
         */
        default void getBalanceSuccess(BalanceBean data) {
        }

        /**
         * 获取我的提现記錄成功
         */
        default void getMoneyListSuccess(List<MoneyListBean> data) {
        }

        /**
         * 获取我的提现捐赠信息
         */
        default void getDrawInfoSuccess(RateBean data) {
        }

        /**
         * 提现成功
         */
        default void getMoneySuccess(String data) {
        }
    }

    /**
     * Parameter maps here hold Object values, unlike the String-valued maps in the fans and focus
     * contracts. The rate-information request takes a single page string instead of a map.
     */
    interface Model {
        /**
         * 获取我的余额
         */
        Subscription getBalance(WeakHashMap<String, Object> params, DefaultSubscriber<BalanceBean> subscriber);

        /**
         * 获取我的提现記錄
         */
        Subscription getMoneyList(WeakHashMap<String, Object> params, DefaultSubscriber<List<MoneyListBean>> subscriber);

        /**
         * 获取我的提现捐赠信息
         */
        Subscription getDrawInfo(String page, DefaultSubscriber<RateBean> subscriber);

        /**
         * 微信提现
         */
        Subscription getMoney(WeakHashMap<String, Object> params, DefaultSubscriber<String> subscriber);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取我的余额
         */
        void getBalance(WeakHashMap<String, Object> params);

        /**
         * 获取我的提现記錄
         */
        void getList(WeakHashMap<String, Object> params);

        /**
         * 获取我的提现捐赠信息
         */

        void getDrawInfo(String page);

        /**
         * 微信提现
         */

        void getWechatMoney(WeakHashMap<String, Object> params);
    }
}
