/*
 * Runs payment requests and a paged record list for the view. Each method passes its parameter map
 * to a MyChongZhiModel request and gives the result to one matching view callback, through a
 * DefaultSubscriber built on the view's context. The Alipay and WeChat requests reach the view
 * only when a value is delivered; their error and completion handlers call nothing. The two list
 * methods make the same model call and use the same success callback, and differ only in which
 * loading indicator they close.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.dravivia.shunchef.ui.my.bean.WechatBean;
import com.dravivia.shunchef.ui.my.contract.MyChongZhiContract;
import com.dravivia.shunchef.ui.my.model.MyChongZhiModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyChongZhiPresenter extends BasePresenerImpl<MyChongZhiContract.View> implements MyChongZhiContract.Presenter {

    /**
     * mView is assigned before the two init calls because both go through it. The title bar and
     * list are therefore set up while the presenter is being built, so the view must be ready for
     * those calls at that point.
     */
    public MyChongZhiPresenter(MyChongZhiContract.View mView) {
        this.mView = mView;
        model = new MyChongZhiModel();
        this.mView.initTitleBar();
        this.mView.initRecyclerView();
    }

    /**
     * Assigned in the constructor rather than at declaration, and used by every request method
     * below.
     */
    MyChongZhiContract.Model model;

    @Override
    public void getAlipayPay(WeakHashMap<String, Object> map) {
        // The string from the model goes to the view unchanged; what it contains is up to the
        // model and the view.
        model.getAlipayPay(map, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
                mView.getAlipayPaySuccess(s);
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
    public void getWechatMoney(WeakHashMap<String, Object> map) {

        model.getWechatMoney(map, new DefaultSubscriber<WechatBean>(mView._getContext()) {

            @Override
            protected void _onNext(WechatBean wechatBean) {
                mView.getWechatSuccess(wechatBean);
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
    public void getList(WeakHashMap<String,Object> map) {
        // Refresh path: finishRefresh runs on both error and completion, so the refresh indicator
        // is closed however the request ends.
        model.getList(map,new DefaultSubscriber<List<WalletRecordBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<WalletRecordBean> walletRecordBeans) {
                mView.getListSuccess(walletRecordBeans);
            }

            @Override
            protected void _onError(Throwable e) {
                mView.finishRefresh();
            }


            @Override
            protected void _onCompleted() {
                mView.finishRefresh();
            }
        });
    }

    @Override
    public void getloadMoreList(WeakHashMap<String, Object> map) {
        // Same request as getList, closing finishLoadMore instead. Results from both paths arrive
        // through the single getListSuccess callback, and nothing in that callback marks which
        // request produced them.
        model.getList(map,new DefaultSubscriber<List<WalletRecordBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<WalletRecordBean> walletRecordBeans) {
                mView.getListSuccess(walletRecordBeans);
            }

            @Override
            protected void _onError(Throwable e) {
                mView.finishLoadMore();
            }


            @Override
            protected void _onCompleted() {
                mView.finishLoadMore();
            }
        });
    }
}
