// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: text helper.
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

public class TUIKitConstants {
    /** Escapes the text for Html.fromHtml, keeping its line breaks. */
    public static String covert2HTMLString(String original) {
        return TextUtils.htmlEncode(original).replace("\n", "<br>");
    }
}
