// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): there is no agent, so the service is
// never available, no service page opens, no message arrives and the unread count stays 0.
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.unicorn.api.msg.UnicornMessage;

public class Unicorn {
    private static YSFOptions options;
    private static YSFUserInfo userInfo;

    public static boolean init(Context context, String appKey, YSFOptions opts, UnicornImageLoader loader) {
        options = opts;
        return true;
    }

    public static void updateOptions(YSFOptions opts) { options = opts; }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() { userInfo = null; }

    public static boolean isServiceAvailable() { return false; }

    public static void openServiceActivity(Context context, String title, ConsultSource source) { }

    public static UnicornMessage queryLastMessage() { return null; }


    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) { }
}
