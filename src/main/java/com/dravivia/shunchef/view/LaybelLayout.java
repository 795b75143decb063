/*
 * setLables clears everything, records hot, then adds each label through addLabel. addLabel builds
 * a padded TextView chip and keeps the text in data, in the same order as the views.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索标签区：把热门词（hot=true，红色）或历史词（灰色）排成可换行的标签，点击回调该词。
 */
public class LaybelLayout extends FlowLayout {
    private OnItemClickListener listener;
    private final List<String> data = new ArrayList<>();
    /**
     * Read as each chip is built, so a later addLabel uses the colour from the last setLables
     * call.
     */
    private boolean hot;

    public LaybelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLables(List<String> labels, boolean hot) {
        removeAll();
        this.hot = hot;
        for (String label : labels) {
            addLabel(label);
        }
    }

    public void addLabel(final String label) {
        int pad = SizeUtils.dp2px(10);
        TextView tv = new TextView(getContext());
        tv.setText(label);
        tv.setTextSize(13);
        tv.setTextColor(hot ? 0xFFFD124A : 0xFF666666);
        tv.setBackgroundColor(0xFFF2F2F2);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setOnClickListener(v -> {
            // The listener is read at click time, so one set after the chips exist still works.
            if (listener != null) listener.onClick(label);
        });
        data.add(label);
        addView(tv);
    }

    /**
     * Returns the list itself, not a copy; duplicate labels are kept.
     */
    public List<String> getData() {
        return data;
    }

    public void removeAll() {
        // Clears data and views together so they stay in step.
        data.clear();
        removeAllViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String label);
    }
}
