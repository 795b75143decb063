/*
 * Loads a paged fans list and lets the user follow a listed person. getFansList and
 * loadMoreFansList send the same MyFansModel request and pass results to the same
 * getFansListSuccess callback. They differ only in closing the refresh or the load-more indicator,
 * and each closes it on both error and completion. The constructor sets up the title bar and list
 * through the view before any request.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.MyFocusOrFansBean;
import com.dravivia.shunchef.ui.my.contract.MyFansContract;
import com.dravivia.shunchef.ui.my.model.MyFansModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyFansPresenter extends BasePresenerImpl<MyFansContract.View> implements MyFansContract.Presenter {

    MyFansContract.Model model;

    public MyFansPresenter(MyFansContract.View mView) {
        this.mView = mView;
        model = new MyFansModel();
        this.mView.initTitleBar();
        this.mView.initRecyclerView();
    }

    @Override
    public void getFansList(WeakHashMap<String, String> map) {
        // Refresh path: finishRefresh runs whether the request fails or completes, so the
        // indicator does not stay open after the request ends.
        model.getFansList(map, new DefaultSubscriber<List<MyFocusOrFansBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MyFocusOrFansBean> myFocusOrFansBeans) {
                mView.getFansListSuccess(myFocusOrFansBeans);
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
    public void loadMoreFansList(WeakHashMap<String, String> map) {
        // Load-more path: same request and success callback as getFansList, closing finishLoadMore
        // instead.
        model.getFansList(map, new DefaultSubscriber<List<MyFocusOrFansBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MyFocusOrFansBean> myFocusOrFansBeans) {
                mView.getFansListSuccess(myFocusOrFansBeans);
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

    @Override
    public void follow(WeakHashMap<String, String> map) {
        // Only a delivered result triggers followSuccess; the returned string is ignored.
        model.follow(map, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
                mView.followSuccess();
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
