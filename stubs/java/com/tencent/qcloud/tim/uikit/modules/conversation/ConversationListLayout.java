// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: the conversation list (title, last message, unread).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * Rows here are TextViews rebuilt in a LinearLayout inside a ScrollView on each setData, unlike
 * TUIKit, where the conversation list is a RecyclerView with an adapter.
 */
public class ConversationListLayout extends ScrollView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    private final LinearLayout list;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ConversationListLayout(Context context) { this(context, null); }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public void setOnItemClickListener(OnItemClickListener l) { clickListener = l; }
    public void setOnItemLongClickListener(OnItemLongClickListener l) { longClickListener = l; }

    void setData(List<ConversationInfo> infos) {
        list.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            final ConversationInfo info = infos.get(i);
            final int position = i;
            TextView row = new TextView(getContext());
            row.setPadding(32, 24, 32, 24);
            row.setTextColor(Color.BLACK);
            row.setText(info.getTitle() + (info.getUnRead() > 0 ? "  (" + info.getUnRead() + ")" : "") + "\n" + info.getLastMessage());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(v, position, info);
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) longClickListener.OnItemLongClick(v, position, info);
                    return true;
                }
            });
            list.addView(row);
        }
    }
}
