/*
 * Requests coupon log pages through a CouponHistoryModel and hands each list to the view. The
 * constructor stores the view and creates the model, then calls the view's title-bar and
 * recycler-view setup, so both run before any request. First load and load-more follow the same
 * path and end in the same view callback. Any difference between them comes only from the
 * parameters the caller puts in the map.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.CouponHistoryBean;
import com.dravivia.shunchef.ui.my.contract.CouponHistoryContract;
import com.dravivia.shunchef.ui.my.model.CouponHistoryModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class CouponHistoryPresenter extends BasePresenerImpl<CouponHistoryContract.View> implements CouponHistoryContract.Presenter {

    CouponHistoryContract.Model model;

    public CouponHistoryPresenter(CouponHistoryContract.View mView) {
        this.mView = mView;
        model= new CouponHistoryModel();
        mView.initTitleBar();
        mView.initRecyclerView();
    }


    @Override
    public void getCouponLog(WeakHashMap<String,String> h) {
        // The subscriber is built from the view's context rather than from the view itself. Errors
        // and completion produce no view callback, so a failed request leaves the list as it was.
        model.getCouponLog(h, new DefaultSubscriber<List<CouponHistoryBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<CouponHistoryBean> s) {
                mView.getCouponLogSuccess(s);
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
    public void loadMoreCouponLog(WeakHashMap<String, String> h) {
        // Uses the same model call and view callback as getCouponLog, so the view receives the
        // next page through getCouponLogSuccess.
        model.getCouponLog(h, new DefaultSubscriber<List<CouponHistoryBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<CouponHistoryBean> s) {
                mView.getCouponLogSuccess(s);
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
