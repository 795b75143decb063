// Stand-in for LoadSir (com.kingja.loadsir), written from the app's calls: a callback names the
// layout shown in place of the registered content.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    protected abstract int onCreateView();

    /** Return true to handle a tap on the callback's view here instead of the reload listener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Used by the stand-in's LoadLayout, which lives in another package. */
    public static int layoutOf(Callback callback) {
        return callback.onCreateView();
    }

    public static boolean reloadEventOf(Callback callback, Context context, View view) {
        return callback.onReloadEvent(context, view);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
