// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: a message: its elements, sender and the conversation it sits in.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    String sender = "";
    TIMConversation conversation;
    long time = System.currentTimeMillis() / 1000;

    public int addElement(TIMElem e) {
        elems.add(e);
        return 0;
    }

    public TIMElem getElement(int i) { return elems.get(i); }
    public int getElementCount() { return elems.size(); }
    public String getSender() { return sender; }
    public TIMConversation getConversation() { return conversation; }
    public boolean isSelf() { return conversation != null && sender.equals(conversation.owner); }
    public long timestamp() { return time; }

    TIMMessage copyInto(TIMConversation c) {
        TIMMessage m = new TIMMessage();
        m.elems.addAll(elems);
        m.sender = sender;
        m.time = time;
        m.conversation = c;
        c.messages.add(m);
        return m;
    }
}
