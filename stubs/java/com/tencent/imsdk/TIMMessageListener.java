// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: receives the new messages of the logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
