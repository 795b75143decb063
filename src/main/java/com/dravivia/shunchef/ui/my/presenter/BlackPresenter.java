/*
 * Fetches pages of BlackBean entries and sends removal requests through a BlackModel made in the
 * constructor, forwarding each success to the view. The constructor also calls the view's
 * initTitleBar, so the view must accept that call while the presenter is still being built.
 * Neither request reports errors or completion to the view.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.BlackBean;
import com.dravivia.shunchef.ui.my.contract.BlackContract;
import com.dravivia.shunchef.ui.my.model.BlackModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class BlackPresenter extends BasePresenerImpl<BlackContract.View> implements BlackContract.Presenter {

    BlackContract.Model model;

    public BlackPresenter(BlackContract.View mView) {
        this.mView = mView;
        model= new BlackModel();
        mView.initTitleBar();
    }


    @Override
    public void getBlackList(int p) {
        model.getBlackList(p, new DefaultSubscriber<List<BlackBean>>(mView) {
            @Override
            protected void _onNext(List<BlackBean> s) {
                mView.getBlackListSuccess(s);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    @Override
    public void moveBlack(WeakHashMap<String, String> h) {
        // The string the server returns is discarded. The view is told only that the removal
        // succeeded, so it must update its own list.
        model.moveBlack(h, new DefaultSubscriber<String>(mView) {
            @Override
            protected void _onNext(String s) {
                mView.moveBlacktSuccess();

            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }
}
