/*
 * Layout that inflates the head_view_location layout into itself, for use as a header view above a
 * list.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.adapter.HotLocationAdapter;

public class LocationHeadView extends LinearLayout {
    private HotLocationAdapter adapter;
    public LocationHeadView(Context context) {
        super(context);
        initView(context);
    }

    public LocationHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LocationHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views as children of this LinearLayout.
        // Every constructor calls this method, so each way of creating the view inflates exactly
        // once.
        LayoutInflater.from(context).inflate(R.layout.head_view_location, this);
    }
}
