package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 勋章申请成功提示。
 */
public class ApplyMedalSuccessDialog extends TextDialog {
    public ApplyMedalSuccessDialog(Context context, CallBack callBack) {
        super(context, "申请成功", "您的勋章申请已提交，请等待审核", "我知道了", null, callBack::call);
    }

    public interface CallBack {
        void call();
    }
}
