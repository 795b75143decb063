/*
 * Shows the dialog_unband_bank_card_success layout in a 304dp-wide window on a transparent
 * background. Its only button closes the dialog and reports nothing to the caller, the same as
 * tapping outside.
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
 * 解绑银行卡成功dialog
 */

public class UnBandBankCardSuccessDialog extends Dialog {
    public UnBandBankCardSuccessDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_unband_bank_card_success);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width is set here, so the height stays at whatever the window's existing
            // attributes give.
            layoutParams.width = SizeUtils.dp2px(304);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setAttributes(layoutParams);
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the only effect, and no result leaves the dialog.
                dismiss();
            }
        });
    }

}
