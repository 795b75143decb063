// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls: a popup placed above or
// below the builder's atView, optionally centred on it horizontally, kept inside the content frame.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public View atView;
    /**
     * Stays Bottom unless the builder sets Top and never flips for lack of room, unlike XPopup,
     * which picks above or below by the space around atView.
     */
    public PopupPosition popupPosition = PopupPosition.Bottom;
    public boolean isCenterHorizontal;

    public AttachPopupView(Context context) {
        super(context);
    }

    public Drawable getPopupBackground() {
        return null;
    }

    @Override
    protected LayoutParams popupParams() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        Drawable bg = getPopupBackground();
        if (bg != null) setBackground(bg);
        if (atView == null) return lp;
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2], origin = new int[2];
        atView.getLocationInWindow(at);
        View content = atView.getRootView().findViewById(android.R.id.content);
        content.getLocationInWindow(origin);
        int x = at[0] - origin[0], y = at[1] - origin[1];
        int left = isCenterHorizontal ? x + (atView.getWidth() - getMeasuredWidth()) / 2 : x;
        lp.leftMargin = Math.max(0, Math.min(left, content.getWidth() - getMeasuredWidth()));
        lp.topMargin = Math.max(0, popupPosition == PopupPosition.Top ? y - getMeasuredHeight() : y + atView.getHeight());
        return lp;
    }
}
