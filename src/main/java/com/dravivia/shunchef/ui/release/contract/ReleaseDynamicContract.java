/*
 * MVP interfaces for publishing a dynamic post with images or a video. Uploads are reported one
 * item at a time: uploadImageSuccess carries back the position the presenter was given, so the
 * view can place each returned URL. uploadVideoSuccess passes the video URL, the video id and the
 * cover URL. Model mirrors the upload and release calls, and each returns the Subscription of its
 * request.
 */
package com.dravivia.shunchef.ui.release.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.release.bean.FileBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface ReleaseDynamicContract {
    interface View extends BaseView {
        void initTitleBar();

        void initRecyclerView();

        void uploadImageSuccess(String _url, int position);

        void uploadVideoSuccess(String videoURL, String videoId, String coverURL);

        void releaseDynamicSuccess();
    }

    interface Presenter extends BasePresenter {
        void uploadImage(List<String> files, int position);

        void uploadVideo(String video, String cover);

        void releaseDynamic(WeakHashMap<String, String> params);
    }

    interface Model {
        Subscription uploadImage(List<String> files, DefaultSubscriber<List<FileBean>> stringDefaultSubscriber);

        Subscription uploadVideo(String videopath, DefaultSubscriber<String> stringDefaultSubscriber);

        Subscription releaseDynamic(WeakHashMap<String, String> params, DefaultSubscriber<String> stringDefaultSubscriber);
    }
}
