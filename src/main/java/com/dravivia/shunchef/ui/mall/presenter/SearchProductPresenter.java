/*
 * Backs the product search screen. getHot fetches an array of strings with no parameters, and
 * searchProduct runs a query from a parameter map and returns ProductBean items. Both results go
 * straight to view success methods. The constructor prepares the recycler view and then calls
 * initRxBus.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.SearchProductContract;
import com.dravivia.shunchef.ui.mall.model.SearchProductModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.List;
import java.util.WeakHashMap;

public class SearchProductPresenter extends BasePresenerImpl<SearchProductContract.View> implements SearchProductContract.Presenter {
    SearchProductContract.Model model;

    public SearchProductPresenter(SearchProductContract.View mView) {
        this.mView = mView;
        this.model = new SearchProductModel();
        this.mView.initRecyclerView();
        this.mView.initRxBus();
    }

    @Override
    public void getHot() {
        // The hot list arrives as a String array and is passed to the view as is.
        model.getHot(new DefaultSubscriber<String[]>(mView._getContext()) {
            @Override
            protected void _onNext(String[] strs) {
                mView.getHotSuccess(strs);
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
    public void searchProduct(WeakHashMap<String, Object> params) {
        model.searchProduct(params, new DefaultSubscriber<List<ProductBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<ProductBean> list) {
                // Logs the result count before the list reaches the view; the list itself is not
                // changed.
                MyLogUtil.e("商品查询数量：", "" + list.size());
                mView.searchProductSuccess(list);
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
