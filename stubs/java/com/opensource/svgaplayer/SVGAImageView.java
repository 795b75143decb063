// Stand-in for SVGAPlayer (not served) with no SVGA decoder or renderer: a plain ImageView; an animation started here
// has no frames to draw, so it finishes at once (SVGACallback.onFinished on the main looper).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private int loops;

    public SVGAImageView(Context context) { this(context, null); }

    public SVGAImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setCallback(SVGACallback c) { callback = c; }
    public void setLoops(int n) { loops = n; }
    public void setVideoItem(SVGAVideoEntity item) { videoItem = item; }

    public void startAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFinished();
            }
        });
    }

    public void stopAnimation(boolean clear) {
        if (clear) videoItem = null;
    }
}
