/*
 * Draws a progress ring. The constructor sets up a faint full-circle background paint and a
 * coloured, round-capped bar paint. setProgressNum either sets the value at once or animates it,
 * and each frame calls invalidate so that onDraw redraws the arc from progressNum and maxNum.
 */
package com.dravivia.shunchef.ui.liveroom.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to the maximum.
 */
public class CircleBarView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Kept above zero by setMaxNum, because onDraw divides by it.
     */
    private float maxNum = 100;
    private float progressNum;
    private ValueAnimator animator;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4dp stroke width is converted to pixels for the screen's density.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#33FFFFFF"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#FE594B"));
    }

    public void setMaxNum(float maxNum) {
        // Zero or a negative value becomes 1, so the division in onDraw never divides by zero.
        this.maxNum = maxNum > 0 ? maxNum : 1;
        invalidate();
    }

    /**
     * @param time animation length in ms; 0 or less jumps straight to the new progress
     */
    public void setProgressNum(float progress, int time) {
        // Cancels any running animation so that two animators don't both write progressNum.
        if (animator != null) animator.cancel();
        if (time <= 0) {
            progressNum = progress;
            invalidate();
            return;
        }
        // The animation starts from the current progressNum, which may be a value partway through
        // an animation that was just cancelled.
        animator = ValueAnimator.ofFloat(progressNum, progress);
        animator.setDuration(time);
        animator.addUpdateListener(a -> {
            progressNum = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = bgPaint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke width so the stroke is not clipped at the view's
        // edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, bgPaint);
        // Progress is clamped to the range 0 to maxNum. With maxNum 100, a progress of 25 gives a
        // 90° sweep, and a progress of 150 gives the full 360°.
        float sweep = 360f * Math.max(0, Math.min(progressNum, maxNum)) / maxNum;
        // A start angle of -90 is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(rect, -90, sweep, false, barPaint);
    }
}
