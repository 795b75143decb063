/*
 * Loads the second-level category's content list. The constructor pairs the view with a new
 * HomeDetailsModel, and getHomeList forwards the query map and hands the resulting list to the
 * view.
 */
package com.dravivia.shunchef.ui.home.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.contract.HomeDetailsContract;
import com.dravivia.shunchef.ui.home.model.HomeDetailsModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class HomeDetailsPresenter extends BasePresenerImpl<HomeDetailsContract.View> implements HomeDetailsContract.Presenter {

    HomeDetailsContract.Model model;

    public HomeDetailsPresenter(HomeDetailsContract.View mView) {
        this.mView = mView;
        this.model = new HomeDetailsModel();
    }

    @Override
    public void getHomeList(WeakHashMap<String, Object> weakHashMap) {

        // Success goes to getHomeListSuccess. Completion and errors do nothing, so this presenter
        // gives the view no signal when a request fails.
        model.getHomeList(weakHashMap, new DefaultSubscriber<List<HomeBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<HomeBean> homeBeans) {
                mView.getHomeListSuccess(homeBeans);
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
