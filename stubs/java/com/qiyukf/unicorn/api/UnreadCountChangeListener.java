// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): unread count listener.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
