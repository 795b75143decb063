// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): UI settings.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
}
