/*
 * Drives the order confirmation screen. It fetches the default shipping address, creates an order
 * from a parameter map, and requests payment data for Alipay or WeChat Pay by trade number. Each
 * call hands its result to a matching view success method. The two payment calls build their
 * subscriber with an extra true flag and a progress text. Only createOrder reacts to errors, by
 * logging the message; the other calls ignore errors and completion.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.CreateOrderBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.mall.contract.ConfirmOrderContract;
import com.dravivia.shunchef.ui.mall.model.ConfirmOrderModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.WeakHashMap;

public class ConfirmOrderPresenter extends BasePresenerImpl<ConfirmOrderContract.View> implements ConfirmOrderContract.Presenter {

    ConfirmOrderContract.Model model;

    public ConfirmOrderPresenter(ConfirmOrderContract.View mView) {
        this.mView = mView;
        this.model = new ConfirmOrderModel();
        this.mView.initTitleBar();
    }

    @Override
    public void getDefaultAdress() {
        // No parameters are sent from here; the address comes back as a ShopAddressBean.
        model.getDefaultAdress(new DefaultSubscriber<ShopAddressBean>(mView._getContext()) {
            @Override
            protected void _onNext(ShopAddressBean shopAddressBean) {
                mView.getDefaultAdressSuccess(shopAddressBean);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    @Override
    public void createOrder(WeakHashMap<String, Object> params) {
        model.createOrder(params, new DefaultSubscriber<CreateOrderBean>(mView._getContext()) {
            @Override
            protected void _onNext(CreateOrderBean createOrderBean) {
                mView.createOrderSuccess(createOrderBean);
            }

            @Override
            protected void _onError(Throwable e) {
                // Only the throwable's message is logged, under a fixed tag. The view gets no
                // error callback, so it keeps whatever state it had before the request.
                MyLogUtil.e("_onError", e.getMessage());
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    @Override
    public void alipayPay(String out_trade_no) {
        // The true flag and progress text set this subscriber apart from the address and order
        // calls. The returned string goes to alipayPaySuccess untouched.
        model.alipayPay(out_trade_no, new DefaultSubscriber<String>(mView._getContext(), true, "正在调起支付...") {
            @Override
            protected void _onNext(String str) {
                mView.alipayPaySuccess(str);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    @Override
    public void wechatPay(String out_trade_no) {
        // Follows the same pattern as alipayPay with the same out_trade_no key, but the reply is a
        // WxBean.
        model.wechatPay(out_trade_no, new DefaultSubscriber<WxBean>(mView._getContext(), true, "正在调起支付...") {
            @Override
            protected void _onNext(WxBean wxBean) {
                mView.wechatPaySuccess(wxBean);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }
}
