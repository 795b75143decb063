/*
 * Builds the network requests for a dynamic post through HttpManager.api: a multipart image upload
 * with one compressed part per non-empty path, a multipart upload of the raw video file, and the
 * release call with the parameter map. Each call unwraps its response with RxHelper.handleResult()
 * and subscribes the caller's DefaultSubscriber. Before that, the release call shows a points
 * toast on the main thread.
 */
package com.dravivia.shunchef.ui.release.model;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.release.bean.FileBean;
import com.dravivia.shunchef.ui.release.contract.ReleaseDynamicContract;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ReleaseDynamicModel implements ReleaseDynamicContract.Model {
    /**
     * Only used to get the CompressHelper that shrinks images before upload.
     */
    private Context context;

    public ReleaseDynamicModel(Context context) {
        this.context = context;
    }

    @Override
    public Subscription uploadImage(List<String> files, DefaultSubscriber<List<FileBean>> stringDefaultSubscriber) {
        List<MultipartBody.Part> list = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            // Blank or null entries add no part. For example, the paths ["a.jpg", "", "b.jpg"]
            // produce two parts; an empty list still reaches uploadImage with no parts.
            if (!TextUtils.isEmpty(files.get(i))) {
                File imgFile = new File(files.get(i));
                // The uploaded bytes come from the compressed file, while the part name on the
                // next lines comes from the original file.
                File fileKing = CompressHelper.getDefault(context).compressToFile(imgFile);
                RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileKing);
                // All images share the field name myfile[] in one request.
                MultipartBody.Part part = MultipartBody.Part.createFormData("myfile[]", imgFile.getName(), imgBody);
                list.add(part);
            }
        }
        return HttpManager.api.uploadImage(list)
                .compose(RxHelper.handleResult())
                .subscribe(stringDefaultSubscriber);

    }

    @Override
    public Subscription uploadVideo(String videopath, DefaultSubscriber<String> stringDefaultSubscriber) {

        File file = new File(videopath);
        RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The video file is sent as is, in one part named myfile, with its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("myfile", file.getName(), videoBody);
        return HttpManager.api.uploadVideo(part)
                .compose(RxHelper.handleResult())
                .subscribe(stringDefaultSubscriber);

    }

    @Override
    public Subscription releaseDynamic(WeakHashMap<String, String> params, DefaultSubscriber<String> stringDefaultSubscriber) {
        // The filter runs on the main thread because it may show a toast; handleResult is applied
        // after it.
        return HttpManager.api.releaseDynamic(params)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<String>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<String> baseModel) {
                        // The points toast appears only for an integral value that is neither
                        // empty nor "0". For example, "10" shows it, while "0" or null do not.
                        if (!TextUtils.isEmpty(baseModel.integral) && !"0".equals(baseModel.integral)) {
                            ToastUtils.showShort("发布动态成功，获得" + baseModel.integral + "积分");
                        }
                        // Returns true in every case, so the response always reaches handleResult
                        // and the subscriber.
                        return true;
                    }
                })
                .compose(RxHelper.handleResult())
                .subscribe(stringDefaultSubscriber);
    }
}
