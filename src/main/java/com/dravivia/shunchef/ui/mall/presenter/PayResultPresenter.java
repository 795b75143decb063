/*
 * Backs the payment result screen with two requests. One fetches recommended products; the other
 * fetches the paid order's details from a string-valued parameter map. Results go straight to the
 * view; failures and completion are not passed on.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.OrderDetailsBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.PayResultContract;
import com.dravivia.shunchef.ui.mall.model.PayResultModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class PayResultPresenter extends BasePresenerImpl<PayResultContract.View> implements PayResultContract.Presenter {
    PayResultContract.Model model;

    public PayResultPresenter(PayResultContract.View mView) {
        this.mView = mView;
        this.model = new PayResultModel();
        // Only the recycler view is prepared here; no title bar setup is requested.
        this.mView.initRecyclerView();
    }

    @Override
    public void getRecommendProductList(WeakHashMap<String, Object> params) {
        model.getRecommendProductList(params, new DefaultSubscriber<List<ProductBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<ProductBean> list) {
                mView.getRecommendProductListSuccess(list);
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
    public void getPayOrder(WeakHashMap<String, String> params) {
        model.getPayOrder(params, new DefaultSubscriber<OrderDetailsBean>(mView._getContext()) {
            @Override
            protected void _onNext(OrderDetailsBean orderDetailsBean) {
                // This view method shares the request's name rather than carrying a Success suffix
                // like the other callbacks here.
                mView.getPayOrder(orderDetailsBean);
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
