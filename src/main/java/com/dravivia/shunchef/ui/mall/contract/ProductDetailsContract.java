/*
 * Declares the roles for a product detail screen: load the product by an int id, add to the cart,
 * and read stock info, a phone value and the cart count. Apart from the detail load, every reply
 * reaches the view as a plain String. The contract gives no typed form for stock, phone or count.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ProductDetailsBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.WeakHashMap;

import rx.Subscription;

public interface ProductDetailsContract {

    interface View extends BaseView{

        void initRecyclerView();

        void initTitleBar();

        void getProductDetailsSuccess(ProductDetailsBean data);

        void addShopCartSuccess(String data);

        void getStockInfoSuccess(String data);

        void getPhoneSuccess(String data);

        void getShopCartCountSuccess(String data);

    }

    interface Model{

        Subscription getProductDetails(int id, DefaultSubscriber<ProductDetailsBean> callBack);

        Subscription addShopCart(WeakHashMap<String,Object> params,DefaultSubscriber<String> callBack);

        Subscription getStockInfo(WeakHashMap<String,Object> params,DefaultSubscriber<String> callBack);

        Subscription getPhone(WeakHashMap<String,Object> params,DefaultSubscriber<String> callBack);

        /**
         * The cart count request takes no parameters, unlike the other requests here.
         */
        Subscription getShopCartCount(DefaultSubscriber<String> callBack);

    }

    interface Presenter extends BasePresenter {

        void getProductDetails(int id);

        void addShopCart(WeakHashMap<String,Object> params);

        void getStockInfo(WeakHashMap<String,Object> params);

        void getPhone(WeakHashMap<String,Object> params);

        void getShopCartCount();

    }
}
