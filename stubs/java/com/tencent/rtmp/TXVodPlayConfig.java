// Stand-in for the Tencent LiteAV live SDK (native only): VOD play settings, kept as given.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public String cacheFolder;
    public int maxCacheItems;

    public void setCacheFolderPath(String path) { cacheFolder = path; }
    public void setMaxCacheItems(int n) { maxCacheItems = n; }
}
