/*
 * A second cancellation prompt on TextDialog; callBack must be non-null, because the method
 * reference callBack::confirm throws NullPointerException when it is built.
 */
package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 注销账号第二步：最终确认，确认后才提交注销。
 */
public class CancellationStepTwoDialog extends TextDialog {
    public CancellationStepTwoDialog(Context context, CallBack callBack) {
        super(context, "再次确认", "请再次确认是否注销当前账号", "确认注销", "取消", callBack::confirm);
    }

    public interface CallBack {
        void confirm();
    }
}
