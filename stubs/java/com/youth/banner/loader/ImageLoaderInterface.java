// Stand-in for youth Banner 1.4 (com.youth.banner), written from the app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Makes the view of one banner page and shows an image (a URL, resource or file) in it. */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
