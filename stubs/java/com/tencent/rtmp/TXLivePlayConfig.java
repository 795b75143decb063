// Stand-in for the Tencent LiteAV live SDK (native only): live play settings, kept as given.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public boolean autoAdjust;
    public float maxCache, minCache;

    public void setAutoAdjustCacheTime(boolean enable) { autoAdjust = enable; }
    public void setMaxAutoAdjustCacheTime(float s) { maxCache = s; }
    public void setMinAutoAdjustCacheTime(float s) { minCache = s; }
}
