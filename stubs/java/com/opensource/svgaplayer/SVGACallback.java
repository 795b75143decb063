// Stand-in for SVGAPlayer (not served) with no SVGA decoder or renderer: playback callback.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
