/*
 * Presenter for the order screens: through OrderCenterModel it loads order lists and order
 * details, requests Alipay and WeChat payment data, and cancels or confirms orders, passing each
 * result to the matching view callback. The constructor has the view set up its title bar, so the
 * view must be ready for that when the presenter is created. Only getOrderList tells the view
 * about failures.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.dravivia.shunchef.ui.my.contract.OrderCenterContract;
import com.dravivia.shunchef.ui.my.model.OrderCenterModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class OrderCenterPresenter extends BasePresenerImpl<OrderCenterContract.View> implements OrderCenterContract.Presenter {

    OrderCenterContract.Model model;

    public OrderCenterPresenter(OrderCenterContract.View mView) {
        this.mView = mView;
        this.model = new OrderCenterModel();
        this.mView.initTitleBar();
    }

    @Override
    public void getOrderList(WeakHashMap<String, String> params) {
        model.getOrderList(params, new DefaultSubscriber<List<OrderListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<OrderListBean> orderListBeans) {
                mView.getOrderList(orderListBeans);
            }

            // On failure the view gets an empty list rather than nothing, so the list screen still
            // gets its callback; a failed load looks the same as having no orders.
            @Override
            protected void _onError(Throwable e) {
                mView.getOrderList(new ArrayList<OrderListBean>());

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /**
     * Details are looked up by whatever the params map carries; a failed lookup leaves the view
     * without a callback.
     */
    @Override
    public void getOrderDetails(WeakHashMap<String, Object> params) {
        model.getOrderDetails(params, new DefaultSubscriber<Order_DetailsBean>(mView._getContext()) {
            @Override
            protected void _onNext(Order_DetailsBean order_detailsBean) {
                mView.getOrderDetails(order_detailsBean);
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
    public void alipayPay(String orderNo) {
        // Unlike the other calls here, the subscriber is built with true and an invoking-payment
        // message; the returned String is passed to alipayPaySuccess as is.
        model.alipayPay(orderNo, new DefaultSubscriber<String>(mView._getContext(), true, "正在吊起支付...") {
            @Override
            protected void _onNext(String orderBeans) {
                mView.alipayPaySuccess(orderBeans);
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
    public void wechatPay(String orderNo) {
        // Same subscriber setup as alipayPay, but the model returns a WxBean that goes to
        // wechatPaySuccess unchanged.
        model.wechatPay(orderNo, new DefaultSubscriber<WxBean>(mView._getContext(), true, "正在吊起支付...") {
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

    @Override
    public void OrderCancel(String orderNo) {
        // Cancel takes just the order number while confirm takes a params map; both pass the
        // server's String reply to the view and ignore errors.
        model.OrderCancel(orderNo, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
                mView.OrderCancelSuccess(s);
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
    public void OrderConfirm(WeakHashMap<String, Object> params) {
        model.OrderConfirm(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
                mView.OrderConfirmSuccess(s);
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
