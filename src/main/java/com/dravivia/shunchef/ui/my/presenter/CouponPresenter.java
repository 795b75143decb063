/*
 * Fetches general coupon lists and coupons for an order through a CouponModel, forwarding each
 * list to the view. The constructor creates the model, then calls the view's title-bar and
 * recycler-view setup. Initial load and load-more both call model.getCouponList with the caller's
 * map and report through getCouponListSuccess. Any difference between the two lies only in the
 * parameters passed. Failures and completion reach no view callback in any of the three requests.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.CouponListBean;
import com.dravivia.shunchef.ui.my.contract.CouponContract;
import com.dravivia.shunchef.ui.my.model.CouponModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class CouponPresenter extends BasePresenerImpl<CouponContract.View> implements CouponContract.Presenter {

    CouponContract.Model model;

    public CouponPresenter(CouponContract.View mView) {
        this.mView = mView;
        model= new CouponModel();
        mView.initTitleBar();
        mView.initRecyclerView();
    }


    @Override
    public void getCouponList(WeakHashMap<String,String> h) {
        // The subscriber takes the view's context. Only a successful list reaches the view.
        model.getCouponList(h, new DefaultSubscriber<List<CouponListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<CouponListBean> s) {
                mView.getCouponListSuccess(s);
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
    public void loadMoreCouponList(WeakHashMap<String, String> h) {
        // Apart from its name this matches getCouponList, so the view gets later pages through the
        // same success callback.
        model.getCouponList(h, new DefaultSubscriber<List<CouponListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<CouponListBean> s) {
                mView.getCouponListSuccess(s);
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
    public void getOrderCoupon(WeakHashMap<String, String> h) {
        // Order coupons use their own model call and their own view callback,
        // getOrderCouponSuccess, so their results stay separate from the general coupon list.
        model.getOrderCoupon(h, new DefaultSubscriber<List<CouponListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<CouponListBean> s) {
                mView.getOrderCouponSuccess(s);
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
