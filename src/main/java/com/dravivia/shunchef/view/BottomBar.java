package com.dravivia.shunchef.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivia.shunchef.R;

/**
 * Bottom menu of MainActivity: 首页 / 商城 / 发现 / 我的, placed two on each side of the publish
 * button (comm_menu_fifth_iv). A tap or setPage selects an item and reports its index (0 home,
 * 1 mall, 2 find, 3 my) to the listener.
 */
public class BottomBar {
    private static final String[] TITLES = {"首页", "商城", "发现", "我的"};
    private final TextView[] items = new TextView[TITLES.length];
    private final OnMenuSelectedListener listener;

    public interface OnMenuSelectedListener {
        void onMenuSelected(int position);
    }

    public BottomBar(Activity activity, OnMenuSelectedListener listener) {
        this.listener = listener;
        View publish = activity.findViewById(R.id.comm_menu_fifth_iv);
        ViewGroup bar = (ViewGroup) publish.getParent();
        LinearLayout row;
        int at;
        if (bar instanceof LinearLayout && ((LinearLayout) bar).getOrientation() == LinearLayout.HORIZONTAL) {
            row = (LinearLayout) bar;
            at = row.indexOfChild(publish);
        } else {
            // The publish button sits in a frame: lay the items out in a row behind it, leaving a
            // gap in the middle as wide as the button.
            row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            bar.addView(row, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View gap = new View(activity);
            row.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
            at = 0;
        }
        for (int i = 0; i < TITLES.length; i++) {
            TextView tv = new TextView(activity);
            tv.setText(TITLES[i]);
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            final int position = i;
            tv.setOnClickListener(v -> setPage(position));
            // The first two go before the publish button (or gap), the last two after it.
            row.addView(tv, i < 2 ? at + i : at + i + 1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            items[i] = tv;
        }
    }

    public void setPage(int position) {
        for (int i = 0; i < items.length; i++) {
            items[i].setTextColor(i == position ? 0xFFFD124A : 0xFF666666);
        }
        listener.onMenuSelected(position);
    }
}
