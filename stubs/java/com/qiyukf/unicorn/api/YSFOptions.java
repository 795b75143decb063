// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): SDK options.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public boolean logSwitch;
    public UICustomization uiCustomization;
}
