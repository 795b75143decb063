/*
 * Loads one user's profile: getUserInfo forwards the id to MyCreationAndDynamicModel and hands the
 * resulting UserInfoBean to the view. The constructor makes no view set-up calls, and error or
 * completion produce no view callback.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MyCreationAndDynamicContract;
import com.dravivia.shunchef.ui.my.model.MyCreationAndDynamicModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class MyCreationAndDynamicPresenter extends BasePresenerImpl<MyCreationAndDynamicContract.View> implements MyCreationAndDynamicContract.Presenter {

    MyCreationAndDynamicContract.Model model;

    public MyCreationAndDynamicPresenter(MyCreationAndDynamicContract.View mView) {
        this.mView = mView;
        model = new MyCreationAndDynamicModel();
    }

    @Override
    public void getUserInfo(String user_id) {
        // The subscriber is built on the view's context; only a delivered value reaches the view.
        model.getUserInfo(user_id, new DefaultSubscriber<UserInfoBean>(mView._getContext()) {
            @Override
            protected void _onNext(UserInfoBean userInfoBean) {
                mView.getUserInfoSuccess(userInfoBean);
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
