/*
 * Presenter for the "my" screen: it fetches the user's info and a list of read-count items through
 * MyModel, and calls HttpManager.api directly for the daily sign-in and the shop-application
 * check, passing the uid that SPUtil holds under "uid". Each request answers through a
 * DefaultSubscriber whose _onNext forwards to a matching MyContract.View callback. The view given
 * to the constructor must be able to run initRxBus at once, and mView is read again whenever a
 * response arrives.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.bean.IntegralBean;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RetryWhenNetworkException;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MyContract;
import com.dravivia.shunchef.ui.my.model.MyModel;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyPresenter extends BasePresenerImpl<MyContract.View> implements MyContract.Presenter {
    MyContract.Model model;

    public MyPresenter(MyContract.View mView) {
        this.mView = mView;
        // The view's RxBus setup is triggered here, once per presenter, before the model exists
        // and before any request can be issued.
        this.mView.initRxBus();
        this.model = new MyModel();
    }

    @Override
    public void getMyInfo(String uid) {
        // Only _onNext reaches the view; a failed request produces no view callback.
        model.getMyInfo(uid, new DefaultSubscriber<UserInfoBean>(mView._getContext()) {
            @Override
            protected void _onNext(UserInfoBean userInfoBean) {
                mView.getMyInfoSuccess(userInfoBean);
            }

            @Override
            protected void _onError(Throwable e) {
            }

            @Override
            protected void _onCompleted() {
            }
        });
    }

    @Override
    public void getSum(WeakHashMap<String, String> params) {
        model.getSum(params, new DefaultSubscriber<List<IsReadNumBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<IsReadNumBean> userInfoBean) {
                mView.getSum(userInfoBean);
            }

            @Override
            protected void _onError(Throwable e) {
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    @Override
    public void daySign() {
        // Unlike the model-based calls, the whole BaseModel wrapper reaches _onNext, so this
        // method reads Data and Msg itself; retryWhen re-subscribes as
        // RetryWhenNetworkException(2, 1000L) decides.
        HttpManager.api.daySign(SPUtil.getInt("uid"))
                .compose(new SchedulerTransformer<BaseModel<IntegralBean>>())
                .retryWhen(new RetryWhenNetworkException(2, 1000L))
                .subscribe(new DefaultSubscriber<BaseModel<IntegralBean>>(mView) {
                    @Override
                    protected void _onNext(BaseModel<IntegralBean> model) {
                        // A positive integral counts as a successful sign-in: with getIntegral()
                        // of 5, daySignSuccess runs and the toast says sign-in succeeded with 5
                        // points earned. Null Data or 0 points falls through to the server's Msg,
                        // if there is one, and the view is not told.
                        if (model.Data != null && model.Data.getIntegral() > 0) {
                            mView.daySignSuccess();
                            ToastUtils.showShort("签到成功,获得" + model.Data.getIntegral() + "积分");
                        } else {
                            if (model.Msg != null)
                                ToastUtils.showShort(model.Msg);
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        ToastUtils.showShort("签到失败");
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    /**
     * 判断是否能申请成为绑定店铺
     */
    @Override
    public void isApplyShop() {

        HttpManager.api.isApplyShop(SPUtil.getInt("uid"))
                .compose(new SchedulerTransformer<BaseModel<String>>())
                .retryWhen(new RetryWhenNetworkException(2, 1000L))
                .subscribe(new DefaultSubscriber<BaseModel<String>>(mView) {
                    @Override
                    protected void _onNext(BaseModel<String> model) {
                        // Only the exact string "1" opens the dialog; null or any other value
                        // shows the under-review toast, so any new status value from the server
                        // lands in that branch.
                        if (model.Data != null && model.Data.equals("1")) {
                            mView.showNotApplyDialog();
                        } else {
                            ToastUtils.showShort("已提交申请，正在审核中");
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        ToastUtils.showShort("查询审核状态失败");
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }
}
