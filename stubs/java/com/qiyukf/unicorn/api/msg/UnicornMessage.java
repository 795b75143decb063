// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): a service message (none ever arrive here).
package com.qiyukf.unicorn.api.msg;

import android.content.Context;

public interface UnicornMessage {
    interface Attachment {
        String getContent(Context context);
    }

    MsgTypeEnum getMsgType();

    String getContent();

    Attachment getAttachment();

    long getTime();
}
