/*
 * Declares the MVP roles for the order center. The Presenter lists orders, cancels or confirms
 * one, loads an order's details, and starts a WeChat or Alipay payment. Each Model counterpart
 * returns an RxJava Subscription with its result on a DefaultSubscriber. The View receives one
 * callback per outcome.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

/**
 * description：订单中心的契约类
 */
public interface OrderCenterContract {

    interface View extends BaseView {
        void initTitleBar();

        void getOrderList(List<OrderListBean> data);

        void OrderCancelSuccess(String data);

        void OrderConfirmSuccess(String data);

        void getOrderDetails(Order_DetailsBean data);

        void wechatPaySuccess(WxBean data);

        void alipayPaySuccess(String data);
    }

    interface Model {
        Subscription getOrderList(WeakHashMap<String, String> requestParams, DefaultSubscriber<List<OrderListBean>> subscriber);

        Subscription OrderCancel(String orderId, DefaultSubscriber<String> subscriber);

        /**
         * Each call takes a different argument shape: cancel takes a bare order id, confirm and
         * details take Object-valued maps, and the list takes a String-valued map.
         */
        Subscription OrderConfirm(WeakHashMap<String, Object> requestParams, DefaultSubscriber<String> subscriber);

        Subscription getOrderDetails(WeakHashMap<String, Object> requestParams, DefaultSubscriber<Order_DetailsBean> subscriber);

        /**
         * Both payment calls are keyed by an order number; the WeChat call yields a WxBean, and
         * the Alipay call yields a plain String.
         */
        Subscription wechatPay(String orderNo, DefaultSubscriber<WxBean> subscriber);

        Subscription alipayPay(String orderNo, DefaultSubscriber<String> subscriber);

    }

    interface Presenter extends BasePresenter {


        void getOrderList(WeakHashMap<String, String> requestParams);

        void OrderCancel(String orderId);

        void OrderConfirm(WeakHashMap<String, Object> requestParams);

        void getOrderDetails(WeakHashMap<String, Object> requestParams);

        void wechatPay(String orderNo);

        void alipayPay(String orderNo);
    }
}
