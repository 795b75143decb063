package com.dravivia.shunchef.ui.liveroom.danmu;

import android.content.Context;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Drives the room's danmaku view: each chat line crosses the video as a bullet comment while the
 * comments are shown.
 */
public class DanmuControl {
    private IDanmakuView danmakuView;
    private boolean shown = true;

    public DanmuControl(Context context) {
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    /**
     * @param type kind of comment; the rooms send only user comments (1)
     */
    public void addDanmu(Danmu danmu, int type) {
        if (danmakuView == null || !shown || danmu == null) return;
        danmakuView.addDanmaku(danmu.content);
    }

    public void show() {
        shown = true;
        if (danmakuView != null) danmakuView.show();
    }

    public void hide() {
        shown = false;
        if (danmakuView != null) danmakuView.hide();
    }

    public void pause() {
        if (danmakuView != null) danmakuView.pause();
    }

    public void resume() {
        if (danmakuView != null) danmakuView.resume();
    }

    public void destroy() {
        if (danmakuView != null) danmakuView.release();
        danmakuView = null;
    }
}
