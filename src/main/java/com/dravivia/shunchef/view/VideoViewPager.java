/*
 * Vertical pager that tells a single tap apart from double taps and vertical drags. Its touch
 * listener records each press and checks 400ms later whether it was a lone tap with no drag; only
 * then does it call the registered CallBack's click. The listener returns false, so the pager
 * still gets every event and pages as usual.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/**
 * 用于视频播放的ViewPager
 */
public class VideoViewPager extends VerticalViewPager {
    public VideoViewPager(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Delay before a press is judged. A second press must land within INTERVAL of the previous one
     * to count as a double tap.
     */
    private static int timeout = 400;

    private void initView(Context context) {
        handler = new Handler();
        // Paging touch slop in pixels. Horizontal drift below this still counts as a tap.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        setOnTouchListener(new OnTouchListener() {

            int touchFlag = 0;
            float x = 0;
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchFlag = 0;
                        x = event.getX();
                        y = event.getY();

                        // Example: presses at 0 and 150ms. The second press sees an interval of
                        // 150, which is below 200, so clickCount becomes 2. The first press's
                        // runnable fires at 400ms, finds 2 and skips the click. It then clears
                        // every pending runnable, including the second press's, and resets
                        // clickCount to 0.
                        clickCount = 1;
                        long currentTime = System.currentTimeMillis();
                        long interval = currentTime - lastClickTime;
                        lastClickTime = currentTime;
                        if (interval < INTERVAL) {
                            clickCount = 2;
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (touchFlag == 0 && clickCount == 1 && callBack != null) {
                                    callBack.click();
                                }
                                //移除handler和message
                                handler.removeCallbacksAndMessages(null);
                                clickCount = 0;
                            }
                        }, timeout);


                        break;
                    case MotionEvent.ACTION_MOVE:
                        float xDistance = Math.abs(event.getX() - x);
                        float yDistance = Math.abs(event.getY() - y);
                        // 横向移动未超过阈值且不小于纵向移动时仍视为点击
                        if (xDistance < mTouchSlop && xDistance >= yDistance) {
                            touchFlag = 0;
                        } else {
                            // With a 16px slop, a drift of x 5, y 3 stays a tap. A drift of x 2, y
                            // 10 marks a drag and blocks the pending click.
                            touchFlag = -1;
                        }
                        break;
                }
                return false;
            }
        });
    }

    int mTouchSlop;

    private Handler handler;

    private long INTERVAL = 200;
    private long lastClickTime = 0;
    private int clickCount = 0;

    /**
     * 点击事件的回掉接口
     */
    public interface CallBack {
        void click();
    }

    /**
     * Has the same effect as setCallBack; either one replaces the single stored callback.
     */
    public void setClickCallback(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}
