// Stand-in for the Tencent LiteAV SDK (native only): beauty settings are kept, nothing is rendered.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {
    public int style, beauty, whiteness, ruddy;
    public Bitmap filter;
    public float filterStrength;

    public void setBeautyStyle(int s) { style = s; }
    public void setBeautyLevel(int level) { beauty = level; }
    public void setWhitenessLevel(int level) { whiteness = level; }
    public void setRuddyLevel(int level) { ruddy = level; }
    public void setFilter(Bitmap bmp) { filter = bmp; }
    public void setFilterStrength(float strength) { filterStrength = strength; }
}
