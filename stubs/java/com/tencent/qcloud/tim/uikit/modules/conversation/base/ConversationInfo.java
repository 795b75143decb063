// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

public class ConversationInfo {
    private final String id, title, lastMessage;
    private final boolean group;
    private final long unRead;

    public ConversationInfo(String id, String title, boolean group, long unRead, String lastMessage) {
        this.id = id;
        this.title = title;
        this.group = group;
        this.unRead = unRead;
        this.lastMessage = lastMessage;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public boolean isGroup() { return group; }
    public long getUnRead() { return unRead; }
    public String getLastMessage() { return lastMessage; }
}
