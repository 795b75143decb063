// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: the logged-in user's conversations, newest
// first; the shown list is refreshed when messages arrive or a conversation is deleted.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversationManagerKit implements TIMMessageListener {
    private static ConversationManagerKit instance;
    private Runnable refresher;

    public static synchronized ConversationManagerKit getInstance() {
        if (instance == null) {
            instance = new ConversationManagerKit();
            TIMManager.getInstance().addMessageListener(instance);
        }
        return instance;
    }

    void setRefresher(Runnable r) { refresher = r; }

    /**
     * The list is built and returned at once, unlike TUIKit, whose loadConversation hands its
     * result to a callback.
     */
    List<ConversationInfo> loadConversation() {
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) { return Long.compare(last(b), last(a)); }
        });
        List<ConversationInfo> infos = new ArrayList<>();
        for (TIMConversation c : list) {
            List<TIMMessage> msgs = c.getLocalMessages();
            String text = "";
            if (!msgs.isEmpty()) {
                List<MessageInfo> shown = MessageInfoUtil.TIMMessage2MessageInfo(msgs.get(msgs.size() - 1), c.getType() == TIMConversationType.Group);
                if (!shown.isEmpty()) text = String.valueOf(shown.get(shown.size() - 1).getExtra());
            }
            TIMUserProfile p = TIMFriendshipManager.getInstance().queryUserProfile(c.getPeer());
            String title = c.getType() == TIMConversationType.C2C && p != null && !p.getNickName().isEmpty() ? p.getNickName() : c.getPeer();
            infos.add(new ConversationInfo(c.getPeer(), title, c.getType() == TIMConversationType.Group, c.getUnreadMessageNum(), text));
        }
        return infos;
    }

    private static long last(TIMConversation c) {
        List<TIMMessage> m = c.getLocalMessages();
        return m.isEmpty() ? 0 : m.get(m.size() - 1).timestamp();
    }

    public void deleteConversation(String id, boolean isGroup) {
        TIMManager.getInstance().deleteConversation(isGroup ? TIMConversationType.Group : TIMConversationType.C2C, id);
        if (refresher != null) refresher.run();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        if (refresher != null) refresher.run();
        return false;
    }
}
