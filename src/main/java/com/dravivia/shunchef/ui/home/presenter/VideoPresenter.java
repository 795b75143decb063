/*
 * Connects the video tutorial view to VideoModel for details, comments, likes, follows and
 * favourites. The constructor stores the view, creates the model and has the view set up its event
 * bus. Each request wraps the view's context in a DefaultSubscriber and calls the matching view
 * method when a result arrives. Completion and error handlers are empty in every method, so the
 * view hears only about successes.
 */
package com.dravivia.shunchef.ui.home.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.dravivia.shunchef.ui.home.contract.VideoContract;
import com.dravivia.shunchef.ui.home.model.VideoModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.WeakHashMap;

/**
 * 视频教程P类
 */

public class VideoPresenter extends BasePresenerImpl<VideoContract.View> implements VideoContract.Presenter {

    VideoContract.Model model;

    public VideoPresenter(VideoContract.View mView) {
        this.mView = mView;
        this.model = new VideoModel();
        this.mView.initRxBus();
    }

    @Override
    public void getCommList(WeakHashMap<String, String> weakHashMap) {
        // The comment list arrives as a whole CreationDetailsBean and is passed to the view as is.
        model.getCommList(weakHashMap, new DefaultSubscriber<CreationDetailsBean>(mView._getContext()) {
            @Override
            protected void _onNext(CreationDetailsBean creationDetailsBean) {
                mView.getCommList(creationDetailsBean);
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
    public void getCreationDetails(int id) {
        // Any points toast for viewing has already been shown inside the model before this
        // subscriber receives the details.
        model.getCreationDetails(id, new DefaultSubscriber<CreationDetailsBean>(mView._getContext()) {
            @Override
            protected void _onNext(CreationDetailsBean creationDetailsBean) {
                mView.getCreationDetailsSuccess(creationDetailsBean);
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
    public void addSupport(WeakHashMap<String, String> weakHashMap) {

        // The returned string is ignored; the view only learns that the like succeeded. Any points
        // toast was already shown by the model.
        model.addSupport(weakHashMap, new DefaultSubscriber<String>(mView._getContext()) {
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
    public void cancelSupport(WeakHashMap<String, String> weakHashMap) {

        // Unliking calls back cancelSupportSuccess with no payload and shows no toast.
        model.cancelSupport(weakHashMap, new DefaultSubscriber<String>(mView._getContext()) {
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
    public void follow(WeakHashMap<String, String> weakHashMap) {
        // Follow success is reported without data; the server's string result is dropped.
        model.follow(weakHashMap, new DefaultSubscriber<String>(mView._getContext()) {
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

    @Override
    public void AddCollect(WeakHashMap<String, String> weakHashMap) {
        // AddCollect and CanceCollect call the model's getAddCollect and getCanceCollect and
        // report only success to the view.
        model.getAddCollect(weakHashMap, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
                mView.AddCollectSuccess();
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
    public void CanceCollect(WeakHashMap<String, String> weakHashMap) {
        // A failed removal calls nothing on the view, so any favourite state already on screen
        // stays as it was.
        model.getCanceCollect(weakHashMap, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
                mView.getCanceCollectSuccess();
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
