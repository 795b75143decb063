/*
 * Declares the roles for the shopping cart: load the cart grouped into ShopCardBeanWithName
 * entries, and delete products.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ShopCardBeanWithName;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface ShopCartContract {

    interface View extends BaseView{

        void initTitleBar();

        void initRecyclerView();

        void getShopCartListSuccess(List<ShopCardBeanWithName> data);

        void deleteProductSuccess();

    }

    interface Model{

        Subscription getShopCartList(WeakHashMap<String,Object> params, DefaultSubscriber<List<ShopCardBeanWithName>> callBack);

        /**
         * Takes a single int, so each call names one id. deleteProductSuccess takes no argument,
         * so the view contract carries no part of the String reply.
         */
        Subscription deleteProduct(int ids,DefaultSubscriber<String> callBack);

    }

    interface Presenter extends BasePresenter {

        void getShopCartList(WeakHashMap<String,Object> params);

        void deleteProduct(int ids);

    }
}
