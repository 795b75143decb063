package com.obnorex.commonlibrary.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
    /** A spinner dialog with the given message, not yet shown. */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
