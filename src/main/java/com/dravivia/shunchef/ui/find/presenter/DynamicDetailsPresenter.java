/*
 * Drives the post detail screen. The constructor binds the view, creates a DynamicDetailsModel and
 * asks the view to set up its title bar and list before any request is made. Each public method
 * forwards its arguments to the model and turns a successful result into one view callback. Most
 * error and completion handlers are empty, while like and unlike also end the view's loading
 * state. addComment alone skips the model and calls HttpManager.api directly, choosing its own
 * threads and checking the response code itself.
 */
package com.dravivia.shunchef.ui.find.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.find.bean.DynamicDetailsBean;
import com.dravivia.shunchef.ui.find.contract.DynamicDetailsContract;
import com.dravivia.shunchef.ui.find.model.DynamicDetailsModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.WeakHashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicDetailsPresenter extends BasePresenerImpl<DynamicDetailsContract.View> implements DynamicDetailsContract.Presenter {
    /**
     * Created in the constructor and never replaced. Every request except addComment goes through
     * it.
     */
    DynamicDetailsContract.Model model;

    public DynamicDetailsPresenter(DynamicDetailsContract.View view) {
        mView = view;
        model = new DynamicDetailsModel();

        // These run inside the constructor, so the view must be ready for them at the moment it
        // creates the presenter.
        mView.initTitleBar();
        mView.initRecyclerView();
    }

    @Override
    public void getDynamicDetails(int dynamicId) {
        model.getDynamicDetails(dynamicId, new DefaultSubscriber<DynamicDetailsBean>(mView._getContext()) {
            @Override
            protected void _onNext(DynamicDetailsBean data) {
                mView.getDynamicDetailsSuccess(data);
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
     * The result goes to getDynamicPageSuccess, which is separate from getDynamicDetailsSuccess
     * even though both carry a DynamicDetailsBean.
     */
    @Override
    public void getDynamicPage(WeakHashMap<String, Object> params) {
        model.getDynamicPage(params, new DefaultSubscriber<DynamicDetailsBean>(mView._getContext()) {
            @Override
            protected void _onNext(DynamicDetailsBean data) {
                mView.getDynamicPageSuccess(data);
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
     * Subscribes a plain Subscriber to the raw BaseModel, so no handleResult unwrapping happens
     * and the outcome is checked by hand below.
     */
    @Override
    public void addComment(WeakHashMap<String, String> params) {
        HttpManager.api.addComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseModel<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseModel<String> response) {
                        // show the points earned, if any
                        if (!TextUtils.isEmpty(response.integral) && !"0".equals(response.integral)){
                            ToastUtils.showShort("评论成功，获得" + response.integral + "积分");
                        }
                        // Only a response whose Code equals BaseModel.SUCCESS notifies the view.
                        // Any other code ends without a view call.
                        if (BaseModel.SUCCESS.equals(response.Code)) {
                            mView.addCommentSuccess();
                        }
                    }
                });
    }

    @Override
    public void addSupport(WeakHashMap<String, String> params) {
        model.addSupport(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String data) {
                mView.addSupportSuccess();
            }

            @Override
            protected void _onCompleted() {
                // finishLoad runs on both completion and error, so the loading state ends
                // whichever way the request finishes.
                mView.finishLoad();
            }

            @Override
            protected void _onError(Throwable e) {
                mView.finishLoad();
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

    @Override
    public void cancelSupport(WeakHashMap<String, String> params) {
        // Ends the same way as addSupport, calling finishLoad on error and on completion.
        model.cancelSupport(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String data) {
                mView.cancelSupportSuccess();
            }

            @Override
            protected void _onError(Throwable e) {
                mView.finishLoad();
            }

            @Override
            protected void _onCompleted() {
                mView.finishLoad();
            }
        });
    }

    @Override
    public void addBlack(WeakHashMap<String, String> params) {
        model.addBlack(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String data) {
                mView.addBlackSuccess();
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
    public void createGroup(WeakHashMap<String, String> params) {
        model.createGroup(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String data) {
                // The String payload from the server is passed to the view unchanged.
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
