// Stand-in for LoadSir (com.kingja.loadsir), written from the app's calls.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

public class LoadService {
    private final LoadLayout layout;
    private final android.view.View content;

    LoadService(LoadLayout layout, android.view.View content) {
        this.layout = layout;
        this.content = content;
    }

    /** Shows the callback's layout over the content; a callback never added to the builder is created here. */
    public void showCallback(Class<? extends Callback> type) {
        Callback callback = null;
        for (Callback c : LoadSir.getDefault().callbacks) if (c.getClass() == type) callback = c;
        try {
            if (callback == null) callback = type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + type, e);
        }
        layout.show(layout.viewFor(callback), content);
    }

    public void showSuccess() {
        layout.show(null, content);
    }

    public LoadLayout getLoadLayout() {
        return layout;
    }
}
