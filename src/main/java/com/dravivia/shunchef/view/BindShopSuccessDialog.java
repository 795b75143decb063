package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 绑定商家成功提示。
 */
public class BindShopSuccessDialog extends TextDialog {
    public BindShopSuccessDialog(Context context, CallBack callBack) {
        super(context, "绑定成功", "商家绑定成功", "我知道了", null, callBack::call);
    }

    public interface CallBack {
        void call();
    }
}
