// Stand-in for the Tencent LiteAV live SDK (native only): live play event listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);
    void onNetStatus(Bundle status);
}
