/*
 * Fetches a user's created items. getUserCreation passes its parameter map to MyCreationModel and
 * forwards the List<HomeBean> result to the view's success callback.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.my.contract.MyCreationContract;
import com.dravivia.shunchef.ui.my.model.MyCreationModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyCreationPresenter extends BasePresenerImpl<MyCreationContract.View> implements MyCreationContract.Presenter {

    MyCreationContract.Model model;

    /**
     * initRecyclerView is called during construction, after mView is set, so the list is prepared
     * before any request can be made.
     */
    public MyCreationPresenter(MyCreationContract.View mView) {
        this.mView = mView;
        model = new MyCreationModel();
        this.mView.initRecyclerView();
    }

    @Override
    public void getUserCreation(WeakHashMap<String, Object> map) {
        // Only _onNext reaches the view. On error or completion this presenter closes no refresh
        // or load-more indicator.
        model.getUserCreation(map, new DefaultSubscriber<List<HomeBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<HomeBean> homeBeans) {
                mView.getUserCreationSuccess(homeBeans);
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
