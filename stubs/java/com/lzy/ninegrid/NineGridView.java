// Stand-in for NineGridView (com.lzy.ninegrid), written from the app's calls: up to nine thumbnails
// (loaded with Glide) in a grid of three columns (two for four images, one larger for a single one).
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class NineGridView extends ViewGroup {
    private final int gap;
    private int cols, cell;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        List<ImageInfo> images = adapter.getImageInfo();
        // Images past nine are dropped with no mark, unlike NineGridView, which shows the count of
        // the rest on the ninth image.
        int n = images == null ? 0 : Math.min(images.size(), 9);
        for (int i = 0; i < n; i++) {
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(v -> adapter.click(this, index));
            addView(iv);
            Glide.with(getContext()).load(images.get(i).getThumbnailUrl()).into(iv);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), n = getChildCount();
        if (n == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        cols = n == 4 ? 2 : Math.min(n, 3);
        cell = n == 1 ? width * 2 / 3 : (width - gap * 2) / 3;
        int rows = (n + cols - 1) / cols;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int left = (i % cols) * (cell + gap), top = (i / cols) * (cell + gap);
            c.layout(left, top, left + cell, top + cell);
        }
    }
}
