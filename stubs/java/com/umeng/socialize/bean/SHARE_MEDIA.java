// Stand-in for the Umeng share and login SDK (not served; sign-in and sharing need the platforms' apps): platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信"), QQ("QQ"), QZONE("QQ"), SINA("微博");

    private final String appName;

    SHARE_MEDIA(String appName) { this.appName = appName; }

    public String getAppName() { return appName; }
}
