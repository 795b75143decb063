/*
 * Contract for a paged list of MsgCollectListBean items. The Model has one getCollectList query,
 * taking string parameters, returning an rx Subscription and reporting through a
 * DefaultSubscriber. The Presenter splits loading into a first page and load-more. The View
 * receives items in getCollectListSuccess and ends the matching refresh or load-more indicator.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.MsgCollectListBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface MsgCollectionContract {

    interface Model {

        Subscription getCollectList(WeakHashMap<String,String> params,DefaultSubscriber<List<MsgCollectListBean>> subscriber);
    }

    interface View extends BaseView {

        void initTitleBar();

        void initRefreshLayout();

        void initRecyclerView();

        void getCollectListSuccess(List<MsgCollectListBean> data);

        void finishRefresh();

        void finishLoadMore();
    }

    interface Presenter extends BasePresenter {

        void getCollectList(WeakHashMap<String,String> params);

        void loadMoreCollectList(WeakHashMap<String,String> params);
    }
}
