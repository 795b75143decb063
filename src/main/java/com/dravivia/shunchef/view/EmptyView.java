/*
 * Builds a placeholder view for empty lists that shows an image and a message supplied by the
 * caller.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivia.shunchef.R;

public class EmptyView extends LinearLayout {
    public EmptyView(Context context, String text, int drawableId) {
        super(context);
        initView(context, text, drawableId);
    }

    private void initView(Context context, String text, int drawableId) {
        // Passing this as the root attaches the inflated layout directly to the view, so the
        // lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.list_empty_view, this);
        findViewById(R.id.img).setBackgroundResource(drawableId);
        ((TextView) findViewById(R.id.text)).setText(text);
    }
}
