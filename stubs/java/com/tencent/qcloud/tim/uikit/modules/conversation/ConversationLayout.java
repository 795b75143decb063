// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: title bar over the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class ConversationLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ConversationListLayout listLayout;

    public ConversationLayout(Context context) { this(context, null); }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listLayout = new ConversationListLayout(context);
        addView(listLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Shows the logged-in user's conversations and keeps them current. */
    public void initDefault() {
        titleBar.setTitle("会话");
        final ConversationManagerKit kit = ConversationManagerKit.getInstance();
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                listLayout.setData(kit.loadConversation());
            }
        };
        kit.setRefresher(refresh);
        refresh.run();
    }

    public TitleBarLayout getTitleBar() { return titleBar; }
    public ConversationListLayout getConversationList() { return listLayout; }
}
