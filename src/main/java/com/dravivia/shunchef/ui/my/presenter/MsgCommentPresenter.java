/*
 * Loads comment-message lists through a MsgCommentModel and ends the view's pull indicators when
 * each request terminates. Construction creates the model and then initialises the title bar,
 * recycler view and refresh layout. Both public requests call the model's getCommenttList and
 * report through getCommentListSuccess. A reload closes the refresh indicator, while load-more
 * closes the load-more indicator.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.MsgCommentListBean;
import com.dravivia.shunchef.ui.my.contract.MsgCommentContract;
import com.dravivia.shunchef.ui.my.model.MsgCommentModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MsgCommentPresenter extends BasePresenerImpl<MsgCommentContract.View> implements MsgCommentContract.Presenter {

    MsgCommentContract.Model model;

    public MsgCommentPresenter(MsgCommentContract.View mView) {
        this.mView = mView;
        model= new MsgCommentModel();
        mView.initTitleBar();
        mView.initRecyclerView();
        mView.initRefreshLayout();
    }


    @Override
    public void getCommentList(WeakHashMap<String,String> h) {
        // Note the model method's spelling, getCommenttList, when changing the model contract.
        model.getCommenttList(h, new DefaultSubscriber<List<MsgCommentListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MsgCommentListBean> s) {
                mView.getCommentListSuccess(s);
            }

            // Error and completion both call finishRefresh, so the spinner stops even when no list
            // arrives.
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
    public void loadMoreCommentList(WeakHashMap<String, String> h) {
        // The view gets the appended page through the same callback as a reload.
        model.getCommenttList(h, new DefaultSubscriber<List<MsgCommentListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MsgCommentListBean> s) {
                mView.getCommentListSuccess(s);
            }

            // Ends only the load-more indicator, whether the request fails or completes.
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
