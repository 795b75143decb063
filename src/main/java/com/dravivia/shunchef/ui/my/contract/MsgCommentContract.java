/*
 * Contract for a paged list of MsgCommentListBean items. The Model has a single getCommenttList
 * query over string parameters that returns an rx Subscription and reports through a
 * DefaultSubscriber. The Presenter offers separate first-load and load-more calls. The View
 * receives data in getCommentListSuccess and stops the refresh or load-more indicator.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.MsgCommentListBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface MsgCommentContract {

    interface Model {

        Subscription getCommenttList(WeakHashMap<String,String> params, DefaultSubscriber<List<MsgCommentListBean>> subscriber);
    }

    interface View extends BaseView {

        void initTitleBar();

        void initRefreshLayout();

        void initRecyclerView();

        void getCommentListSuccess(List<MsgCommentListBean> data);

        void finishRefresh();

        void finishLoadMore();
    }

    interface Presenter extends BasePresenter {

        void getCommentList(WeakHashMap<String,String> params);

        void loadMoreCommentList(WeakHashMap<String,String> params);
    }
}
