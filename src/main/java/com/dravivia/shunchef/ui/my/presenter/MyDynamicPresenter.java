/*
 * Backs a list of a user's posts and the actions on them. getUserDynamic loads the list, while
 * delete, addSupport, cancelSupport and follow each send one request through MyDynamicModel. Every
 * method builds a DefaultSubscriber on the view's context and, when a value is delivered, calls
 * one matching view callback; none of them acts on error or completion. The action methods drop
 * the returned string and only signal success, so the view decides how to update its list.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.my.contract.MyDynamicContract;
import com.dravivia.shunchef.ui.my.model.MyDynamicModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyDynamicPresenter extends BasePresenerImpl<MyDynamicContract.View> implements MyDynamicContract.Presenter {

    MyDynamicContract.Model model;

    /**
     * Prepares the list during construction; mView must be set first because initRecyclerView is
     * called through it.
     */
    public MyDynamicPresenter(MyDynamicContract.View mView) {
        this.mView = mView;
        model = new MyDynamicModel();
        this.mView.initRecyclerView();
    }

    @Override
    public void getUserDynamic(WeakHashMap<String, Object> map) {

        // Loading takes an Object-valued map, while the action methods below take String-valued
        // maps.
        model.getUserDynamic(map, new DefaultSubscriber<List<DynamicBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<DynamicBean> dynamicBeans) {
                mView.getUserDynamicSuccess(dynamicBeans);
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
    public void delete(WeakHashMap<String, String> map) {
        // The response string is discarded and deleteSuccess carries no data, so the view has to
        // keep track of which item it asked to remove.
        model.delete(map, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
                mView.deleteSuccess();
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
    public void addSupport(WeakHashMap<String, String> map) {
        // As with delete, the result string is dropped and only success is reported.
        model.addSupport(map, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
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
    public void cancelSupport(WeakHashMap<String, String> map) {
        // Reported like addSupport: no data is passed, and nothing is called if the request fails.
        model.cancelSupport(map, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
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
    public void follow(WeakHashMap<String, String> map) {
        // followSuccess fires only when a value is delivered; a failed request leaves the view
        // unchanged.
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
