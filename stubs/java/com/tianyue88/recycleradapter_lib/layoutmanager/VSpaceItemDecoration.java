// Stand-in for recycleradapter_lib (com.tianyue88.recycleradapter_lib), written from the app's calls.
package com.tianyue88.recycleradapter_lib.layoutmanager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A vertical gap of space pixels below each row. */
public class VSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
