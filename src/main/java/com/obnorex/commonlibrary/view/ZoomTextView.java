/*
 * Gives a text view a touch feedback animation: one animation plays when a finger goes down and
 * another when it lifts or the gesture is cancelled. The normal text view touch handling still
 * runs afterwards.
 */
package com.obnorex.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.obnorex.commonlibrary.R;

public class ZoomTextView extends AppCompatTextView {

    private Context mContext;

    public ZoomTextView(Context context) {
        super(context);
        mContext = context;
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so multi-touch pointer events fall to the default branch and
        // play nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_action_dwon));
                break;
            case MotionEvent.ACTION_UP:
            // Cancel also plays the release animation so the view does not stay in its pressed
            // state when a parent takes over the gesture.
            case MotionEvent.ACTION_CANCEL:
                startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_action_up));
                break;
            default:
                break;
        }
        // Passing the event on keeps the usual click and long-click handling.
        return super.onTouchEvent(event);
    }
}
