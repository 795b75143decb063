// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: the one-to-one chat manager; it tells its
// OnNewMessageListener about every incoming one-to-one message.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

public class C2CChatManagerKit extends ChatManagerKit implements TIMMessageListener {
    private static C2CChatManagerKit instance;
    private OnNewMessageListener newMessageListener;

    public static synchronized C2CChatManagerKit getInstance() {
        if (instance == null) {
            instance = new C2CChatManagerKit();
            TIMManager.getInstance().addMessageListener(instance);
        }
        return instance;
    }

    public void setOnNewMessageListener(OnNewMessageListener l) { newMessageListener = l; }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (newMessageListener == null || msg.getConversation().getType() != TIMConversationType.C2C || MessageInfoUtil.isTyping(msg)) continue;
            for (MessageInfo info : MessageInfoUtil.TIMMessage2MessageInfo(msg, false)) newMessageListener.onNewMessage(info, msg.getSender());
        }
        return false;
    }
}
