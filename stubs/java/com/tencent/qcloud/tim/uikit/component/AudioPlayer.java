// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: voice playback. The stand-in chat has no voice
// messages, so there is never anything playing to stop.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() { return INSTANCE; }

    public void stopPlay() {
        if (player != null) player.release();
        player = null;
    }
}
