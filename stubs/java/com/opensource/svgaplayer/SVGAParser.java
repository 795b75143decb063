// Stand-in for SVGAPlayer (not served) with no SVGA decoder or renderer: every decode ends in ParseCompletion.onError on the main looper.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) { }

    public void decodeFromURL(URL url, ParseCompletion callback) { fail(callback); }

    private void fail(final ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError();
            }
        });
    }
}
