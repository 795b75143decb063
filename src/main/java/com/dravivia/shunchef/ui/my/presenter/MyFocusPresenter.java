/*
 * Loads a paged list of followed users and sends follow requests. getFocusList and
 * loadMoreFocusList make the same MyFocusModel call and report through getFocusListSuccess. One
 * closes the refresh indicator and the other the load-more indicator, in both error and completion
 * handlers. The title bar and list are initialised through the view while the presenter is
 * constructed.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.MyFocusOrFansBean;
import com.dravivia.shunchef.ui.my.contract.MyFocusContract;
import com.dravivia.shunchef.ui.my.model.MyFocusModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyFocusPresenter extends BasePresenerImpl<MyFocusContract.View> implements MyFocusContract.Presenter {

    MyFocusContract.Model model;

    public MyFocusPresenter(MyFocusContract.View mView) {
        this.mView = mView;
        model = new MyFocusModel();
        this.mView.initTitleBar();
        this.mView.initRecyclerView();
    }

    @Override
    public void getFocusList(WeakHashMap<String, String> map) {
        // Refresh path: the indicator is closed on error as well as on completion, so a failed
        // load still ends the refresh.
        model.getFocusList(map, new DefaultSubscriber<List<MyFocusOrFansBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MyFocusOrFansBean> myFocusOrFansBeans) {
                mView.getFocusListSuccess(myFocusOrFansBeans);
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
    public void loadMoreFocusList(WeakHashMap<String, String> map) {
        // Load-more path: identical request, but finishLoadMore is called in both end handlers.
        model.getFocusList(map, new DefaultSubscriber<List<MyFocusOrFansBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MyFocusOrFansBean> myFocusOrFansBeans) {
                mView.getFocusListSuccess(myFocusOrFansBeans);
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
        // followSuccess receives no data. Failure and completion call nothing on the view.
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
