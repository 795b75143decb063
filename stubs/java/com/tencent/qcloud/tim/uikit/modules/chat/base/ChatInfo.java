// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: who a chat is with.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    private String chatName, id;
    private TIMConversationType type = TIMConversationType.C2C;
    private boolean topChat;

    public String getChatName() { return chatName; }
    public void setChatName(String name) { chatName = name; }
    public String getId() { return id; }
    public void setId(String i) { id = i; }
    public TIMConversationType getType() { return type; }
    public void setType(TIMConversationType t) { type = t; }
    public void setTopChat(boolean top) { topChat = top; }
}
