/*
 * Drives the user profile screen. It binds the view, creates a UserInfoModel and turns each result
 * into a single view callback, either loading a profile by id or sending a follow request. Unlike
 * the other presenters, the constructor triggers no view setup, and errors and completion are not
 * reported to the view.
 */
package com.dravivia.shunchef.ui.find.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.find.contract.UserInfoContract;
import com.dravivia.shunchef.ui.find.model.UserInfoModel;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.WeakHashMap;

public class UserInfoPresenter extends BasePresenerImpl<UserInfoContract.View> implements UserInfoContract.Presenter {
    UserInfoContract.Model model;

    public UserInfoPresenter(UserInfoContract.View view) {
        mView = view;
        model = new UserInfoModel();
    }

    /**
     * The loaded UserInfoBean goes straight to getUserInfoSuccess. A failed load makes no view
     * call, since the error handler is empty.
     */
    @Override
    public void getUserInfo(String userId) {
        model.getUserInfo(userId, new DefaultSubscriber<UserInfoBean>(mView._getContext()) {

            @Override
            protected void _onNext(UserInfoBean data) {
                mView.getUserInfoSuccess(data);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    /**
     * A successful follow only calls followSuccess; the response String is not passed on.
     */
    @Override
    public void follow(WeakHashMap<String, String> params) {
        model.follow(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String data) {
                mView.followSuccess();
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
