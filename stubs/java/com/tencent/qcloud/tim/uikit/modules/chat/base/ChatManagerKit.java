// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: the conversation a chat layout shows and sends into.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatManagerKit {
    public interface OnSendMessageListener {
        void onSendMessage();
    }

    public interface OnNewMessageListener {
        void onNewMessage(MessageInfo msg, String userId);
    }

    private TIMConversation conversation;
    private OnSendMessageListener sendListener;

    public void setChatInfo(ChatInfo info) {
        conversation = TIMManager.getInstance().getConversation(info.getType(), info.getId());
    }

    public TIMConversation getConversation() { return conversation; }

    public void setOnSendMessageListener(OnSendMessageListener l) { sendListener = l; }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        if (sendListener != null) sendListener.onSendMessage();
        // The conversation with the same peer as the user logged in now (after a fresh IM login).
        conversation = TIMManager.getInstance().getConversation(conversation.getType(), conversation.getPeer());
        conversation.sendMessage(msg, cb);
    }
}
