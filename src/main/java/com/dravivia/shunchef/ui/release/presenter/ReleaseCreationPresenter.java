/*
 * Drives publishing a work. The cover image is compressed with Luban, then the video and cover are
 * published with TXUGCPublish using an upload signature computed on the device, and the view is
 * told when that publish completes. The release request goes through the model, and the role
 * lookup goes directly through HttpManager. In uploadVideo the publish starts only from the
 * compression callbacks. The one progress dialog, created in the constructor, is shown only when
 * publishVideo returns 0 and is dismissed in onPublishComplete.
 */
package com.dravivia.shunchef.ui.release.presenter;

import android.app.ProgressDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.release.contract.ReleaseCreationContract;
import com.dravivia.shunchef.ui.release.model.ReleaseCreationModel;
import com.dravivia.shunchef.util.FileManager;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.video.videoupload.Signature;
import com.dravivia.shunchef.video.videoupload.TXUGCPublish;
import com.dravivia.shunchef.video.videoupload.TXUGCPublishTypeDef;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.obnorex.commonlibrary.base.BaseApplication;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;
import com.obnorex.commonlibrary.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

public class ReleaseCreationPresenter extends BasePresenerImpl<ReleaseCreationContract.View> implements ReleaseCreationContract.Presenter {
    ReleaseCreationContract.Model model;
    private ProgressDialog dialog;

    public ReleaseCreationPresenter(ReleaseCreationContract.View mView) {
        this.mView = mView;
        // The model and the dialog both use the view's context, so the view must supply one during
        // construction. initTitleBar is also called here.
        model = new ReleaseCreationModel(mView._getContext());
        this.mView.initTitleBar();
        dialog = DialogUtil.getProgressDialog(mView._getContext(), "视频上传中...");
    }

    @Override
    public void uploadVideo(final String videopath, String coverpath) {
        // Each call creates a new publisher, whose listener uses the shared dialog and mView.
        final TXUGCPublish mVideoPublish = new TXUGCPublish(Utils.getApp(), "independence_android");
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {

            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // If mView is null when the publish completes, the dialog is not dismissed and
                // nothing is reported.
                if (mView == null) {
                    return;
                }
                dialog.dismiss();
                mView.uploadVideoSuccess(result);
            }
        });


        // loadMediaData takes LocalMedia items, so the single cover path is wrapped in a one-item
        // list.
        List<LocalMedia> images = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(coverpath);
        images.add(media);
        // Compressed covers are written to the image cache directory from FileManager, and
        // publishing begins only inside the callbacks below.
        Luban.with(BaseApplication.getInstance().getBaseContext())
                .loadMediaData(images)
                .ignoreBy(100)
                .setTargetDir(FileManager.getImageCacheDirPath(BaseApplication.getInstance().getBaseContext()))
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<LocalMedia> list) {
                        // An empty result skips publishing entirely: no dialog appears and no
                        // failure callback is made.
                        if (list.size() > 0) {
                            TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                            param.signature = getSignature();
                            param.videoPath = videopath;
                            // Only the first compressed file is used, which matches the single
                            // cover passed in.
                            param.coverPath = list.get(0).getCompressPath();

                            // A non-zero code is shown in a toast and reported through
                            // releaseCreationFail, and the dialog stays hidden. A code of 0 shows
                            // the dialog, and onPublishComplete later dismisses it.
                            int publishCode = mVideoPublish.publishVideo(param);
                            if (publishCode != 0) {
                                ToastUtils.showShort("发布失败，错误码：" + publishCode);
                                mView.releaseCreationFail();
                            } else {
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩失败时直接使用原封面
                        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                        param.signature = getSignature();
                        param.videoPath = videopath;
                        // The remaining steps match onSuccess, with the uncompressed cover path.
                        param.coverPath = coverpath;

                        int publishCode = mVideoPublish.publishVideo(param);
                        if (publishCode != 0) {
                            ToastUtils.showShort("发布失败，错误码：" + publishCode);
                            mView.releaseCreationFail();
                        } else {
                            dialog.show();
                        }
                    }
                }).launch();


    }

    /**
     * 在本地计算上传签名
     *
     * @return 签名，失败时为 null
     */
    private String getSignature() {
        Signature signature = new Signature();
        signature.setSecretId("YOUR_SECRET_ID");
        signature.setSecretKey("YOUR_SECRET_KEY");
        // The time is set in whole seconds: 5,999 ms divides down to 5. The validity set below
        // works out to 2 * 24 * 3600 = 172,800.
        long current = System.currentTimeMillis();
        signature.setCurrentTime(current / 1000);
        // nextInt(Integer.MAX_VALUE) gives a value from 0 up to Integer.MAX_VALUE - 1.
        signature.setRandom(new Random().nextInt(Integer.MAX_VALUE));

        // 两天有效
        signature.setSignValidDuration(2 * 24 * 3600);
        // Any exception from building the signature becomes null, and the callers set that null on
        // the publish param as is.
        try {
            String sign = signature.getUploadSignature();
            return sign;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void releaseCreation(WeakHashMap<String, String> params) {
        // On the model's result the view gets releaseCreationSuccess, and on any error it gets
        // releaseCreationFail. The points toast has already been raised inside the model by then.
        model.releaseCreation(params, new DefaultSubscriber<String>(mView._getContext(), true, "正在发布...") {
            @Override
            protected void _onNext(String s) {
                mView.releaseCreationSuccess();
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {
                mView.releaseCreationFail();
            }
        });
    }

    @Override
    public void getIsShop() {
        // The uid is sent as a string, so 42 becomes "42". The returned role goes to the view
        // unchanged, and errors are ignored.
        int currentId = SPUtil.getInt("uid");
        HttpManager.api.getUserInfo(currentId + "")
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<UserInfoBean>(mView) {
                    @Override
                    protected void _onNext(UserInfoBean userInfoBean) {

                        mView.isShop(userInfoBean.getRole());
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
