// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): the image loader the app supplies.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
