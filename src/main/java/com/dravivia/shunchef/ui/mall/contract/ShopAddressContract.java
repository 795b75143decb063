/*
 * Declares the roles for managing saved addresses: list them by user id, delete one, and mark one
 * as the default. The Model's delete and default calls reply with a String, but the matching View
 * methods take no argument, so the reply contents are not part of the view contract.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface ShopAddressContract {

    interface View extends BaseView{

        void initTitleBar();

        void initRecyclerView();

        void getAddresList(List<AddresListBean> data);

        void getAddresDelete();
        void getAddresDefault();

    }

    interface Model{

        /**
         * Only the list call takes a bare user id; the other two take a parameter map.
         */
        Subscription getAddresList(String userId, DefaultSubscriber<List<AddresListBean>> callBack);

        Subscription getAddresDelete(WeakHashMap<String,Object> params, DefaultSubscriber<String> callBack);

        Subscription getAddresDefault(WeakHashMap<String,Object> params, DefaultSubscriber<String> callBack);

    }

    interface Presenter extends BasePresenter {

        void getAddresList(String userId);
        void getAddresDelete(WeakHashMap<String,Object> params);
        void getAddresDefault(WeakHashMap<String,Object> params);

    }
}
