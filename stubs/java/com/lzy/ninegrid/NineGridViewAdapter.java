// Stand-in for NineGridView (com.lzy.ninegrid), written from the app's calls.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

/** The images of one grid; a tap on image index calls onImageItemClick. */
public abstract class NineGridViewAdapter {
    protected final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);

    void click(NineGridView view, int index) {
        onImageItemClick(context, view, index, imageInfo);
    }
}
