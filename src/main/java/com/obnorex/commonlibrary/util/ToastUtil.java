/*
 * Shows a short or long toast using the application context. A null context is ignored, and
 * nothing is shown.
 */
package com.obnorex.commonlibrary.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShortShow(Context context, String msg) {
        if (context != null) Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLongShow(Context context, String msg) {
        if (context != null) Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
