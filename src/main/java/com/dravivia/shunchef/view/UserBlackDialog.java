/*
 * A two-button confirmation on TextDialog; only confirm reaches CallBack.confirm, and it runs
 * after the dialog is dismissed.
 */
package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 拉黑用户确认框。
 */
public class UserBlackDialog extends TextDialog {
    public UserBlackDialog(Context context, CallBack callBack) {
        super(context, "拉黑", "拉黑后，将不再看到对方的作品和动态。确定拉黑吗？", "确定", "取消", callBack::confirm);
    }

    public interface CallBack {
        void confirm();
    }
}
