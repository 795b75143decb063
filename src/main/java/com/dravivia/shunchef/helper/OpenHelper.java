/*
 * Every overload ends in one of two Intent forms, so flags and result handling are decided in one
 * place.
 */
package com.dravivia.shunchef.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts screens; the requestCode forms start for a result (the context must be an Activity). */
public class OpenHelper {
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the Application, and throws without it.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls, int requestCode) {
        startActivity(context, new Intent(context, cls), requestCode);
    }

    public static void startActivity(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
