/*
 * The Builder collects the layout, size, animation, dim level and a ViewInterface. create then
 * inflates the layout, builds the popup, lets the caller wire the inflated view, and dims the host
 * activity window when level is below 1. The dimmed window is stored on the popup so that dismiss
 * can restore full opacity.
 */
package com.dravivia.shunchef.view.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout id. The builder hands the inflated view to a ViewInterface so
 * the caller wires its children; an optional background level dims the activity while it shows.
 */
public class CommonPopupWindow extends PopupWindow {
    /**
     * The activity window whose alpha was lowered; it is null when no dimming happened, which
     * makes setDim do nothing.
     */
    private Window dimmed;

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(View content, int width, int height) {
        // Focusable, so the popup takes key input such as back while it is shown.
        super(content, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With the transparent background set, a touch outside the popup dismisses it.
        setOutsideTouchable(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity once the popup is gone; runs on every dismiss.
        setDim(1f);
    }

    private void setDim(float level) {
        if (dimmed == null) return;
        WindowManager.LayoutParams lp = dimmed.getAttributes();
        lp.alpha = level;
        dimmed.setAttributes(lp);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float level = 1f;
        /**
         * -1 means the default animation of PopupWindow is kept.
         */
        private int animationStyle = -1;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflated without a parent, so the popup size comes from width and height rather than
            // the layout root's params; setView must have been called first.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popup = new CommonPopupWindow(view, width, height);
            if (animationStyle != -1) popup.setAnimationStyle(animationStyle);
            if (listener != null) listener.getChildView(view, layoutResId);
            Context c = context;
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c instanceof Activity && level < 1f) {
                popup.dimmed = ((Activity) c).getWindow();
                // Dimming begins here, at create time, and ends only in dismiss.
                popup.setDim(level);
            }
            return popup;
        }
    }
}
