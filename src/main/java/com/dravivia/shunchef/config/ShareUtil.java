/*
 * Each public method names a target platform and the app that must be installed for it. The shared
 * helper checks for that app, then either shows an install prompt or starts the Umeng share.
 */
package com.dravivia.shunchef.config;

import android.app.Activity;

import com.obnorex.commonlibrary.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Shares a web page through Umeng to one platform, when that platform's app is installed. */
public class ShareUtil {
    public static void shareWXUrl(Activity activity, UMWeb web) {
        share(activity, web, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN, "微信");
    }

    public static void shareWXManyUrl(Activity activity, UMWeb web) {
        // Posting to WeChat Moments goes through the WeChat app, so the install check uses WEIXIN
        // while the share targets WEIXIN_CIRCLE.
        share(activity, web, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, "微信");
    }

    public static void shareQQUrl(Activity activity, UMWeb web) {
        share(activity, web, SHARE_MEDIA.QQ, SHARE_MEDIA.QQ, "QQ");
    }

    public static void shareQQZONEUrl(Activity activity, UMWeb web) {
        // Qzone sharing likewise checks for the QQ app.
        share(activity, web, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, "QQ");
    }

    public static void shareWBUrl(Activity activity, UMWeb web) {
        share(activity, web, SHARE_MEDIA.SINA, SHARE_MEDIA.SINA, "微博");
    }

    private static void share(Activity activity, UMWeb web, SHARE_MEDIA platform, SHARE_MEDIA app, String appName) {
        if (!UMShareAPI.get(activity).isInstall(activity, app)) {
            // The toast asks the user to install appName first, and no share is attempted.
            ToastUtil.toastShortShow(activity, "请先安装" + appName);
            return;
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).share();
    }
}
