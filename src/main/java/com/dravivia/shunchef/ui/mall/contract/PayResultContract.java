/*
 * Declares the roles for a payment result screen: load the paid order's details and a list of
 * recommended products. The View's getPayOrder receives the loaded OrderDetailsBean.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.OrderDetailsBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface PayResultContract {

    interface View extends BaseView{

        void initRecyclerView();

        void getPayOrder(OrderDetailsBean data);

        void getRecommendProductListSuccess(List<ProductBean> data);

    }

    interface Model{

        /**
         * The order lookup takes String-only values, while the recommendation call takes Object
         * values.
         */
        Subscription getPayOrder(WeakHashMap<String,String> params, DefaultSubscriber<OrderDetailsBean> callBack);

        Subscription getRecommendProductList(WeakHashMap<String,Object> params,DefaultSubscriber<List<ProductBean>> callBack);

    }

    interface Presenter extends BasePresenter {

        void getPayOrder(WeakHashMap<String,String> params);

        void getRecommendProductList(WeakHashMap<String,Object> params);

    }
}
