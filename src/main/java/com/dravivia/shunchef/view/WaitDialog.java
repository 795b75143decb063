/*
 * Shows a centered wait indicator that the user cannot dismiss, on a transparent background. The
 * three constructors only pass their arguments on to Dialog, and the layout and behavior are fixed
 * in onCreate.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.dravivia.shunchef.R;

public class WaitDialog extends Dialog {


    public WaitDialog(@NonNull Context context) {
        super(context);
    }

    public WaitDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected WaitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wait);
        // These are set when the dialog is created, so they override any cancelable flag given to
        // the constructor. Back presses and outside taps do nothing, and the dialog closes only
        // when code dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setAttributes(layoutParams);
        }
    }
}
