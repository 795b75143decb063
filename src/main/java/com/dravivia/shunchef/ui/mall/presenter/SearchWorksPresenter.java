/*
 * Connects a works-search screen to its model: the constructor stores the view, creates a
 * SearchWorksModel and immediately asks the view to set up its list and RxBus, so the view must be
 * ready for those calls when the presenter is built. searchWorks hands the query map to the model
 * and forwards each delivered list of HomeBean to searWorksSuccess.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.mall.contract.SearchWorksContract;
import com.dravivia.shunchef.ui.mall.model.SearchWorksModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 查询作品
 */
public class SearchWorksPresenter extends BasePresenerImpl<SearchWorksContract.View> implements SearchWorksContract.Presenter {
    SearchWorksModel model;

    public SearchWorksPresenter(SearchWorksContract.View view) {
        mView = view;
        model = new SearchWorksModel();
        mView.initRecyclerView();
        mView.initRxBus();
    }

    @Override
    public void searchWorks(WeakHashMap<String, Object> map) {
        model.searWorks(map, new DefaultSubscriber<List<HomeBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<HomeBean> todayWorksList) {
            mView.searWorksSuccess(todayWorksList);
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
