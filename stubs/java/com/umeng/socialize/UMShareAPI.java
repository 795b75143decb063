// Stand-in for the Umeng share and login SDK (not served; sign-in and sharing need the platforms' apps): no platform app is installed, so
// sign-in and deauthorisation end in UMAuthListener.onError ("未安装…客户端") on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) { return INSTANCE; }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) { return false; }

    public void setShareConfig(UMShareConfig c) { config = c; }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) { notInstalled(platform, 2, listener); }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) { notInstalled(platform, 1, listener); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    private void notInstalled(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onStart(platform);
                listener.onError(platform, action, new Throwable("未安装" + platform.getAppName() + "客户端"));
            }
        });
    }
}
