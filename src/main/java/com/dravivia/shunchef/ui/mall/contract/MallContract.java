/*
 * Declares the roles for the mall home screen, which loads three separate lists: banners, product
 * classes and recommended products. Only the recommendation request takes parameters. Each View
 * success method takes the same list type as the matching Model subscriber.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.mall.bean.MallProductClassBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface MallContract {

    interface View extends BaseView{

        void initRecyclerView();

        void getMallBannerSuccess(List<MallBannerBean> data);

        void getMallProductClassSuccess(List<MallProductClassBean> data);

        void getRecommendProductListSuccess(List<ProductBean> data);

    }

    interface Model{

        Subscription getMallBanner(DefaultSubscriber<List<MallBannerBean>> callBack);

        Subscription getMallProductClass(DefaultSubscriber<List<MallProductClassBean>> callBack);

        /**
         * PayResultContract declares the same request signature, so both screens ask for
         * recommendations in the same shape.
         */
        Subscription getRecommendProductList(WeakHashMap<String,Object> params,DefaultSubscriber<List<ProductBean>> callBack);

    }

    interface Presenter extends BasePresenter {

        void getMallBanner();

        void getMallProductClass();

        void getRecommendProductList(WeakHashMap<String,Object> params);

    }

}
