/*
 * A GestureDetector receives every touch from onTouchEvent and splits it into single and double
 * taps. A double tap also calls showHeart, which adds a temporary ImageView at the tap point,
 * animates it and removes it when the animation ends.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;

/**
 * Touch layer over a video page: a single tap and a double tap are told apart and reported to a
 * MyClickListener.MyClickCallBack; a double tap also pops a heart where the finger landed.
 */
public class Like extends RelativeLayout {
    /**
     * May be null; each use checks it, so taps made before it is set are not reported.
     */
    private MyClickListener.MyClickCallBack callBack;
    private final GestureDetector detector;

    public Like(Context context) {
        this(context, null);
    }

    public Like(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps this view receiving the rest of the gesture;
                // otherwise no tap would be detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes without a second tap, so a double
                // tap never also reports oneClick.
                if (callBack != null) callBack.oneClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showHeart(e.getX(), e.getY());
                if (callBack != null) callBack.doubleClick();
                return true;
            }
        });
    }

    /**
     * An overload that takes a MyClickCallBack; the inherited
     * View.setOnClickListener(OnClickListener) is left unchanged.
     */
    public void setOnClickListener(MyClickListener.MyClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void showHeart(float x, float y) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.like);
        int size = SizeUtils.dp2px(80);
        LayoutParams lp = new LayoutParams(size, size);
        // The margins center the 80dp heart on the finger; for example, a size of 240px and a tap
        // at (500, 800) give margins of 380 and 680.
        lp.leftMargin = (int) x - size / 2;
        lp.topMargin = (int) y - size / 2;
        addView(heart, lp);
        AnimationSet set = new AnimationSet(true);
        // The heart grows from 0.6 to 1.4 around its center while fading out, both over 700 ms.
        set.addAnimation(new ScaleAnimation(0.6f, 1.4f, 0.6f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(700);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so the view is not removed while its parent is still drawing
                // it. Each double tap adds its own view, so several hearts can show at once.
                post(() -> removeView(heart));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heart.startAnimation(set);
    }
}
