/*
 * Declares the roles for a refreshable, pageable product list by type. The Model has one request,
 * getTypeList, while the presenter splits loading into a first-load method and a load-more method.
 * The view has separate finishRefresh and finishLoadMore, so each indicator can be stopped on its
 * own.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface CommodityTypeContract {

    interface View extends BaseView{

        void initTitleBar();

        void initRefreshLayout();

        void finishRefresh();

        void finishLoadMore();

        void initRecyclerView();

        void getTypeListSuccess(List<ProductBean> data);

    }

    interface Model{

        Subscription getTypeList(WeakHashMap<String,Object> params, DefaultSubscriber<List<ProductBean>> callBack);

    }

    interface Presenter extends BasePresenter {

        void getTypeListList(WeakHashMap<String,Object> params);

        void loadMoregetTypeList(WeakHashMap<String,Object> params);

    }
}
