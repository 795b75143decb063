// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei), written from the app's calls.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Gives the selected tab's text its colour and size (sp), and the other tabs theirs. */
public class OnTransitionTextListener {
    private int selectColor, unSelectColor;
    private float selectSize, unSelectSize;
    private boolean colorSet, sizeSet;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        colorSet = true;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        sizeSet = true;
        return this;
    }

    /** selectPercent is 1 for the selected tab and 0 for the others. */
    public void onTransition(View view, int position, float selectPercent) {
        TextView text = textOf(view);
        if (text == null) return;
        boolean selected = selectPercent >= 0.5f;
        if (colorSet) text.setTextColor(selected ? selectColor : unSelectColor);
        if (sizeSet) text.setTextSize(selected ? selectSize : unSelectSize);
    }

    private static TextView textOf(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
