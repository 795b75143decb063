/*
 * Presenter for the wallet screen: the constructor stores the view, creates MyWalletModel and has
 * the view build its title bar and recycler view, so those must be ready before the presenter is
 * made. Balance, wallet records and the integral-shop list are each fetched through the model and
 * handed to a single view callback. Only successful responses reach the view.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.IntegralShopBean;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.dravivia.shunchef.ui.my.contract.MyWalletContract;
import com.dravivia.shunchef.ui.my.model.MyWalletModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyWalletPresenter extends BasePresenerImpl<MyWalletContract.View> implements MyWalletContract.Presenter {

    MyWalletContract.Model model;

    public MyWalletPresenter(MyWalletContract.View mView) {
        this.mView = mView;
        this.model = new MyWalletModel();
        this.mView.initTitleBar();
        this.mView.initRecyclerView();
    }

    @Override
    public void getBalance(WeakHashMap<String, Object> params) {
        model.getBalance(params, new DefaultSubscriber<BalanceBean>(mView._getContext()) {
            @Override
            protected void _onNext(BalanceBean model) {
                mView.getBalanceSuccess(model);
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
    public void getWalletRecordList(WeakHashMap<String, Object> params) {
        model.getWalletRecordList(params, new DefaultSubscriber<List<WalletRecordBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<WalletRecordBean> walletRecordBeans) {
                mView.getWalletRecordListSuccess(walletRecordBeans);
            }

            @Override
            protected void _onCompleted() {

            }

            // A failed record request produces no view callback, so any loading state the view set
            // before calling stays as it was.
            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    /**
     * Runs the same model call and the same view callback as getWalletRecordList; the page to
     * fetch comes from params, and the view must decide for itself whether to replace or append
     * the returned records.
     */
    @Override
    public void loadMoreWalletRecordList(WeakHashMap<String, Object> params) {
        model.getWalletRecordList(params, new DefaultSubscriber<List<WalletRecordBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<WalletRecordBean> walletRecordBeans) {
                mView.getWalletRecordListSuccess(walletRecordBeans);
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
    public void getIntegralShopList(int page) {
        // The page number goes to the model untouched; paging state lives with the caller, not in
        // this presenter.
        model.getIntegralShopList(page, new DefaultSubscriber<List<IntegralShopBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<IntegralShopBean> list) {
                mView.getIntegralShopListSuccess(list);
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
