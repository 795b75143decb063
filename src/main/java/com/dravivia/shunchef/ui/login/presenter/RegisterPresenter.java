/*
 * Drives registration, password change, code sending and user-info loading. Each method hands its
 * input and a DefaultSubscriber to RegisterModel, and a delivered result triggers the matching
 * View success callback. Only register reads its result; modifyPwd and sendCode ignore theirs and
 * just signal success. The constructor needs a non-null view, because every method reads
 * mView._getContext() when it builds a subscriber.
 */
package com.dravivia.shunchef.ui.login.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.login.bean.CodeBean;
import com.dravivia.shunchef.ui.login.bean.RegisterBean;
import com.dravivia.shunchef.ui.login.contract.RegisterContract;
import com.dravivia.shunchef.ui.login.model.RegisterModel;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.WeakHashMap;

public class RegisterPresenter extends BasePresenerImpl<RegisterContract.View> implements RegisterContract.Presenter {


    /**
     * Package-private, set once in the constructor to a new RegisterModel.
     */
    RegisterContract.Model model;

    public RegisterPresenter(RegisterContract.View mView) {
        this.mView = mView;
        model = new RegisterModel();
    }

    @Override
    public void register(WeakHashMap<String,String> map) {
        model.register(map, new DefaultSubscriber<RegisterBean>(mView._getContext(),true,"正在注册...") {
            @Override
            protected void _onNext(RegisterBean userId) {
                // A null RegisterBean still counts as success: a null body gives
                // registerSuccess(""), while a bean whose getUser_id() returns "42" gives
                // registerSuccess("42").
                if(userId==null){
                    mView.registerSuccess("");
                }else {
                    mView.registerSuccess(userId.getUser_id());
                }
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {
                // Only register logs failures, passing e.getMessage() to MyLogUtil.d; that message
                // can be null for a Throwable built without one.
                MyLogUtil.d("_onError",e.getMessage());
            }
        });
    }

    @Override
    public void modifyPwd(WeakHashMap<String, String> map) {
        model.modifyPwd(map, new DefaultSubscriber<String>(mView._getContext(),true,"正在提交...") {
            @Override
            protected void _onNext(String result) {
                // The String result is not read; any delivered value calls modifyPwdSuccess.
                mView.modifyPwdSuccess();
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
    public void sendCode(WeakHashMap<String, Object> map) {
        model.sendCode(map, new DefaultSubscriber<CodeBean>(mView._getContext(),true,"发送中...") {
            @Override
            protected void _onNext(CodeBean codeBean) {
                // The CodeBean is dropped, so the view learns only that the send went through.
                mView.sendCodeSuccess();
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
        // Same as LoginPresenter.getMyInfo: a context-only subscriber whose result goes straight
        // to the view.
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
