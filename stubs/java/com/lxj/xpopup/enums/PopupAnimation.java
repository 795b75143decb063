// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.enums;

/** Accepted for the builder; the stand-in shows popups without animation. */
public enum PopupAnimation {
    NoAnimation, ScaleAlphaFromLeftBottom, ScaleAlphaFromRightBottom, TranslateAlphaFromBottom
}
