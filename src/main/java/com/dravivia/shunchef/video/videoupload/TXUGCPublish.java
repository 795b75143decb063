package com.dravivia.shunchef.video.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a video (with its cover) or a media file to the VOD upload address, the system property
 * shunchef.vod.url. The request is a multipart POST with the form field "signature" and the file
 * parts "file" (and "cover" for a video); the server answers JSON {"id","url"[,"coverUrl"]}. The
 * listener gets the answer on the main thread; a failed upload is shown as a toast.
 */
public class TXUGCPublish {
    private static final String VOD_URL = System.getProperty("shunchef.vod.url", "https://vod.api.example/upload");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(120, TimeUnit.SECONDS).build();
    private static final int ERR_FILE_NOT_FOUND = 1002;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener videoListener;
    private TXUGCPublishTypeDef.ITXMediaPublishListener mediaListener;

    public TXUGCPublish(Context context, String customKey) {
        this.context = context.getApplicationContext();
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        videoListener = listener;
    }

    public void setListener(TXUGCPublishTypeDef.ITXMediaPublishListener listener) {
        mediaListener = listener;
    }

    /** Starts the upload; 0 when started, else an error code. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || !exists(param.videoPath)) return ERR_FILE_NOT_FOUND;
        MultipartBody.Builder body = form(param.signature).addFormDataPart("file", name(param.videoPath), file(param.videoPath));
        if (exists(param.coverPath)) body.addFormDataPart("cover", name(param.coverPath), file(param.coverPath));
        upload(body.build(), json -> {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            result.videoId = json.optString("id");
            result.videoURL = json.optString("url");
            result.coverURL = json.optString("coverUrl");
            if (videoListener != null) videoListener.onPublishComplete(result);
        });
        return 0;
    }

    /** Starts the upload; 0 when started, else an error code. */
    public int publishMedia(TXUGCPublishTypeDef.TXMediaPublishParam param) {
        if (param == null || !exists(param.mediaPath)) return ERR_FILE_NOT_FOUND;
        upload(form(param.signature).addFormDataPart("file", name(param.mediaPath), file(param.mediaPath)).build(), json -> {
            TXUGCPublishTypeDef.TXMediaPublishResult result = new TXUGCPublishTypeDef.TXMediaPublishResult();
            result.mediaId = json.optString("id");
            result.mediaURL = json.optString("url");
            if (mediaListener != null) mediaListener.onMediaPublishComplete(result);
        });
        return 0;
    }

    private interface OnAnswer {
        void answer(JSONObject json);
    }

    private static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    private static String name(String path) {
        return new File(path).getName();
    }

    private static RequestBody file(String path) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
    }

    private static MultipartBody.Builder form(String signature) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", signature == null ? "" : signature);
    }

    private void upload(final MultipartBody body, final OnAnswer onAnswer) {
        final long total = bodyLength(body);
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(VOD_URL).post(body).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new Exception("HTTP " + response.code());
                final JSONObject json = new JSONObject(response.body().string());
                main.post(() -> {
                    if (videoListener != null) videoListener.onPublishProgress(total, total);
                    if (mediaListener != null) mediaListener.onMediaPublishProgress(total, total);
                    onAnswer.answer(json);
                });
            } catch (Exception e) {
                main.post(() -> Toast.makeText(context, "上传失败：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private static long bodyLength(MultipartBody body) {
        try {
            return body.contentLength();
        } catch (Exception e) {
            return -1;
        }
    }
}
