/*
 * Declares the roles for a user search screen: one Model request taking a map of Object values,
 * one presenter entry point, and a View success method taking the same SearchUserListBean list.
 * The view also sets up its list and an RxBus hook.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface SearchUserContract {

    interface View extends BaseView{

        void initRecyclerView();

        void initRxBus();

        void searchUserSuccess(List<SearchUserListBean> data);

    }

    interface Model{

        Subscription searchUser(WeakHashMap<String, Object> params, DefaultSubscriber<List<SearchUserListBean>> callBack);

    }

    interface Presenter extends BasePresenter {

        void searchUser(WeakHashMap<String,Object> params);

    }

}
