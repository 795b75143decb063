/*
 * Presenter for the withdrawal screen: it asks MyTiXianModel for the balance, the rate info for a
 * given type, a money value and the money list, and forwards each result to the view's matching
 * success callback. The view is set only in the constructor and read again inside every subscriber
 * when results arrive. Only getList reports failure to the view.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.MoneyListBean;
import com.dravivia.shunchef.ui.my.bean.RateBean;
import com.dravivia.shunchef.ui.my.contract.MyTiXianContract;
import com.dravivia.shunchef.ui.my.model.MyTiXianModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyTiXianPresenter extends BasePresenerImpl<MyTiXianContract.View> implements MyTiXianContract.Presenter {

    MyTiXianContract.Model model;

    public MyTiXianPresenter(MyTiXianContract.View mView) {
        this.mView = mView;
        this.model = new MyTiXianModel();
    }

    @Override
    public void getBalance(WeakHashMap<String, Object> params) {
        model.getBalance(params, new DefaultSubscriber<BalanceBean>(mView._getContext()) {
            @Override
            protected void _onNext(BalanceBean model) {
                mView.getBalanceSuccess(model);
            }

            // Errors are dropped here and in getDrawInfo and getWechatMoney, so the view receives
            // no callback when these requests fail.
            @Override
            protected void _onError(Throwable e) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    @Override
    public void getDrawInfo(String type) {
        model.getDrawInfo(type, new DefaultSubscriber<RateBean>(mView._getContext()) {
            @Override
            protected void _onNext(RateBean model) {
                mView.getDrawInfoSuccess(model);
            }

            @Override
            protected void _onError(Throwable e) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /**
     * Delegates to model.getMoney; the String result is passed to getMoneySuccess unchanged, so
     * any formatting is up to the view.
     */
    @Override
    public void getWechatMoney(WeakHashMap<String, Object> params) {
        model.getMoney(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String money) {
                mView.getMoneySuccess(money);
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
    public void getList(WeakHashMap<String, Object> params) {
        model.getMoneyList(params, new DefaultSubscriber<List<MoneyListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MoneyListBean> model) {
                mView.getMoneyListSuccess(model);
            }

            // Failure is signalled by calling the success callback with null, so
            // getMoneyListSuccess must accept a null list; that null is how it can tell a failure
            // from an empty result.
            @Override
            protected void _onError(Throwable e) {
                mView.getMoneyListSuccess(null);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }
}
