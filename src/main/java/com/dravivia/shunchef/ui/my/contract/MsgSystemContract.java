/*
 * Contract for paged system messages. Unlike the sibling list contracts, the Model's getSysList
 * delivers one SysMsgBean rather than a List, and it returns an rx Subscription. The Presenter has
 * first-load and load-more calls, and the View receives the bean in getSysListSuccess and ends the
 * refresh or load-more indicator.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.SysMsgBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.WeakHashMap;

import rx.Subscription;

public interface MsgSystemContract {

    interface Model {
        Subscription getSysList(WeakHashMap<String,String> params,DefaultSubscriber<SysMsgBean> subscriber);
    }

    interface View extends BaseView {

        void initTitleBar();

        void initRefreshLayout();

        void initRecyclerView();

        void getSysListSuccess(SysMsgBean data);

        void finishRefresh();

        void finishLoadMore();
    }

    interface Presenter extends BasePresenter {

        void getSysList(WeakHashMap<String,String> params);

        void loadMoreSysList(WeakHashMap<String,String> params);
    }
}
