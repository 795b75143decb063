/*
 * Loads an image URL into an ImageView with Glide, doing nothing if the context or view is null.
 */
package com.obnorex.commonlibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadUtil {
    public static void ImageLoad(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) return;
        Glide.with(context).load(url).into(imageView);
    }
}
