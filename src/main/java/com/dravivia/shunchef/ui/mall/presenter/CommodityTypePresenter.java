/*
 * Loads product lists by type for a list screen. Both public methods send the given parameter map
 * through the model's getTypeList and pass the returned ProductBean list to the view's
 * getTypeListSuccess. The constructor sets up the title bar and recycler view before any request
 * can run.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.CommodityTypeContract;
import com.dravivia.shunchef.ui.mall.model.CommodityTypeModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class CommodityTypePresenter extends BasePresenerImpl<CommodityTypeContract.View> implements CommodityTypeContract.Presenter {
    CommodityTypeContract.Model model;

    public CommodityTypePresenter(CommodityTypeContract.View mView) {
        this.mView = mView;
        this.model = new CommodityTypeModel();
        this.mView.initTitleBar();
        // Both view setup calls happen at construction, title bar first.
        this.mView.initRecyclerView();
    }

    @Override
    public void getTypeListList(WeakHashMap<String, Object> params) {
        model.getTypeList(params, new DefaultSubscriber<List<ProductBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<ProductBean> list) {
                mView.getTypeListSuccess(list);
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
    public void loadMoregetTypeList(WeakHashMap<String, Object> params) {
        // Same model call and same view callback as the first load, so any difference between a
        // first page and a later one comes only from the params the caller passes.
        model.getTypeList(params, new DefaultSubscriber<List<ProductBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<ProductBean> list) {
                mView.getTypeListSuccess(list);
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
