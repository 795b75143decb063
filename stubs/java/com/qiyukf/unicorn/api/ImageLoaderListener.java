// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): image load result.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable t);
}
