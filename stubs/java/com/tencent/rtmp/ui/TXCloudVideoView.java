// Stand-in for the Tencent LiteAV live SDK (native only): the video surface is a plain dark frame.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private int renderMode;

    public TXCloudVideoView(Context context) { this(context, null); }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setRenderMode(int mode) { renderMode = mode; }

    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { removeAllViews(); }
}
