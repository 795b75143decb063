// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: one user's conversation (C2C peer or group) with its messages and unread count.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    final String owner, peer;
    final TIMConversationType type;
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() { return type; }
    public String getPeer() { return peer; }
    public long getUnreadMessageNum() { return unread; }
    public void setReadMessage() { unread = 0; }
    public List<TIMMessage> getLocalMessages() { return Collections.unmodifiableList(messages); }

    /** Sends as this conversation's owner; the message reaches the peer or the other group members. */
    public void sendMessage(TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        List<String> to = new ArrayList<>();
        if (type == TIMConversationType.C2C) {
            to.add(peer);
        } else {
            TIMGroupManager.Group g = TIMGroupManager.groups.get(peer);
            if (g == null || !g.members.contains(owner)) {
                TIMManager.fail(cb, 10007, "not a member of group " + peer);
                return;
            }
            to.addAll(g.members);
        }
        if (owner.isEmpty() || !owner.equals(TIMManager.getInstance().getLoginUser())) {
            TIMManager.fail(cb, 6014, "not logged in");
            return;
        }
        final TIMMessage mine = msg;
        mine.sender = owner;
        mine.conversation = this;
        messages.add(mine);
        TIMManager.deliver(mine, type, peer, to, false);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onSuccess(mine);
            }
        });
    }
}
