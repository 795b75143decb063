/*
 * Drives the discovery screen. The constructor binds the view, creates a FindModel and has the
 * view set up its list and refresh layout before any request. Each method hands its arguments to
 * the model with a DefaultSubscriber whose success path calls one view method. Feed loading comes
 * in two forms that share the same model call and success callback. They differ only in which
 * indicator they stop, refresh or load-more, so each must be paired with the matching gesture.
 */
package com.dravivia.shunchef.ui.find.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.find.bean.FindRecommendUserBean;
import com.dravivia.shunchef.ui.find.contract.FindContract;
import com.dravivia.shunchef.ui.find.model.FindModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class FindPresenter extends BasePresenerImpl<FindContract.View> implements FindContract.Presenter {
    /**
     * A single FindModel, created in the constructor and shared by every request.
     */
    FindContract.Model model;

    public FindPresenter(FindContract.View view) {
        mView = view;
        model = new FindModel();

        // Called from the constructor, so the view must be able to set up its widgets at the
        // moment it builds the presenter.
        mView.initRecyclerView();
        mView.initRefreshLayout();
    }

    @Override
    public void getRecommendUserList(int uid) {
        model.getRecommendUserList(uid, new DefaultSubscriber<List<FindRecommendUserBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<FindRecommendUserBean> data) {
                mView.getRecommendUserListSuccess(data);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    /**
     * Used for refresh: the refresh indicator is stopped on completion or on error.
     */
    @Override
    public void getDynamicList(WeakHashMap<String, Object> params) {
        model.getDynamicList(params, new DefaultSubscriber<List<DynamicBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<DynamicBean> data) {
                // First-page and load-more results reach the same view callback. Nothing here
                // tells them apart beyond the params sent.
                mView.getDynamicListSuccess(data);
            }

            @Override
            protected void _onCompleted() {
                mView.finishRefresh();
            }

            @Override
            protected void _onError(Throwable e) {
                mView.finishRefresh();
            }
        });
    }

    /**
     * Makes the same request as getDynamicList. Only the indicator stopped, finishLoadMore,
     * differs.
     */
    @Override
    public void loadMoreDynamicList(WeakHashMap<String, Object> params) {
        model.getDynamicList(params, new DefaultSubscriber<List<DynamicBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<DynamicBean> data) {
                mView.getDynamicListSuccess(data);
            }

            @Override
            protected void _onCompleted() {
                mView.finishLoadMore();
            }

            @Override
            protected void _onError(Throwable e) {
                mView.finishLoadMore();
            }
        });
    }

    /**
     * The earned-points toast is raised inside FindModel.addSupport, before this success callback
     * runs for the same response.
     */
    @Override
    public void addSupport(WeakHashMap<String, String> params) {
        model.addSupport(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String data) {
                mView.addSupportSuccess();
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
    public void cancelSupport(WeakHashMap<String, String> params) {
        model.cancelSupport(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String data) {
                mView.cancelSupportSuccess();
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
    public void follow(WeakHashMap<String, String> params) {
        model.follow(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String data) {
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

    /**
     * The String returned for a new group is forwarded to createGroupSuccess as it is.
     */
    @Override
    public void createGroup(WeakHashMap<String, String> params) {
        model.createGroup(params, new DefaultSubscriber<String>(mView) {
            @Override
            protected void _onNext(String data) {
                mView.createGroupSuccess(data);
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
