// Stand-in for the Tencent IM SDK (imsdk, native only): told when the service ends this device's session.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();
}
