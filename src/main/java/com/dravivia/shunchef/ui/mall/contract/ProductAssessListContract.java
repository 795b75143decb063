/*
 * Declares the roles for a refreshable, pageable list of ProductAssessBean items. The presenter
 * splits loading into a first load and a load-more, both taking the same map type as the single
 * Model request. The view stops the refresh and load-more indicators through separate methods.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ProductAssessBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface ProductAssessListContract {

    interface View extends BaseView{

        void initTitleBar();

        void initRefreshLayout();

        void finishRefresh();

        void finishLoadMore();

        void initRecyclerView();

        void getProductAssessListSuccess(List<ProductAssessBean> data);

    }

    interface Model{

        Subscription getProductAssessList(WeakHashMap<String,Object> params, DefaultSubscriber<List<ProductAssessBean>> callBack);

    }

    interface Presenter extends BasePresenter {

        void getProductAssessList(WeakHashMap<String,Object> params);

        void LoadMoreProductAssessList(WeakHashMap<String,Object> params);

    }
}
