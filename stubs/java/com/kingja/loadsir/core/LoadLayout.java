// Stand-in for LoadSir (com.kingja.loadsir), written from the app's calls: the frame that takes the
// registered content's place and shows either the content or one callback's layout.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final Map<Class<?>, View> views = new HashMap<>();
    private final Callback.OnReloadListener listener;

    LoadLayout(Context context, Callback.OnReloadListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The callback's view in this frame, inflated (hidden) on first use. */
    View viewFor(final Callback callback) {
        View v = views.get(callback.getClass());
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(Callback.layoutOf(callback), this, false);
            v.setVisibility(GONE);
            v.setOnClickListener(view -> {
                if (!Callback.reloadEventOf(callback, getContext(), view) && listener != null) listener.onReload(view);
            });
            views.put(callback.getClass(), v);
            addView(v);
        }
        return v;
    }

    void show(View shown, View content) {
        content.setVisibility(shown == null ? VISIBLE : INVISIBLE);
        for (View v : views.values()) v.setVisibility(v == shown ? VISIBLE : GONE);
    }
}
