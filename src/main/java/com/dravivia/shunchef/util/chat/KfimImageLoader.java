/*
 * Lets the Unicorn SDK load images through Glide: loadImage decodes the URI to a Bitmap
 * asynchronously and hands it to the listener, while the synchronous variant returns no image.
 */
package com.dravivia.shunchef.util.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.obnorex.commonlibrary.util.MyLogUtil;

public class KfimImageLoader implements UnicornImageLoader {

    private Context context;

    public KfimImageLoader(Context context) {
        // Holding the application context ties Glide requests to the app's lifecycle rather than
        // to an Activity that may be destroyed.
        this.context = context.getApplicationContext();
    }

    /**
     * 异步获取网络图片
     *
     * @param uri      图片的请求地址
     * @param width    请求的图片的目标宽度
     * @param height   请求的图片的目标高度
     * @param listener 请求完成回调
     */
    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // A zero or negative dimension from the SDK means no target size, so Glide is asked for
        // the original size through SIZE_ORIGINAL.
        if (width <= 0 || height <= 0) {
            // 原图加载
            width = Target.SIZE_ORIGINAL;
            height = Target.SIZE_ORIGINAL;
        }
        //异步获取网络图片 并回调
        Glide.with(context).asBitmap().load(uri).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                MyLogUtil.d("loadimg","onLoadStarted");
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure only a log line is written; the listener is never called, so the SDK
                // gets no completion for a failed image.
                MyLogUtil.d("loadimg","onLoadFailed");
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                MyLogUtil.d("loadimg","onResourceReady");
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

        });
    }

    /**
     * 同步获取网络图片，未实现。
     *
     * @param uri    url
     * @param width  请求的图片的目标宽度
     * @param height 请求的图片的目标高度
     * @return 始终为 null
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
