// Stand-in for the Tencent LiteAV live SDK (native only): a VOD player with no decoder. It takes every call
// and startPlay answers 0; no frames or events arrive.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXVodPlayConfig config;
    private ITXVodPlayListener listener;
    private TXCloudVideoView view;
    private String url;
    private boolean autoPlay = true, paused;

    public TXVodPlayer(Context context) { }

    public void setConfig(TXVodPlayConfig c) { config = c; }
    public void setRenderRotation(int rotation) { }
    public void setRenderMode(int mode) { }
    public void setVodListener(ITXVodPlayListener l) { listener = l; }
    public void setAutoPlay(boolean auto) { autoPlay = auto; }
    public void setPlayerView(TXCloudVideoView v) { view = v; }

    public int startPlay(String playUrl) {
        url = playUrl;
        paused = !autoPlay;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        return 0;
    }

    public void seek(int seconds) { }
    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public boolean isPlaying() { return url != null && !paused; }
    public void setMute(boolean mute) { }
}
