// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: toast helper.
package com.tencent.qcloud.tim.uikit.utils;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {
    public static void toastLongMessage(String message) { ToastUtils.showLong(message); }
}
