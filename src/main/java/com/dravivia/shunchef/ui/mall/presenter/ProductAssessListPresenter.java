/*
 * Loads product reviews for a list with pull-to-refresh and load-more. Both methods make the same
 * model request and pass the reviews to getProductAssessListSuccess. They differ only in which
 * indicator they stop: a refresh ends with finishRefresh, a load-more with finishLoadMore. Each
 * one stops its indicator in both the error and the completion callback, so the indicator stops
 * whether the request ends normally or fails.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ProductAssessBean;
import com.dravivia.shunchef.ui.mall.contract.ProductAssessListContract;
import com.dravivia.shunchef.ui.mall.model.ProductAssessListModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class ProductAssessListPresenter extends BasePresenerImpl<ProductAssessListContract.View> implements ProductAssessListContract.Presenter {
    ProductAssessListContract.Model model;

    public ProductAssessListPresenter(ProductAssessListContract.View mView) {
        this.mView = mView;
        this.model = new ProductAssessListModel();
        this.mView.initTitleBar();
    }


    @Override
    public void getProductAssessList(WeakHashMap<String, Object> params) {
        model.getProductAssessList(params, new DefaultSubscriber<List<ProductAssessBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<ProductAssessBean> list) {
                mView.getProductAssessListSuccess(list);
            }

            @Override
            protected void _onError(Throwable e) {
                // Stopped here as well as in _onCompleted, so a failed request also ends the
                // refresh.
                mView.finishRefresh();
            }

            @Override
            protected void _onCompleted() {
                mView.finishRefresh();
            }
        });
    }

    @Override
    public void LoadMoreProductAssessList(WeakHashMap<String, Object> params) {
        // Same request as a refresh. The params decide which page is fetched, and results go to
        // the same view callback, so the view decides whether to replace or append.
        model.getProductAssessList(params, new DefaultSubscriber<List<ProductAssessBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<ProductAssessBean> list) {
                mView.getProductAssessListSuccess(list);
            }

            @Override
            protected void _onError(Throwable e) {
                // Mirrors the refresh path but ends the load-more indicator instead.
                mView.finishLoadMore();
            }

            @Override
            protected void _onCompleted() {
                mView.finishLoadMore();
            }
        });
    }
}
