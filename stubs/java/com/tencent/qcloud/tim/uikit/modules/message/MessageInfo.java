// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: one shown message element.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0, MSG_TYPE_CUSTOM = 128;
    private final TIMMessage timMessage;
    private final int msgType;
    private final Object extra;

    public MessageInfo(TIMMessage timMessage, int msgType, Object extra) {
        this.timMessage = timMessage;
        this.msgType = msgType;
        this.extra = extra;
    }

    public TIMMessage getTIMMessage() { return timMessage; }
    public int getMsgType() { return msgType; }
    public Object getExtra() { return extra; }
    public boolean isSelf() { return timMessage.isSelf(); }
}
