/*
 * Loads system messages through a MsgSystemModel and ends the view's refresh or load-more
 * indicator when each request terminates. Unlike the other message presenters, each response is a
 * single SysMsgBean rather than a list. The constructor creates the model and then prepares the
 * title bar, recycler view and refresh layout. Reload and load-more share the model call and the
 * success callback.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.SysMsgBean;
import com.dravivia.shunchef.ui.my.contract.MsgSystemContract;
import com.dravivia.shunchef.ui.my.model.MsgSystemModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.WeakHashMap;

public class MsgSystemPresenter extends BasePresenerImpl<MsgSystemContract.View> implements MsgSystemContract.Presenter {

    MsgSystemContract.Model model;

    public MsgSystemPresenter(MsgSystemContract.View mView) {
        this.mView = mView;
        model= new MsgSystemModel();
        mView.initTitleBar();
        mView.initRecyclerView();
        mView.initRefreshLayout();
    }


    @Override
    public void getSysList(WeakHashMap<String,String> h) {
        // The whole SysMsgBean goes to the view, which has to pull the message entries out itself.
        model.getSysList(h, new DefaultSubscriber<SysMsgBean>(mView._getContext()) {
            @Override
            protected void _onNext(SysMsgBean s) {
                mView.getSysListSuccess(s);
            }

            // finishRefresh runs on both error and completion, so the refresh indicator ends
            // either way.
            @Override
            protected void _onError(Throwable e) {
                mView.finishRefresh();
            }

            @Override
            protected void _onCompleted() {
                mView.finishRefresh();
            }
        });
    }

    @Override
    public void loadMoreSysList(WeakHashMap<String, String> h) {
        // Same request and callback as getSysList; only the indicator closed at the end differs.
        model.getSysList(h, new DefaultSubscriber<SysMsgBean>(mView._getContext()) {
            @Override
            protected void _onNext(SysMsgBean s) {
                mView.getSysListSuccess(s);
            }

            // Failure and completion both end the load-more indicator rather than the refresh one.
            @Override
            protected void _onError(Throwable e) {
                mView.finishLoadMore();
            }

            @Override
            protected void _onCompleted() {
                mView.finishLoadMore();
            }
        });
    }
}
