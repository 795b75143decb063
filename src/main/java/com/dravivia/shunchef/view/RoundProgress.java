/*
 * Circular progress indicator built on ProgressBarView's colours, progress and stroke height.
 * onMeasure forces a square size and derives the ring radius from it, and onDraw paints a full
 * circle in the unreached colour, an arc in the reached colour proportional to progress, and the
 * percentage text centred inside.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dravivia.shunchef.R;

/**
 * 圆形进度条
 */
public class RoundProgress extends ProgressBarView {
    /**
     * Default radius in dp; the constructor converts it to pixels, and a styled rp_radius
     * attribute overrides it.
     */
    private int mRadius = 30;
    private int mMaxPaintWidth;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The ring is stroked at 1.5 times the progress height. Padding and translation use the
        // same stroke width.
        mRealWith = (int) (mProgressHeight * 1.5f);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        mRadius = (int) ta.getDimension(R.styleable.RoundProgressBar_rp_radius, dp2px(mRadius));
        ta.recycle();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);//消除锯齿

        mPaint.setDither(true);//设置防抖动

        mPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角
    }


    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMaxPaintWidth = mRealWith;
        // The preferred size is the ring diameter plus one stroke width plus horizontal padding;
        // the square side is then the smaller of the two resolved dimensions.
        int desire = mRadius * 2 + mMaxPaintWidth + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(desire, widthMeasureSpec);
        int height = resolveSize(desire, heightMeasureSpec);

        int realWidth = Math.min(width, height);

        // The radius is recomputed to fit the final side: for a 200 px side, no padding and a 6 px
        // stroke, it becomes (200 - 6) / 2 = 97.
        mRadius = (realWidth - getPaddingRight() - getPaddingLeft() - mMaxPaintWidth) / 2;

        setMeasuredDimension(realWidth, realWidth);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        String text = getProgress() + "%";

        float textWidth = mPaint.measureText(text);

        // Ascent is negative, so this is half the glyph height as a negative offset; subtracting
        // it from the centre places the baseline so the text appears vertically centred.
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;

        canvas.save();

        // Shifting by half the stroke keeps the outer half of the stroke inside the view.
        canvas.translate(getPaddingLeft() + mMaxPaintWidth / 2, getPaddingTop() + mMaxPaintWidth / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnReachColor);
        mPaint.setStrokeWidth(mRealWith);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);

        mPaint.setColor(mReachColor);
        mPaint.setStrokeWidth(mRealWith);
        // The arc starts at the three o'clock position and runs clockwise; progress 25 of a
        // maximum of 100 sweeps 90 degrees.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), 0, sweepAngle, false, mPaint); //根据进度画圆弧

        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);


        canvas.drawText(text, mRadius - textWidth / 2, mRadius - textHeight, mPaint);
        canvas.restore();
    }
}
