// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: the message list. Text shows as text;
// a custom message is drawn by the custom draw listener. Long press, icon tap and the copy/delete menu work.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages here are rows added to a LinearLayout inside a ScrollView, unlike TUIKit, where the
 * message list is a RecyclerView fed by an adapter.
 */
public class MessageLayout extends ScrollView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private static class Bubble extends FrameLayout implements ICustomMessageViewGroup {
        Bubble(Context c) { super(c); }

        @Override
        public void addMessageContentView(View view) { addView(view); }
    }

    private final LinearLayout list;
    private final List<MessageInfo> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private IOnCustomMessageDrawListener drawListener;

    public MessageLayout(Context context) { this(context, null); }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public void setOnItemClickListener(OnItemClickListener l) { itemClickListener = l; }
    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener l) { drawListener = l; }

    /** Positions passed to the listener count from 1, as the list keeps a header row at 0. */
    public void addMessage(final MessageInfo info) {
        items.add(info);
        Context c = getContext();
        LinearLayout row = new LinearLayout(c);
        row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        row.setPadding(16, 8, 16, 8);
        TextView icon = new TextView(c);
        String from = info.getTIMMessage().getSender();
        icon.setText(from.isEmpty() ? "?" : from.substring(0, 1));
        icon.setGravity(Gravity.CENTER);
        icon.setBackgroundColor(Color.LTGRAY);
        Bubble bubble = new Bubble(c);
        bubble.setBackgroundColor(info.isSelf() ? Color.rgb(0xA8, 0xD8, 0xFF) : Color.WHITE);
        bubble.setPadding(16, 8, 16, 8);
        if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && drawListener != null) drawListener.onDraw(bubble, info);
        if (bubble.getChildCount() == 0) {
            TextView text = new TextView(c);
            text.setTextColor(Color.BLACK);
            text.setText(String.valueOf(info.getExtra()));
            bubble.addView(text);
        }
        if (info.isSelf()) {
            row.addView(bubble);
            row.addView(icon, 80, 80);
        } else {
            row.addView(icon, 80, 80);
            row.addView(bubble);
        }
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onUserIconClick(v, items.indexOf(info) + 1, info);
            }
        });
        bubble.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) itemClickListener.onMessageLongClick(v, items.indexOf(info) + 1, info);
                return true;
            }
        });
        list.addView(row);
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_DOWN);
            }
        });
    }

    /** 复制 copies a text message; 删除 removes the message from the list. */
    public void showItemPopMenu(final int index, final MessageInfo info, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (info.getMsgType() == MessageInfo.MSG_TYPE_TEXT) menu.getMenu().add(0, 1, 0, "复制");
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(info.getExtra())));
                } else if (index >= 0 && index < items.size()) {
                    items.remove(index);
                    list.removeViewAt(index);
                }
                return true;
            }
        });
        menu.show();
    }
}
