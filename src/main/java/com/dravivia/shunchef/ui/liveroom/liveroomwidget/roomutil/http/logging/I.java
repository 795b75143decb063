/*
 * Static helper that writes a message through java.util.logging to a logger looked up by its tag;
 * the throwing constructor keeps it from being instantiated.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.logging;

import okhttp3.internal.platform.Platform;

class I {

    protected I() {
        throw new UnsupportedOperationException();
    }

    static void log(int priority, String tag, String msg) {
        // getLogger hands back the same named logger for a repeated tag, so calls with one tag
        // share a logger.
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
        // Platform.INFO is logged as info, everything else as a warning
        switch (priority) {
            case Platform.INFO:
                logger.log(java.util.logging.Level.INFO, msg);
                break;
            default:
                logger.log(java.util.logging.Level.WARNING, msg);
                break;
        }
    }
}
