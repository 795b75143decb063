/*
 * Fetches a user's profile and IsReadNumBean lists through a MessageCenterModel and passes the
 * results to the view. The constructor calls the view's initRxBus before the model exists and
 * initTitleBar after, so the view handles both while the presenter is still being built. Each
 * request uses a subscriber built from the view's context and reports only successes.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MessageCenterContract;
import com.dravivia.shunchef.ui.my.model.MessageCenterModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MessageCenterPresenter extends BasePresenerImpl<MessageCenterContract.View> implements MessageCenterContract.Presenter {

    MessageCenterContract.Model model;
    public MessageCenterPresenter(MessageCenterContract.View mView) {
        this.mView = mView;
        mView.initRxBus();
        model= new MessageCenterModel();
        mView.initTitleBar();
    }


    @Override
    public void getUserInfo(String uid) {
        // The uid is passed as a string, and the resulting UserInfoBean goes unchanged to the
        // view. A failure leaves the view without a callback.
        model.getUserInfo(uid, new DefaultSubscriber<UserInfoBean>(mView._getContext()) {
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

    @Override
    public void getSum(WeakHashMap<String,String> h) {
        // The list goes straight to the view's getSum. That method shares this method's name but
        // takes the result rather than request parameters.
        model.getSum(h, new DefaultSubscriber<List<IsReadNumBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<IsReadNumBean> o) {
                mView.getSum(o);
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
