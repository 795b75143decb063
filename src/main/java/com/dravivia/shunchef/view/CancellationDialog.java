/*
 * Builds the first account-cancellation prompt on TextDialog with both buttons; the confirm button
 * dismisses the dialog, then calls CallBack.confirm.
 */
package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 注销账号第一步：说明后果并确认。
 */
public class CancellationDialog extends TextDialog {
    public CancellationDialog(Context context, CallBack callBack) {
        super(context, "注销账号", "注销后，账号的资料、作品、动态和钱包记录将被清除且无法恢复。确定要注销吗？", "继续注销", "取消", callBack::confirm);
    }

    public interface CallBack {
        void confirm();
    }
}
