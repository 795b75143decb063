// Stand-in for the Tencent LiteAV live SDK (native only): push event listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);
    void onNetStatus(Bundle status);
}
