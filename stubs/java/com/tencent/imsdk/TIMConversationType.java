// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: conversation kinds.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
