/*
 * Contract for fetching a user's creations as HomeBean items. Parameters go in a WeakHashMap from
 * String to Object. The Model returns an rx Subscription and reports to a DefaultSubscriber. The
 * View sets up its list and receives the data in getUserCreationSuccess.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface MyCreationContract {

    interface Model {

        Subscription getUserCreation(WeakHashMap<String, Object> params, DefaultSubscriber<List<HomeBean>> subscriber);
    }

    interface View extends BaseView {

        void initRecyclerView();

        void getUserCreationSuccess(List<HomeBean> data);
    }

    interface Presenter extends BasePresenter {

        void getUserCreation(WeakHashMap<String, Object> params);
    }
}
