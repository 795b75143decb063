package com.obnorex.commonlibrary.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog around the given layout, placed at gravity. The init listener receives the inflated
 * view in the constructor, so its views are set up before show() returns.
 */
public class CustomDialog extends Dialog {

    public interface OnInitListener {
        void onInit(View view);
    }

    public CustomDialog(int style, Context context, int layoutId, boolean cancelable, boolean cancelOnTouchOutside,
                        int gravity, OnInitListener listener, boolean matchWidth) {
        super(context, style);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            if (matchWidth) window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (listener != null) listener.onInit(view);
    }
}
