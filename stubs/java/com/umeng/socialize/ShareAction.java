// Stand-in for the Umeng share SDK (not served; sharing needs the platforms' apps): no platform app is
// installed here, so share() sends nothing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb media;

    public ShareAction(Activity activity) { }

    public ShareAction setPlatform(SHARE_MEDIA p) { platform = p; return this; }
    public ShareAction withMedia(UMWeb web) { media = web; return this; }
    public void share() { }
}
