// Stand-in for DanmakuFlameMaster (not served): a plain overlay that slides each added text from the
// right edge to the left and then drops it, on rows taken in turn.
package master.flame.danmaku.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import master.flame.danmaku.controller.IDanmakuView;

public class DanmakuView extends FrameLayout implements IDanmakuView {
    private static final int ROWS = 4;
    private int nextRow;
    private boolean paused;

    public DanmakuView(Context context) { this(context, null); }

    public DanmakuView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override public void show() { setVisibility(VISIBLE); }
    @Override public void hide() { setVisibility(INVISIBLE); }
    /**
     * This pause only makes addDanmaku drop new texts while slides already running carry on; the
     * library's pause freezes the items on screen and keeps those added meanwhile.
     */
    @Override public void pause() { paused = true; }
    @Override public void resume() { paused = false; }
    @Override public void release() { removeAllViews(); }

    @Override
    public void addDanmaku(CharSequence text) {
        if (paused) return;
        final TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setShadowLayer(2, 1, 1, Color.BLACK);
        item.setSingleLine(true);
        item.measure(0, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = nextRow++ % ROWS * item.getMeasuredHeight();
        addView(item, lp);
        ObjectAnimator anim = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, getWidth(), -item.getMeasuredWidth());
        anim.setDuration(6000);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(item);
            }
        });
        anim.start();
    }
}
