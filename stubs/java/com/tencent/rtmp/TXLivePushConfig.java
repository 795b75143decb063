// Stand-in for the Tencent LiteAV live SDK (native only): push settings, kept as given.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public boolean frontCamera = true;
    public int pauseFlag, gop, resolution, bitrate;
    public boolean autoRotate, autoBitrate;
    public Bitmap pauseImg;

    public void setFrontCamera(boolean front) { frontCamera = front; }
    public void enableScreenCaptureAutoRotate(boolean enable) { autoRotate = enable; }
    public void setPauseFlag(int flag) { pauseFlag = flag; }
    public void setPauseImg(Bitmap bmp) { pauseImg = bmp; }
    public void setVideoEncodeGop(int seconds) { gop = seconds; }
    public void setVideoResolution(int type) { resolution = type; }
    public void setAutoAdjustBitrate(boolean enable) { autoBitrate = enable; }
    public void setVideoBitrate(int kbps) { bitrate = kbps; }
}
