/*
 * Publishes the images or the video of a dynamic post directly through TXUGCPublish, then sends
 * the final post through the model. uploadImage publishes only the file at the given position and
 * reports the resulting URL with that same position, so each image needs its own call. One
 * progress dialog, built in the constructor, is shown while an upload runs and is dismissed when
 * the last image or the video completes.
 */
package com.dravivia.shunchef.ui.release.presenter;

import android.app.ProgressDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.release.contract.ReleaseDynamicContract;
import com.dravivia.shunchef.ui.release.model.ReleaseDynamicModel;
import com.dravivia.shunchef.video.videoupload.Signature;
import com.dravivia.shunchef.video.videoupload.TXUGCPublish;
import com.dravivia.shunchef.video.videoupload.TXUGCPublishTypeDef;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;
import com.obnorex.commonlibrary.util.DialogUtil;

import java.util.List;
import java.util.WeakHashMap;

public class ReleaseDynamicPresenter extends BasePresenerImpl<ReleaseDynamicContract.View> implements ReleaseDynamicContract.Presenter {
    ReleaseDynamicContract.Model model;
    private final ProgressDialog dialog;

    public ReleaseDynamicPresenter(ReleaseDynamicContract.View mView) {
        this.mView = mView;
        model = new ReleaseDynamicModel(mView._getContext());
        mView.initTitleBar();
        mView.initRecyclerView();
        // The dialog starts with the video message, and uploadImage replaces the text whenever it
        // shows the dialog.
        dialog = DialogUtil.getProgressDialog(mView._getContext(), "视频上传中...");
    }

    @Override
    public void uploadImage(final List<String> files, final int position) {
        // A new publisher and listener are created per call, so each callback keeps the position
        // of its own call.
        TXUGCPublish publish = new TXUGCPublish(Utils.getApp(), "independence_android");
        publish.setListener(new TXUGCPublishTypeDef.ITXMediaPublishListener() {
            @Override
            public void onMediaPublishProgress(long uploadBytes, long totalBytes) {

            }

            @Override
            public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult result) {
                // The URL is reported before the dialog check. Only the callback for position
                // files.size() - 1 dismisses the dialog; with 3 files, that is index 2.
                mView.uploadImageSuccess(result.mediaURL, position);
                // 最后一张上传完成后关闭进度框
                if (position == files.size() - 1) {
                    dialog.dismiss();
                }
            }
        });

        TXUGCPublishTypeDef.TXMediaPublishParam param = new TXUGCPublishTypeDef.TXMediaPublishParam();
        param.signature = Signature.getSignature();
        // position must be a valid index into files, or get throws before anything is published.
        param.mediaPath = files.get(position);

        // On a non-zero code the error is shown in a toast and the dialog is dismissed. On 0 the
        // dialog is shown with the image message.
        int publishCode = publish.publishMedia(param);
        if (publishCode != 0) {
            ToastUtils.showShort("发布失败，错误码：" + publishCode);
            dialog.dismiss();
        } else {
            dialog.show();
            dialog.setMessage("图片上传中...");
        }
    }

    @Override
    public void uploadVideo(String video, String cover) {
        TXUGCPublish publish = new TXUGCPublish(Utils.getApp(), "independence_android");
        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {

            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // The view gets the video URL, the video id and the cover URL before the dialog is
                // dismissed.
                mView.uploadVideoSuccess(result.videoURL, result.videoId, result.coverURL);
                dialog.dismiss();
            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = Signature.getSignature();
        param.videoPath = video;
        param.coverPath = cover;

        // A non-zero code is only shown in a toast. The dialog appears, with the video message,
        // only on 0 and closes in onPublishComplete.
        int publishCode = publish.publishVideo(param);
        if (publishCode != 0) {
            ToastUtils.showShort("发布失败，错误码：" + publishCode);
        } else {
            dialog.show();
            dialog.setMessage("视频上传中...");
        }
    }


    @Override
    public void releaseDynamic(WeakHashMap<String, String> params) {
        // Success calls releaseDynamicSuccess. _onError is empty, so failures reach the view only
        // through what DefaultSubscriber does itself.
        model.releaseDynamic(params, new DefaultSubscriber<String>(mView._getContext(), true, "正在发布...") {
            @Override
            protected void _onNext(String s) {
                mView.releaseDynamicSuccess();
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
