/*
 * Presenter for the shared requests: each method reads the logged-in user id where needed, asks
 * GlobalModel for the data, and passes the answer back to the view. Its subscribers use the view's
 * context and no loading dialog, so DefaultSubscriber toasts errors but no progress is shown.
 */
package com.dravivia.shunchef.ui;

import com.dravivia.shunchef.bean.JifenRecordListBean;
import com.dravivia.shunchef.bean.MyProductBean;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.VersionBean;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;

public class GlobalPresenter extends BasePresenerImpl<GlobalContract.View> implements GlobalContract.Presenter {
    GlobalContract.Model model;

    public GlobalPresenter(GlobalContract.View view) {
        // mView comes from BasePresenerImpl and has to be set before any request, since every
        // subscriber reads its context.
        mView = view;
        model = new GlobalModel();
    }

    @Override
    public void getMyProductList() {
        // uid is read from SPUtil at call time, so a change of login applies from the next request
        // on.
        model.getMyProductList(SPUtil.getInt("uid"), new DefaultSubscriber<List<MyProductBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MyProductBean> list) {
                mView.getMyProductSuccess(list);
            }

            @Override
            protected void _onCompleted() {
            }

            @Override
            protected void _onError(Throwable e) {
                // The list screens stop their spinner on any answer.
                mView.getMyProductSuccess(null);
            }
        });
    }

    @Override
    public void getJifenRecord(int page) {
        model.getJifenRecord(SPUtil.getInt("uid"), page, new DefaultSubscriber<List<JifenRecordListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<JifenRecordListBean> list) {
                mView.getJifenRecordSuccess(list);
            }

            @Override
            protected void _onCompleted() {
            }

            @Override
            protected void _onError(Throwable e) {
                // A failure reaches the view as a null list, so the view has to treat null as a
                // failed page, not an empty one.
                mView.getJifenRecordSuccess(null);
            }
        });
    }

    @Override
    public void getVersion() {
        model.getVersion(new DefaultSubscriber<VersionBean>(mView._getContext()) {
            @Override
            protected void _onNext(VersionBean bean) {
                mView.getVersionSuccess(bean);
            }

            @Override
            protected void _onCompleted() {
            }

            // A failed version check tells the view nothing; DefaultSubscriber's toast and log are
            // its only trace.
            @Override
            protected void _onError(Throwable e) {
            }
        });
    }
}
