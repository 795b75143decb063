/*
 * Loads collected-message lists through a MsgCollectionModel and keeps the view's refresh and
 * load-more indicators in step with each request. The constructor creates the model, then sets up
 * the title bar, recycler view and refresh layout in that order. Reload and load-more share the
 * model call and the success callback. They differ only in which indicator they end: finishRefresh
 * for a reload, finishLoadMore for an appended page.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.MsgCollectListBean;
import com.dravivia.shunchef.ui.my.contract.MsgCollectionContract;
import com.dravivia.shunchef.ui.my.model.MsgCollectionModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MsgCollectionPresenter extends BasePresenerImpl<MsgCollectionContract.View> implements MsgCollectionContract.Presenter {

    MsgCollectionContract.Model model;

    public MsgCollectionPresenter(MsgCollectionContract.View mView) {
        this.mView = mView;
        model= new MsgCollectionModel();
        mView.initTitleBar();
        mView.initRecyclerView();
        mView.initRefreshLayout();
    }


    @Override
    public void getCollectList(WeakHashMap<String,String> h) {
        model.getCollectList(h, new DefaultSubscriber<List<MsgCollectListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MsgCollectListBean> s) {
                mView.getCollectListSuccess(s);
            }

            // The error and completion paths both end the refresh indicator, so it stops whichever
            // way the request terminates.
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
    public void loadMoreCollectList(WeakHashMap<String, String> h) {
        // Same model call as getCollectList, so the view receives the extra page through
        // getCollectListSuccess.
        model.getCollectList(h, new DefaultSubscriber<List<MsgCollectListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MsgCollectListBean> s) {
                mView.getCollectListSuccess(s);
            }

            // Here the load-more indicator is ended instead, on error and on completion alike.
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
