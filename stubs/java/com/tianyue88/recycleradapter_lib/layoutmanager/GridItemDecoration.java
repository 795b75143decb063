// Stand-in for recycleradapter_lib (com.tianyue88.recycleradapter_lib), written from the app's calls.
package com.tianyue88.recycleradapter_lib.layoutmanager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Equal gaps of space pixels between the columns of a spanCount-column grid and between rows. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space, spanCount;

    public GridItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int column = lp instanceof StaggeredGridLayoutManager.LayoutParams ? ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex()
                : lp instanceof GridLayoutManager.LayoutParams ? ((GridLayoutManager.LayoutParams) lp).getSpanIndex()
                : Math.max(0, parent.getChildAdapterPosition(view)) % spanCount;
        outRect.left = space * column / spanCount;
        outRect.right = space - space * (column + 1) / spanCount;
        outRect.bottom = space;
    }
}
