// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: a chat screen: title bar, the conversation's
// messages (kept up to date while open) and an input that sends text through the IM service.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class ChatLayout extends LinearLayout implements TIMMessageListener {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final EditText input;
    private final Button send;
    private ChatManagerKit chatManager = new ChatManagerKit();

    public ChatLayout(Context context) { this(context, null); }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("发送消息");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        send = new Button(context);
        send.setText("发送");
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only a send button for plain text is wired up in this stub, while TUIKit's chat input can
     * also send voice, emoji, pictures, video and files.
     */
    public void initDefault() {
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text) || chatManager.getConversation() == null) return;
                TIMMessage msg = new TIMMessage();
                TIMTextElem elem = new TIMTextElem();
                elem.setText(text);
                msg.addElement(elem);
                chatManager.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage("发送失败 " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        input.setText("");
                        show(sent);
                    }
                });
            }
        });
    }

    /**
     * Loads the conversation's messages once this call's caller has run (so that its custom draw listener is set),
     * and marks them read.
     */
    public void setChatInfo(ChatInfo info) {
        titleBar.setTitle(info.getChatName());
        // In this stub a group chat gets a new plain ChatManagerKit each time, while TUIKit uses
        // its GroupChatManagerKit for group chats.
        chatManager = info.getType() == TIMConversationType.C2C ? C2CChatManagerKit.getInstance() : new ChatManagerKit();
        chatManager.setChatInfo(info);
        final TIMConversation conversation = chatManager.getConversation();
        TIMManager.getInstance().addMessageListener(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessage msg : conversation.getLocalMessages()) show(msg);
                conversation.setReadMessage();
            }
        });
    }

    public TitleBarLayout getTitleBar() { return titleBar; }
    public MessageLayout getMessageLayout() { return messageLayout; }
    public ChatManagerKit getChatManager() { return chatManager; }

    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(this);
        if (chatManager.getConversation() != null) chatManager.getConversation().setReadMessage();
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        TIMConversation mine = chatManager.getConversation();
        for (TIMMessage msg : msgs) {
            TIMConversation c = msg.getConversation();
            if (mine == null || c.getType() != mine.getType() || !c.getPeer().equals(mine.getPeer()) || MessageInfoUtil.isTyping(msg)) continue;
            show(msg);
            mine.setReadMessage();
        }
        return false;
    }

    private void show(TIMMessage msg) {
        for (MessageInfo info : MessageInfoUtil.TIMMessage2MessageInfo(msg, msg.getConversation().getType() == TIMConversationType.Group)) messageLayout.addMessage(info);
    }
}
