/*
 * Logging callback taking a priority, tag and message; the DEFAULT instance passes the priority
 * and message to OkHttp's platform logger and ignores the tag.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {
    void log(int priority, String tag, String message);

    Logger DEFAULT = new Logger() {
        @Override public void log(int priority, String tag, String message) {
            Platform.get().log(priority, message, null);
        }
    };
}
