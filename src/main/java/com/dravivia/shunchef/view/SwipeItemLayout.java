/*
 * Child 0 fills the row as in FrameLayout. onLayout places the other children one after another
 * just past the right edge, and scrolling the row by up to menuWidth slides them into view. The
 * RecyclerView listener finds the row under each down, turns a mostly horizontal drag into
 * scrollTo calls, snaps on release, and remembers the open row so the next touch elsewhere closes
 * it.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose first child is the content and whose other children form a menu laid out to
 * its right; swiping the row left reveals the menu. Rows are swiped by an
 * {@link OnSwipeItemTouchListener} on their RecyclerView.
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Menus start at the row's width; for example, width 1080 with menus 200 and 160 wide puts
        // them at 1080..1280 and 1280..1440.
        int x = r - l;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(x, 0, x + menu.getMeasuredWidth(), menu.getMeasuredHeight());
            x += menu.getMeasuredWidth();
        }
    }

    /**
     * The largest scroll offset: 360 in that example.
     */
    int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) w += getChildAt(i).getMeasuredWidth();
        return w;
    }

    void setOpen(boolean open) {
        // Jumps without animation.
        scrollTo(open ? menuWidth() : 0, 0);
    }

    /** Drags rows horizontally; a tap or drag elsewhere closes the row that is open. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int slop;
        private SwipeItemLayout target, open;
        private float downX, downY;
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    target = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A down on another row or on empty space closes the open row; a down on the
                    // open row keeps it open.
                    if (open != null && open != target) {
                        open.setOpen(false);
                        open = null;
                    }
                    downX = e.getX();
                    downY = e.getY();
                    // Starting from the current scroll lets a drag continue from an open row's
                    // offset.
                    startScroll = target == null ? 0 : target.getScrollX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag starts only when horizontal travel passes the touch slop and exceeds
                    // vertical travel, for example slop 16, dx -30, dy 10. From then on,
                    // RecyclerView sends the events to onTouchEvent.
                    if (target != null && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
            return dragging;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (target == null) return;
            int max = target.menuWidth();
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Moving left increases the scroll, clamped to 0..max; for example, start 0 and dx
                // -100 give 100.
                int x = (int) (startScroll - (e.getX() - downX));
                target.scrollTo(Math.max(0, Math.min(max, x)), 0);
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Snaps open when more than half is revealed, for example 200 of 360.
                boolean isOpen = target.getScrollX() > max / 2;
                target.setOpen(isOpen);
                open = isOpen ? target : null;
                dragging = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
