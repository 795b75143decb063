// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei), written from the app's calls: a
// row of equal-width tabs from the adapter; a tap selects a tab, which is styled by the transition
// listener and underlined by the ColorBar, and reported to the OnItemSelectedListener.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * The bar is a rectangle under the current tab, of bar.width centred or else the tab's full width,
 * and is redrawn only when the selection changes. setCurrentItem reports any change to the
 * listener, not only taps, and skips the listener for an index past the last tab.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private final Paint paint = new Paint();
    private ColorBar bar;
    private OnTransitionTextListener transition;
    private OnItemSelectedListener listener;
    private int current;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setScrollBar(ColorBar bar) {
        this.bar = bar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener transition) {
        this.transition = transition;
        restyle();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(v -> setCurrentItem(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (current >= getChildCount()) current = 0;
        restyle();
    }

    @Override
    public void setCurrentItem(int item) {
        int pre = current;
        current = item;
        restyle();
        if (item != pre && listener != null && item < getChildCount()) listener.onItemSelected(getChildAt(item), item, pre);
    }

    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void restyle() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == current);
            if (transition != null) transition.onTransition(getChildAt(i), i, i == current ? 1 : 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bar == null || current >= getChildCount()) return;
        View tab = getChildAt(current);
        int w = bar.width > 0 ? bar.width : tab.getWidth();
        int left = tab.getLeft() + (tab.getWidth() - w) / 2;
        paint.setColor(bar.color);
        canvas.drawRect(left, getHeight() - bar.height, left + w, getHeight(), paint);
    }
}
