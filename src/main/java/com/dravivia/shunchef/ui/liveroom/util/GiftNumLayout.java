/*
 * Horizontal row of equally wide text items built from a list of strings; tapping an item makes it
 * the only selected one and reports its text to a listener. The constructor runs init before any
 * list is set, so that first call only sets the orientation. setData stores the list and runs init
 * again, which inflates one child per string.
 */
package com.dravivia.shunchef.ui.liveroom.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivia.shunchef.R;

import java.util.List;

public class GiftNumLayout extends LinearLayout {

    private OnItemClickListener mOnItemClickListener;
    private List<String> mStrings;

    public GiftNumLayout(Context context) {
        this(context, null);
    }

    public GiftNumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void init() {

        setOrientation(LinearLayout.HORIZONTAL);

        if (mStrings == null) return;

        for (int i = 0; i < mStrings.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.gift_bag_num_item, null);
            // Zero width with weight 1 splits the row width equally among the items.
            itemView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            TextView textView = (TextView) itemView;
            textView.setGravity(Gravity.CENTER);
            textView.setText(mStrings.get(i));
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // Clears selection on the first mStrings.size() children before marking the
                    // tapped one. If no listener is set, a tap changes nothing.
                    for (int j = 0; j < mStrings.size(); j++) {

                        getChildAt(j).setSelected(false);

                    }
                    itemView.setSelected(true);
                    mOnItemClickListener.onClicked(textView.getText().toString());
                }
            });

            addView(itemView);
        }

        // Preselects the last item only when there are at least two. For example, three strings
        // select index 2, while a single string selects none.
        if (mStrings.size() - 1 > 0) {
            getChildAt(mStrings.size() - 1).setSelected(true);
        }

    }

    public void setData(List<String> strings) {
        mStrings = strings;
        init();
    }

    public interface OnItemClickListener {
        void onClicked(String text);
    }
}
