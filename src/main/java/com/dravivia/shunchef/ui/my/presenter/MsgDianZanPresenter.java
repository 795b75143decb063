/*
 * Loads MsgSupportListBean lists through a MsgDianZanModel and closes the matching pull indicator
 * on the view when each request terminates. The constructor creates the model, then sets up the
 * title bar, recycler view and refresh layout. Reload and load-more differ only in the indicator
 * they finish. The model call and the success callback are shared.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.MsgSupportListBean;
import com.dravivia.shunchef.ui.my.contract.MsgDianZanContract;
import com.dravivia.shunchef.ui.my.model.MsgDianZanModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MsgDianZanPresenter extends BasePresenerImpl<MsgDianZanContract.View> implements MsgDianZanContract.Presenter {

    MsgDianZanContract.Model model;

    public MsgDianZanPresenter(MsgDianZanContract.View mView) {
        this.mView = mView;
        model= new MsgDianZanModel();
        mView.initTitleBar();
        mView.initRecyclerView();
        mView.initRefreshLayout();
    }


    @Override
    public void getSupportList(WeakHashMap<String,String> h) {
        // A successful list reaches getSupportListSuccess. Any error is not reported to the view
        // beyond stopping the indicator.
        model.getSupportList(h, new DefaultSubscriber<List<MsgSupportListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MsgSupportListBean> s) {
                mView.getSupportListSuccess(s);
            }

            @Override
            protected void _onError(Throwable e) {
                // Calling finishRefresh on both error and completion keeps the refresh spinner
                // from staying visible after a failure.
                mView.finishRefresh();
            }

            @Override
            protected void _onCompleted() {
                mView.finishRefresh();
            }
        });
    }

    @Override
    public void loadMoreSupportList(WeakHashMap<String, String> h) {
        // The next page arrives through the same success callback as the first.
        model.getSupportList(h, new DefaultSubscriber<List<MsgSupportListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MsgSupportListBean> s) {
                mView.getSupportListSuccess(s);
            }

            // Both terminal paths end the load-more indicator, so paging can be retried after an
            // error.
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
