/*
 * Declares the roles for a combined search over users, products and works, each with its own Model
 * request and View success method. The user and works result types come from the home bean
 * package, and the product type from the mall bean package. initRxBus is a view setup hook that
 * sits alongside the search callbacks.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface SearchAllContract {

    interface View extends BaseView{

        void initRxBus();

        void searchUserSuccess(List<SearchUserListBean> data);

        void searchProductSuccess(List<ProductBean> data);

        void searWorksSuccess(List<HomeBean> data);

    }

    interface Model{

        Subscription searchUser(WeakHashMap<String,Object> params, DefaultSubscriber<List<SearchUserListBean>> callBack);

        Subscription searchProduct(WeakHashMap<String,Object> params, DefaultSubscriber<List<ProductBean>> callBack);

        /**
         * The Model and View use the spelling searWorks, while the Presenter uses searchWorks, so
         * the names differ between layers.
         */
        Subscription searWorks(WeakHashMap<String,Object> params, DefaultSubscriber<List<HomeBean>> callBack);

    }

    interface Presenter extends BasePresenter {

        void searchUser(WeakHashMap<String,Object> params);

        void searchProduct(WeakHashMap<String,Object> params);

        void searchWorks(WeakHashMap<String,Object> params);

    }

}
