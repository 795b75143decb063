/*
 * Link movement method that fires a ClickableSpan only when the finger goes down and then up on a
 * link within half a second. Touch coordinates are mapped into the text layout to find the
 * character offset under the finger. A down on a link selects its text and stamps lastClickTime,
 * and an up on a link checks that stamp. getInstance hands out one shared object, so every widget
 * using it shares lastClickTime.
 */
package com.dravivia.shunchef.ui.liveroom.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {
    private final static long CLICK_DELAY = 500;
    private static LinkMovementClickMethod sInstance;
    private long lastClickTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action==MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Subtracting padding and adding scroll turns view coordinates into layout
            // coordinates, which the line and offset lookups need.
            int realX = x - widget.getTotalPaddingLeft();
            int realY = y - widget.getTotalPaddingTop();
            realX += widget.getScrollX();
            realY += widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(realY), realX);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP){
                    // For example, a down at 1000 ms and an up at 1300 ms give 300 < 500 and
                    // trigger the click; an up at 1600 ms does not.
                    if(System.currentTimeMillis()-lastClickTime<CLICK_DELAY){
                        link[0].onClick(widget);
                    }
                }else if (action == MotionEvent.ACTION_DOWN){
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Down and up on a link are consumed here. Touches off a link clear the selection,
                // and they and all other actions fall through to the parent method.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null)
            sInstance = new LinkMovementClickMethod();
        return sInstance;
    }
}
