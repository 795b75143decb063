/*
 * Sends profile edits and uploads images. modifyInfo forwards a parameter map, and uploadImage
 * turns local file paths into multipart parts for a single request. Each result passes through
 * RxHelper.handleResult to the caller's subscriber.
 */
package com.dravivia.shunchef.ui.my.model;

import android.content.Context;
import android.text.TextUtils;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.contract.MyInfoContract;
import com.dravivia.shunchef.ui.release.bean.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;

public class MyInfoModel implements MyInfoContract.Model {

    private Context context;

    public MyInfoModel(Context context) {
        this.context = context;
    }

    @Override
    public Subscription modifyInfo(WeakHashMap<String, String> params, DefaultSubscriber<String> subscriber) {
        return HttpManager.api.modifyInfo(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription uploadImage(List<String> paths, DefaultSubscriber<List<FileBean>> subscriber) {
        // Null or empty paths are skipped, so ["a.jpg", "", "b.png"] gives two parts. If no path
        // remains, the request is still sent with an empty list.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (!TextUtils.isEmpty(paths.get(i))) {
                File file = new File(paths.get(i));
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every part shares the form field name myfile[] and uses the file's own name as
                // its filename. OkHttp reads the file only when the body is written, not here.
                MultipartBody.Part part = MultipartBody.Part.createFormData("myfile[]", file.getName(), requestBody);
                parts.add(part);
            }
        }
        return HttpManager.api.uploadImage(parts)
                .compose(RxHelper.<List<FileBean>>handleResult())
                .subscribe(subscriber);
    }
}
