/*
 * Spaces the items of a grid or staggered grid evenly and leaves the first adapter item, the
 * header, with no margin. For every other item, whichever branch runs, left, right, top and bottom
 * all end up as space / 2. With space 14, each cell gets 7 px on every side, so neighbouring cells
 * sit 14 px apart.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int column;

    public GridItemDecoration(int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //为确保适配瀑布流，此处判断当前使用的是哪个LayoutManager
        int layoutPosition;
        // Only these two layout managers are handled: with any other manager, the cast in the else
        // branch fails.
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            layoutPosition = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else {
            layoutPosition = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // 第一个条目（头部）不加间距
        if (parent.getChildAdapterPosition(view) != 0) {
            // Integer division drops an odd remainder, so space 7 gives 3 on each side and
            // neighbours sit 6 apart.
            outRect.left = space / 2;
            outRect.right = space / 2;
            if (column != 1) {//如果为单列布局，则无需条件调整
                if (layoutPosition != 0) {
                    if ((column - layoutPosition) == column) {
                        outRect.right = space / 2;
                    } else if ((column - layoutPosition) == 1) {
                        outRect.left = space / 2;
                    } else {
                        outRect.left = space / 2;
                        outRect.right = space / 2;
                    }
                }
            }
            outRect.top = space / 2;
            outRect.bottom = space / 2;
        }
    }
}
