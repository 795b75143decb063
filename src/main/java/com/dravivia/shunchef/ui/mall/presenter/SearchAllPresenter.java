/*
 * Runs one search across three kinds of results: works, products and users. Each kind goes through
 * its own SearchAllModel call with the caller's parameter map. Each result list goes to a separate
 * view success method, so the three replies can arrive in any order without affecting each other.
 * The constructor asks the view to run initRxBus; nothing in this presenter uses it directly.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.SearchAllContract;
import com.dravivia.shunchef.ui.mall.model.SearchAllModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class SearchAllPresenter extends BasePresenerImpl<SearchAllContract.View> implements SearchAllContract.Presenter {

    /**
     * One model serves all three searches.
     */
    SearchAllContract.Model model;

    public SearchAllPresenter(SearchAllContract.View mView) {
        this.mView = mView;
        this.model = new SearchAllModel();
        this.mView.initRxBus();
    }

    @Override
    public void searchWorks(WeakHashMap<String, Object> params) {
        // Works come back as HomeBean items from the home package, not as a mall bean.
        model.searWorks(params, new DefaultSubscriber<List<HomeBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<HomeBean>  list) {
                mView.searWorksSuccess(list);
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
        // Products use the same ProductBean type as the dedicated product search.
        model.searchProduct(params, new DefaultSubscriber<List<ProductBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<ProductBean> productBeanList) {
                mView.searchProductSuccess(productBeanList);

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
    public void searchUser(WeakHashMap<String, Object> params) {
        // Users come back as SearchUserListBean items from the home package, the same type the
        // user search presenter uses.
        model.searchUser(params, new DefaultSubscriber<List<SearchUserListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<SearchUserListBean> list) {
                mView.searchUserSuccess(list);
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
