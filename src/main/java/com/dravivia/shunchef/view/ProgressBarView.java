/*
 * onMeasure sizes the bar to fit the taller of the text and the line, and stores the inner width
 * in mRealWith. onDraw splits that width into the reached line, the percent text with a gap on
 * each side, and the unreached line.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 横向进度条：已完成部分、百分比文字、未完成部分。子类（RoundProgress）沿用它的画笔和颜色。
 */
public class ProgressBarView extends ProgressBar {
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mTextColor = 0xFFFD124A;
    protected int mReachColor = 0xFFFD124A;
    protected int mUnReachColor = 0xFFDDDDDD;
    protected int mProgressHeight = dp2px(2);
    /**
     * Width inside the padding; it is valid only after onMeasure, and onDraw relies on it.
     */
    protected int mRealWith;
    private final int mTextOffset = dp2px(6);

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        int height = Math.max(textHeight, mProgressHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        mRealWith = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        // Computed in long so that progress times 100 cannot overflow, and max is raised to at
        // least 1 to avoid dividing by zero; for example, progress 30 of 200 gives 15%.
        String text = (int) ((long) getProgress() * 100 / Math.max(1, getMax())) + "%";
        float textWidth = mPaint.measureText(text);
        // The text and both gaps are subtracted first, so at 100% the text ends at the right edge;
        // for example, width 500, text 40, gaps of 18 and half progress give 212.
        float reach = (mRealWith - textWidth - 2 * mTextOffset) * getProgress() / Math.max(1, getMax());
        mPaint.setStrokeWidth(mProgressHeight);
        mPaint.setColor(mReachColor);
        canvas.drawLine(0, 0, reach, 0, mPaint);
        mPaint.setColor(mTextColor);
        // This baseline centers the text vertically on the line at y 0.
        canvas.drawText(text, reach + mTextOffset, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        mPaint.setColor(mUnReachColor);
        canvas.drawLine(reach + textWidth + 2 * mTextOffset, 0, mRealWith, 0, mPaint);
        canvas.restore();
    }
}
