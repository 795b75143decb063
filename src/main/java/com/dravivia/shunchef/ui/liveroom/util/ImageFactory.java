/*
 * Image engine for the picture selector library that sends each of its load requests, whatever the
 * kind, to ImageLoadUtil.ImageLoad with the same context, url and target ImageView.
 */
package com.dravivia.shunchef.ui.liveroom.util;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

public class ImageFactory implements ImageEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoadUtil.ImageLoad(context,url,imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        ImageLoadUtil.ImageLoad(context,url,imageView);

    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        ImageLoadUtil.ImageLoad(context,url,imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        ImageLoadUtil.ImageLoad(context,url,imageView);
    }

    /**
     * GIF requests take the same call as still images; no separate GIF path is chosen here.
     */
    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        ImageLoadUtil.ImageLoad(context,url,imageView);
    }
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoadUtil.ImageLoad(context,url,imageView);
    }
}
