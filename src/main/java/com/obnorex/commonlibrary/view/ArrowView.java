/*
 * Draws a chevron-shaped arrow as an open stroked path through three points, centred in the view's
 * padded content area. XML attributes or the setters supply color, stroke width, arrow size and
 * direction. onMeasure records padding and gives AT_MOST dimensions a 24dp default. getLineWidth
 * fits the arrow size to the clip bounds, and getPoint turns size and direction into the points
 * onDraw connects. Setters update the field, and the Paint where it holds that value, then
 * invalidate to redraw.
 */
package com.obnorex.commonlibrary.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obnorex.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 箭头绘制view，可以自定义颜色、线宽、笔画宽度、绘制方向。
 */
public class ArrowView extends View {
    /**
     * Configured once in initProperty and reused by every draw; its stroke width can later change
     * through getPoint or setStrokeWidth.
     */
    private Paint paint;
    private int   color, lineWidth, direction, strokeWidth;
    /**
     * Copied from the view in onMeasure so getPoint and getLineWidth can centre and size the
     * arrow; they stay zero until the first measure pass.
     */
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Paint must exist before initProperty runs, because that method configures it.
        paint = new Paint();
        initProperty(context, attrs);
    }

    /**
     * 获取在xml里面设置的属性。
     * @param context
     * @param attrs
     */
    private void initProperty(Context context, AttributeSet attrs) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowView);

        // Missing attributes fall back to these defaults; a zero width or stroke means the value
        // is derived at draw time instead.
        color = tArray.getColor(R.styleable.ArrowView_av_color, -1);
        lineWidth = tArray.getDimensionPixelSize(R.styleable.ArrowView_av_width, 0);
        direction = tArray.getInt(R.styleable.ArrowView_av_duration, 0);
        strokeWidth = tArray.getDimensionPixelSize(R.styleable.ArrowView_av_stroke, 0);

        tArray.recycle();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
    }

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Two strokes need three points; an empty list from an unknown direction stops drawing
        // here.
        List<Point> points = getPoint(canvas);
        if (points.size() < 3) {
            return;
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        path.lineTo(points.get(1).x, points.get(1).y);
        path.lineTo(points.get(2).x, points.get(2).y);
        canvas.drawPath(path, paint);
    }

    /**
     * 获取构成箭头的三个点。
     * @param canvas
     * @return List<Point> points;
     */
    private List<Point> getPoint(Canvas canvas) {
        Rect rect = canvas.getClipBounds();
        // Centre of the content area inside the clip bounds. For example, a clip from 0 to 100
        // with left padding 10 and right padding 30 gives (0+100+10-30)/2 = 40, the middle of
        // 10..70.
        int cx = (rect.left + rect.right + paddingLeft - paddingRight) / 2;
        int cy = (rect.top + rect.bottom + paddingTop - paddingBottom) / 2;
        int lineWidth = getLineWidth(rect);
        // Padding larger than the clip makes getLineWidth negative; clamping to zero collapses
        // every point onto the centre.
        if (lineWidth < 0) {
            lineWidth = 0;
        }
        // Derives a stroke of lineWidth×√2/5, so 20 gives 28.28/5, cast to 5. Because the field is
        // overwritten, this runs only while it is zero, and later size changes keep the first
        // derived stroke unless setStrokeWidth(0) resets it.
        if (strokeWidth == 0) {
            strokeWidth = (int) (Math.sqrt(lineWidth * lineWidth * 2.0) / 5.0);
            paint.setStrokeWidth(strokeWidth);
        }
        List<Point> points = new ArrayList<>();
        // Directions outside 0–3 add no points, so onDraw draws nothing.
        switch (direction) {
            case 1:
                points.add(new Point(cx - lineWidth, cy + lineWidth / 2));
                points.add(new Point(cx, cy - lineWidth / 2));
                points.add(new Point(cx + lineWidth, cy + lineWidth / 2));
                break;
            case 2:
                points.add(new Point(cx - lineWidth / 2, cy - lineWidth));
                points.add(new Point(cx + lineWidth / 2, cy));
                points.add(new Point(cx - lineWidth / 2, cy + lineWidth));
                break;
            case 3:
                points.add(new Point(cx - lineWidth, cy - lineWidth / 2));
                points.add(new Point(cx, cy + lineWidth / 2));
                points.add(new Point(cx + lineWidth, cy - lineWidth / 2));
                break;
            case 0:
                points.add(new Point(cx + lineWidth / 2, cy - lineWidth));
                points.add(new Point(cx - lineWidth / 2, cy));
                points.add(new Point(cx + lineWidth / 2, cy + lineWidth));
                break;
        }
        return points;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mw = MeasureSpec.getMode(widthMeasureSpec);
        int sw = MeasureSpec.getSize(widthMeasureSpec);
        int mh = MeasureSpec.getMode(heightMeasureSpec);
        int sh = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();//获取左边内边距
        paddingRight = getPaddingRight();//获取右边内边距
        paddingTop = getPaddingTop();//获取上边内边距
        paddingBottom = getPaddingBottom();//获取下面内边距
        // Only AT_MOST dimensions are replaced; EXACTLY and UNSPECIFIED keep the size
        // super.onMeasure set.
        if (mw == MeasureSpec.AT_MOST && mh == MeasureSpec.AT_MOST) {
            //如果父容器未说明宽高，则设定默认宽高
            setMeasuredDimension(dp2px(24) + paddingLeft + paddingRight, dp2px(24) + paddingTop + paddingBottom);
        } else if (mw == MeasureSpec.AT_MOST) {
            //如果动画宽度未设置，则设置宽度为24dp
            setMeasuredDimension(dp2px(24) + paddingLeft + paddingRight, sh);
        } else if (mh == MeasureSpec.AT_MOST) {
            //如果动画高度未设置，则设置高度为24dp
            setMeasuredDimension(sw, dp2px(24) + paddingTop + paddingBottom);
        }
    }

    /**
     * 设定箭头宽度
     * @param strokeWidth 箭头宽度
     */
    public void setStrokeWidth(int strokeWidth) {
        // Passing 0 lets getPoint derive the stroke from the arrow size on the next draw.
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * 设置绘制方向
     * @param direction 0-左 1-上 2-右 3-下
     */
    public void setDuration(int direction) {
        this.direction = direction;
        invalidate();
    }

    /**
     * 设置箭头总高度
     * @param lineWidth 箭头总高度
     */
    public void setLineWidth(int lineWidth) {
        // getLineWidth still caps this value to what fits the content area.
        this.lineWidth = lineWidth;
        invalidate();
    }

    /**
     * 设置箭头颜色
     * @param color 箭头颜色
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * 获取动画合适宽度
     * @param rect 画布尺寸
     * @return 宽度
     */
    public int getLineWidth(Rect rect) {
        // Left and right arrows (even direction) span lineWidth across and 2×lineWidth down; up and
        // down arrows (odd) the reverse. Each axis is divided by how many lineWidths it must hold,
        // so both halves of the arrow fit.
        int divider = (direction % 2) + 1;
        divider = (rect.right - rect.left - paddingLeft - paddingRight) / divider;
        int divider2 = (((direction + 1) % 2) + 1);
        divider2 = (rect.bottom - rect.top - paddingTop - paddingBottom) / divider2;
        int min = Math.min(divider, divider2);
        // Without a set width, the arrow takes two thirds of the fit. For example, a 60×40 content
        // area with direction 1 gives min(60/2, 40/1) = 30, and lineWidth 0 gives 30*2/3 = 20.
        return Math.min(min, lineWidth > 0 ? lineWidth : min * 2 / 3);
    }

    public static int dp2px(float dpVal) {
        // Density comes from the system resources rather than from a view context.
        Resources r = Resources.getSystem();
        DisplayMetrics dm = r.getDisplayMetrics();
        // Adding 0.5 before the cast rounds positive results to the nearest pixel; 24dp at density
        // 1.5 gives 36.5, cast to 36.
        int px = (int) (dpVal * dm.density + 0.5f);
        return px;
    }
}
