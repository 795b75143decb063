/*
 * Declares the view, model and presenter roles for adding or updating a shipping address and for
 * loading regions. Each Model call hands its result to the given DefaultSubscriber and returns an
 * rx Subscription, through which the request can be unsubscribed. Each View success method takes
 * the same type as the matching Model subscriber.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.RegionBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface AddShopAddressContract {

    interface View extends BaseView{

        void initTitleBar();

        void getUpateAddressSuccess(String result);

        void getRegionSuccess(List<RegionBean> data);

        void addShopAddressSuccess(ShopAddressBean data);

    }

    interface Model{

        Subscription getUpateAddress(WeakHashMap<String,Object> params, DefaultSubscriber<String> callBack);

        Subscription getRegion(WeakHashMap<String,Object> params, DefaultSubscriber<List<RegionBean>> callBack);

        /**
         * Unlike the other two calls, this one takes String-only values. A WeakHashMap keeps an
         * entry only while its key is strongly reachable somewhere else.
         */
        Subscription addShopAddress(WeakHashMap<String,String> params,DefaultSubscriber<ShopAddressBean> callBack);


    }

    interface Presenter extends BasePresenter {

        void getUpateAddress(WeakHashMap<String,Object> params);

        void getRegion(WeakHashMap<String,Object> params);

        void addShopAddress(WeakHashMap<String,String> params);

    }
}
