/*
 * Loads the FocusGroupBean list for a given user id through a FocusGroupModel created in the
 * constructor. Construction also triggers the view's title-bar setup. Successful lists go to the
 * view.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.FocusGroupBean;
import com.dravivia.shunchef.ui.my.contract.FocusGroupContract;
import com.dravivia.shunchef.ui.my.model.FocusGroupModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.List;

public class FocusGroupPresenter extends BasePresenerImpl<FocusGroupContract.View> implements FocusGroupContract.Presenter {

    FocusGroupContract.Model model;

    public FocusGroupPresenter(FocusGroupContract.View mView) {
        this.mView = mView;
        model= new FocusGroupModel();
        mView.initTitleBar();
    }


    @Override
    public void getGocusGroupList(int userid) {
        // The subscriber is built from the view itself, not from its context.
        model.getGocusGroupList(userid, new DefaultSubscriber<List<FocusGroupBean>>(mView) {
            @Override
            protected void _onNext(List<FocusGroupBean> s) {
                mView.getGocusGroupListSuccess(s);

            }

            @Override
            protected void _onError(Throwable e) {
                // Failures are only written to the debug log, with "_onError" as the tag and the
                // exception message as the text. The view receives no callback, so it cannot react
                // to a failed load.
                MyLogUtil.d("_onError",e.getMessage());
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }
}
