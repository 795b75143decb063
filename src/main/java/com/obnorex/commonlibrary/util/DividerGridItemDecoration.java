/*
 * getItemOffsets reserves space under each item and, in grid mode, to its right. onDraw then
 * paints that space with the one Paint, so only the gaps take the colour.
 */
package com.obnorex.commonlibrary.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers of the given size (px) and colour. Mode 0: a line below each item (lists). Mode 1: a
 * line below each item and between the columns of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mode;
    private final int size;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, int mode, int size, int color) {
        this.mode = mode;
        this.size = size;
        paint.setColor(color);
    }

    /**
     * Column count is a GridLayoutManager's span count, otherwise 1, so mode 1 on a plain list
     * adds no column gaps.
     */
    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spans = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // A right gap is added only in mode 1, never after the last column, and not for a view
        // with no adapter position (-1). Example: with 3 spans, position 2 gives (2+1)%3 == 0, so
        // no gap; position 4 gives 5%3 = 2, so it gets a gap of size.
        int right = mode == 1 && spans > 1 && position >= 0 && (position + 1) % spans != 0 ? size : 0;
        outRect.set(0, 0, right, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getBottom() + lp.bottomMargin;
            int right = child.getRight() + lp.rightMargin;
            // The bottom strip starts at the left margin edge. In mode 1 it runs size further
            // right, so it also fills the corner below the column gap.
            c.drawRect(child.getLeft() - lp.leftMargin, bottom, right + (mode == 1 ? size : 0), bottom + size, paint);
            // Vertical strip just right of the child, from its top margin edge down to its bottom
            // edge.
            if (mode == 1) c.drawRect(right, child.getTop() - lp.topMargin, right + size, bottom, paint);
        }
    }
}
