// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: result callback with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);
    void onSuccess(T t);
}
