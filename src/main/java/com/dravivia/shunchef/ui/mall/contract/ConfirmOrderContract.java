/*
 * Declares the roles for confirming an order: fetch the default address, create the order, and
 * request Alipay or WeChat payment for an order number. The Alipay reply comes back as a String
 * and the WeChat reply as a WxBean, matching the two View success methods.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.CreateOrderBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.WeakHashMap;

import rx.Subscription;

public interface ConfirmOrderContract {

    interface View extends BaseView{

        void initTitleBar();

        void getDefaultAdressSuccess(ShopAddressBean data);

        void alipayPaySuccess(String data);

        void wechatPaySuccess(WxBean data);

        void createOrderSuccess(CreateOrderBean data);

    }

    interface Model{

        Subscription getDefaultAdress(DefaultSubscriber<ShopAddressBean> callBack);

        Subscription alipayPay(String orderNo,DefaultSubscriber<String> callBack);

        Subscription wechatPay(String orderNo,DefaultSubscriber<WxBean> callBack);

        /**
         * Order fields go in as a map of Object values, and the reply carries the created order's
         * id, its child orders and the totals.
         */
        Subscription createOrder(WeakHashMap<String,Object> params,DefaultSubscriber<CreateOrderBean> callBack);

    }

    interface Presenter extends BasePresenter {

        void getDefaultAdress();

        void alipayPay(String orderNo);

        void wechatPay(String orderNo);

        void createOrder(WeakHashMap<String,Object> params);

    }
}
