// Stand-in for the Tencent LiteAV live SDK (native only): a pusher with no camera or encoder. It takes every
// call; startPusher answers 0 and then reports PUSH_EVT_PUSH_BEGIN to the listener on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    /** Background music progress; the stand-in plays no music, so it is never called. */
    public interface OnBGMNotify {
    }

    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXCloudVideoView preview;
    private String pushUrl;
    private boolean paused;

    public TXLivePusher(Context context) { }

    public void setConfig(TXLivePushConfig c) { config = c; }
    public TXLivePushConfig getConfig() { return config; }
    public void setPushListener(ITXLivePushListener l) { listener = l; }
    public TXBeautyManager getBeautyManager() { return beautyManager; }

    public boolean setBeautyFilter(int style, int beauty, int white, int ruddy) {
        beautyManager.setBeautyStyle(style);
        beautyManager.setBeautyLevel(beauty);
        beautyManager.setWhitenessLevel(white);
        beautyManager.setRuddyLevel(ruddy);
        return true;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) { }
    public void startCameraPreview(TXCloudVideoView view) { preview = view; }
    public void stopCameraPreview(boolean clear) { preview = null; }
    public void stopScreenCapture() { }
    public void switchCamera() { config.setFrontCamera(!config.frontCamera); }
    public void pausePusher() { paused = true; }
    public void resumePusher() { paused = false; }

    public int startPusher(String url) {
        pushUrl = url;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && pushUrl != null) listener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public void stopPusher() { pushUrl = null; }
}
