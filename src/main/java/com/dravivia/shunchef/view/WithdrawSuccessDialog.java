/*
 * Shows the dialog_withdraw_success layout in a fixed 304 by 352dp window. The tv_i_know button
 * notifies the CallBack, given to the constructor or set later, and then closes the dialog.
 * Tapping outside closes it without notifying.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;

/**
 * 提现成功dialog
 */

public class WithdrawSuccessDialog extends Dialog {
    public WithdrawSuccessDialog(@NonNull Context context, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_withdraw_success);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = SizeUtils.dp2px(304);
            layoutParams.height = SizeUtils.dp2px(352);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(layoutParams);
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is skipped, so the button then only closes the dialog. The call
                // happens before dismiss.
                if (callBack != null) {
                    callBack.call();
                }
                dismiss();
            }
        });
    }


    /**
     * 点击事件的回掉接口
     *
     */
    public interface CallBack {
        void call();
    }

    /**
     * Replaces the constructor's callback. The click handler reads the field at tap time, so the
     * new one is used from the next tap.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;
}
