// Stand-in for the Tencent LiteAV live SDK (native only): a live player with no decoder. It takes every call
// and startPlay answers 0; no frames or events arrive.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private TXLivePlayConfig config;
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private String url;
    private boolean paused, mute;

    public TXLivePlayer(Context context) { }

    public void setConfig(TXLivePlayConfig c) { config = c; }
    public void setAudioRoute(int route) { }
    public void setRenderMode(int mode) { }
    public void setPlayListener(ITXLivePlayListener l) { listener = l; }
    public void setPlayerView(TXCloudVideoView v) { view = v; }
    public boolean enableHardwareDecode(boolean enable) { return true; }
    public void setMute(boolean m) { mute = m; }

    public int startPlay(String playUrl, int type) {
        url = playUrl;
        paused = false;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        return 0;
    }

    public boolean isPlaying() { return url != null && !paused; }
    public void pause() { paused = true; }
    public void resume() { paused = false; }
}
