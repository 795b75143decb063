/*
 * Declares the roles for searching works, returned as HomeBean items. The Model and View use the
 * name searWorks, while the Presenter method is searchWorks. The view also sets up its list and an
 * RxBus hook.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface SearchWorksContract {

    interface View extends BaseView{

        void initRecyclerView();

        void initRxBus();

        void searWorksSuccess(List<HomeBean> data);

    }

    interface Model{

        Subscription searWorks(WeakHashMap<String, Object> params, DefaultSubscriber<List<HomeBean>> callBack);

    }

    interface Presenter extends BasePresenter {

        void searchWorks(WeakHashMap<String,Object> params);

    }

}
