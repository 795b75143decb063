// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: result callback.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);
    void onSuccess();
}
