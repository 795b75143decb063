// Stand-in for the Umeng share and login SDK (not served; sign-in and sharing need the platforms' apps): share settings (kept as given).
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
