package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 添加银行卡成功提示，内容为服务器返回的消息。
 */
public class AddBankCardSuccessDialog extends TextDialog {
    public AddBankCardSuccessDialog(Context context, CallBack callBack, String message) {
        super(context, "添加成功", message, "我知道了", null, callBack::call);
    }

    public interface CallBack {
        void call();
    }
}
