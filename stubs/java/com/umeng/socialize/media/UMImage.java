// Stand-in for the Umeng share and login SDK (not served; sign-in and sharing need the platforms' apps): an image to share (kept as given).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) { this.url = url; }

}
