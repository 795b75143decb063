/*
 * Declares the MVP roles for the collections screen, where the Presenter is driven by an int page
 * number instead of a parameter map.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.bean.CollectProductBean;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.MyListBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

/**
 * description：我的收藏的契约类
 */
public interface MyLikeContract {
    interface View extends BaseView {
        void initRefreshLayout();

        void initRecyclerView();

        void finishRefresh();

        void finishLoadMore();

        /**
         * Both result callbacks are default no-ops, so a View overrides only the one its list
         * shows: MyListBean items or CollectProductBean items.
         */
        default void getMyLikeListSuccess(List<MyListBean> data) {
        }

        default void getMyCollectProductSuccess(List<CollectProductBean> data) {
        }
    }

    interface Model {
        /**
         * The only Model request is a parameter-map call yielding MyListBean items, while the
         * Presenter exposes three page-based calls.
         */
        Subscription getMyLikeList(WeakHashMap<String, String> requestParams,
                                   DefaultSubscriber<List<MyListBean>> subscriber);
    }

    interface Presenter extends BasePresenter {
        void getMyLikeList(int page);

        void getMyLikeProductList(int page);

        void getMyCollectProduct(int page);
    }
}
