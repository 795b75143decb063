// Stand-in for VerticalViewPager (fr.castorflex.android.verticalviewpager), written from the app's
// calls, on androidx: a ViewPager that pages vertically. Touch events reach the pager with x and y
// swapped (scaled to the view), and every page is moved from the horizontal strip into a vertical
// one before the caller's own page transformer runs.
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(false, null);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, (View page, float position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
            if (transformer != null) transformer.transformPage(page, position);
        });
    }

    private MotionEvent swap(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(swap(ev));
        swap(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(swap(ev));
        swap(ev);
        return handled;
    }
}
