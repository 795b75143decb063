// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): the user shown to agents.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
