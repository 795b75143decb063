// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: turns IM messages into shown messages.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {
    /** A typing notice is a custom element whose JSON carries "userAction". */
    public static boolean isTyping(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem e = msg.getElement(i);
            if (e instanceof TIMCustomElem && new String(((TIMCustomElem) e).getData()).contains("\"userAction\"")) return true;
        }
        return false;
    }

    /** One MessageInfo per text or custom element; other elements (group notices) are not shown. */
    public static List<MessageInfo> TIMMessage2MessageInfo(TIMMessage msg, boolean isGroup) {
        List<MessageInfo> list = new ArrayList<>();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem e = msg.getElement(i);
            if (e instanceof TIMTextElem) list.add(new MessageInfo(msg, MessageInfo.MSG_TYPE_TEXT, ((TIMTextElem) e).getText()));
            else if (e instanceof TIMCustomElem) list.add(new MessageInfo(msg, MessageInfo.MSG_TYPE_CUSTOM, "[自定义消息]"));
        }
        return list;
    }
}
