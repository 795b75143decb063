// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: a title bar (back icon, title, right icon).
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only a back icon, a middle title and a right icon exist here, while TUIKit's title bar also has
 * left and right text views.
 */
public class TitleBarLayout extends LinearLayout {
    private final ImageView left, right;
    private final TextView title;

    public TitleBarLayout(final Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        left = new ImageView(context);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
        addView(left, new LayoutParams(h, h));
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, h, 1));
        right = new ImageView(context);
        addView(right, new LayoutParams(h, h));
    }

    public void setTitle(CharSequence text) { title.setText(text); }
    public void setLeftIcon(int resId) { left.setImageResource(resId); }
    public ImageView getRightIcon() { return right; }
}
