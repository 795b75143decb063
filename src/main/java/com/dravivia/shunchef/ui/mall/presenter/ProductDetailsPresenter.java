/*
 * Serves the product details screen. It loads one product by integer id, adds items to the
 * shopping cart, reads the cart count, and fetches a phone value and stock information from
 * parameter maps. Each request goes through ProductDetailsModel, and its result, a bean or a plain
 * string, is handed to a matching view success method. The constructor sets up the title bar and
 * recycler view before any request runs. Error and completion events are not passed to the view.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ProductDetailsBean;
import com.dravivia.shunchef.ui.mall.contract.ProductDetailsContract;
import com.dravivia.shunchef.ui.mall.model.ProductDetailsModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.WeakHashMap;

public class ProductDetailsPresenter extends BasePresenerImpl<ProductDetailsContract.View> implements ProductDetailsContract.Presenter {
    ProductDetailsContract.Model model;

    public ProductDetailsPresenter(ProductDetailsContract.View mView) {
        this.mView = mView;
        this.model = new ProductDetailsModel();
        this.mView.initTitleBar();
        this.mView.initRecyclerView();
    }

    @Override
    public void getProductDetails(int item_id) {
        // The id is passed as a plain int rather than in a parameter map like the other requests.
        model.getProductDetails(item_id, new DefaultSubscriber<ProductDetailsBean>(mView._getContext()) {
            @Override
            protected void _onNext(ProductDetailsBean productDetailsBean) {
                // The bean is logged through toString first, so the view is called only after this
                // log call returns.
                MyLogUtil.e("P层得到的数据:", productDetailsBean.toString());

                mView.getProductDetailsSuccess(productDetailsBean);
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
    public void addShopCart(WeakHashMap<String, Object> params) {
        // The cart reply is a string handed on as is; the view decides what it means.
        model.addShopCart(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String str) {
                mView.addShopCartSuccess(str);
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
    public void getShopCartCount() {
        // The count arrives as a String, not a number, so the view must parse it before doing
        // arithmetic.
        model.getShopCartCount(new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String str) {
                mView.getShopCartCountSuccess(str);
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
    public void getPhone(WeakHashMap<String, Object> params) {
        // Sends the caller's map and forwards the string reply unchanged.
        model.getPhone(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String str) {
                mView.getPhoneSuccess(str);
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
    public void getStockInfo(WeakHashMap<String, Object> params) {
        // Stock information also arrives as a raw string, passed straight to the view.
        model.getStockInfo(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String str) {
                mView.getStockInfoSuccess(str);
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
