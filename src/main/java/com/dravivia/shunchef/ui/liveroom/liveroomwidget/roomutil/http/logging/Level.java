/*
 * Four constants in ordinal order NONE, BASIC, HEADERS, BODY, used to choose a logging level.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
