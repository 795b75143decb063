/*
 * Drives the login screen. Each public method passes its arguments and a new DefaultSubscriber to
 * LoginModel, and a delivered UserBean or UserInfoBean goes to the matching View callback. A view
 * has to be supplied to the constructor before any call, since every method reads
 * mView._getContext() while building its subscriber. Completion and error hooks are all empty, so
 * the view hears only about results that reach _onNext.
 */
package com.dravivia.shunchef.ui.login.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.login.contract.LoginContract;
import com.dravivia.shunchef.ui.login.model.LoginModel;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.WeakHashMap;

public class LoginPresenter extends BasePresenerImpl<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Package-private, set once in the constructor to a new LoginModel; every request goes through
     * it.
     */
    LoginContract.Model model ;

    /**
     * Stores the view in the inherited mView field; with a null view every later request throws
     * when it calls mView._getContext().
     */
    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        model = new LoginModel();
    }

    @Override
    public void login(WeakHashMap<String, String> map) {
        // The subscriber gets the view's context, a true flag and the text "正在登录..."; the other
        // three logins pass the same text without the trailing dots.
        model.login(map, new DefaultSubscriber<UserBean>(mView._getContext(),true,"正在登录...") {
            @Override
            protected void _onNext(UserBean user) {
                mView.loginSuccess(user);
            }

            @Override
            protected void _onCompleted() {

            }

            // Left empty, so a failed login produces no View callback from this presenter.
            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    @Override
    public void weChatLogin(WeakHashMap<String, String> map) {
        // weChatLogin, qqLogin and weboLogin differ from login only in the model method and the
        // View callback; the UserBean is handed over as received.
        model.weChatLogin(map, new DefaultSubscriber<UserBean>(mView._getContext(),true,"正在登录") {
            @Override
            protected void _onNext(UserBean user) {
                mView.weChatLoginSuccess(user);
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
    public void qqLogin(WeakHashMap<String, String> map) {
        model.qqLogin(map, new DefaultSubscriber<UserBean>(mView._getContext(),true,"正在登录") {
            @Override
            protected void _onNext(UserBean user) {
                mView.qqLoginSuccess(user);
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
    public void weboLogin(WeakHashMap<String, String> map) {
        model.weboLogin(map, new DefaultSubscriber<UserBean>(mView._getContext(),true,"正在登录") {
            @Override
            protected void _onNext(UserBean user) {
                mView.weboLoginSuccess(user);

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
    public void getMyInfo(String userId) {
        // Uses the one-argument DefaultSubscriber constructor, without the flag and text that the
        // login calls pass.
        model.getMyInfo(userId, new DefaultSubscriber<UserInfoBean>(mView._getContext()) {
            @Override
            protected void _onNext(UserInfoBean userInfo) {
                mView.getMyInfoSuccess(userInfo);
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
