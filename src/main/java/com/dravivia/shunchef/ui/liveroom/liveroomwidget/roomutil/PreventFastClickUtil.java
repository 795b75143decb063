/*
 * The last accepted time is static, so a pass at one button blocks every caller for the next 500
 * ms.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil;

import android.os.SystemClock;

/**
 * 防止连续点击：距上次放行不足 500 毫秒的点击不放行
 */
public class PreventFastClickUtil {

    private static final long INTERVAL_MS = 500;
    /**
     * Starting at -500 lets the first call pass even while uptimeMillis is still small.
     */
    private static long sLastTime = -INTERVAL_MS;

    public static synchronized boolean isTimeEnabled() {
        long now = SystemClock.uptimeMillis();
        if (now - sLastTime < INTERVAL_MS) {
            return false;
        }
        sLastTime = now;
        return true;
    }
}
