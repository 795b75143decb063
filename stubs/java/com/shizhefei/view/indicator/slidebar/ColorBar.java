// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei), written from the app's calls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

/** A solid bar under the selected tab: its colour, height and (0 = the tab's) width in pixels. */
public class ColorBar {
    public final int color, height;
    public int width;

    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
