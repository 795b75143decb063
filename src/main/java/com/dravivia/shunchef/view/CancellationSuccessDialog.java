/*
 * A one-button TextDialog: the null cancel text hides cancel and turns off back and outside-touch
 * cancelling, and confirm dismisses, then calls CallBack.confirm.
 */
package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 注销成功：确认后退出登录，不可取消。
 */
public class CancellationSuccessDialog extends TextDialog {
    public CancellationSuccessDialog(Context context, CallBack callBack) {
        super(context, "注销成功", "您的账号已注销", "我知道了", null, callBack::confirm);
    }

    public interface CallBack {
        void confirm();
    }
}
