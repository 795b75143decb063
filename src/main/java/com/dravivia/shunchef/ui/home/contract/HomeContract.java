/*
 * Sets the roles for the home feed screen. The presenter loads the main list, the list for a
 * chosen type, the type tabs and the video banner through the model. Each model call takes a
 * DefaultSubscriber and returns a Subscription, and the presenter passes each result to the
 * matching view callback.
 */
package com.dravivia.shunchef.ui.home.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.HomeTypeListBean;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface HomeContract {

    interface View extends BaseView {

        void getHomeListSuccess(List<HomeBean> list);

        void getHomeTypeListSuccess(List<HomeBean> list);

        void getHomeType(List<HomeTypeListBean> bean);

        void getVideoBannerSuccess(List<MallBannerBean> bean);

        /**
         * These let the presenter stop the refresh or load-more spinner once a request ends.
         */
        void finishRefresh();

        void finishLoadMore();

        void initRecyclerView();

        void initRefreshLayout();

        void initRxBus();
    }

    interface Presenter extends BasePresenter {

        /**
         * The first-page calls and the load-more calls take the same kind of parameter map, but
         * the model offers only getHomeList and getHomeTypeList, so loading more reuses those with
         * changed params.
         */
        void getHomeList(WeakHashMap<String, Object> params);

        void getHomeTypeList(WeakHashMap<String, Object> map);

        void loadMoreHomeList(WeakHashMap<String, Object> params);

        void loadMoreHomeTypeList(WeakHashMap<String, Object> params);

        void getHomeType();

        void getVideoBanner();

    }

    interface Model {

        /**
         * Returning the Subscription lets the caller unsubscribe if the screen closes before the
         * list arrives.
         */
        Subscription getHomeList(WeakHashMap<String, Object> params, DefaultSubscriber<List<HomeBean>> s);

        Subscription getHomeType(DefaultSubscriber<List<HomeTypeListBean>> s);

        Subscription getHomeTypeList(WeakHashMap<String, Object> map, DefaultSubscriber<List<HomeBean>> s);

        Subscription getVideoBanner(DefaultSubscriber<List<MallBannerBean>> s);
    }
}
