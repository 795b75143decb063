/*
 * Shows a full-width bottom sheet with a bank card entry, a jifen record entry, a withdraw record
 * entry and cancel. The role given at construction decides which record entry is visible. Each
 * entry tap passes a fixed index to the CallBack and then closes the sheet.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.dravivia.shunchef.R;

public class WalletMoreDialog extends Dialog {

    private CallBack callBack;

    private TextView tvMyBankCard;
    private TextView tvJifenRecord;
    private TextView tvWithDrawRecord;
    private TextView tvCancel;

    /**
     * A role of 1 shows only the withdraw record and 2 shows only the jifen record. Any other
     * value keeps the visibility set in the layout file.
     */
    private int role;

    public WalletMoreDialog(@NonNull Context context, CallBack callBack, int role) {
        super(context, R.style.CommonDialogStyle);
        this.role = role;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wallet_more);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The height is left as the window has it. Full width plus bottom gravity makes the
            // sheet span the bottom edge.
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(layoutParams);
        }
        initView();
    }

    private void initView() {
        tvMyBankCard = findViewById(R.id.tv_my_bank_card);
        tvJifenRecord = findViewById(R.id.tv_jifen_record);
        tvWithDrawRecord = findViewById(R.id.tv_with_draw_record);
        tvCancel = findViewById(R.id.tv_cancel);
        if (role == 1) {
            tvJifenRecord.setVisibility(View.GONE);
            tvWithDrawRecord.setVisibility(View.VISIBLE);
        } else if (role == 2) {
            tvJifenRecord.setVisibility(View.VISIBLE);
            tvWithDrawRecord.setVisibility(View.GONE);
        }
        tvMyBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // Each entry has a fixed index: 0 bank card, 1 jifen record, 2 withdraw
                    // record. The callback fires before dismiss and is skipped when null.
                    callBack.call(0);
                }
                dismiss();
            }
        });
        tvJifenRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.call(1);
                }
                dismiss();
            }
        });
        tvWithDrawRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.call(2);
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without notifying the callback, the same as tapping
                // outside.
                dismiss();
            }
        });
    }


    /**
     * 点击事件的回掉接口
     */
    public interface CallBack {
        void call(int index);
    }

    /**
     * Replaces the constructor's callback. Each handler reads the field when clicked, so the new
     * one applies from the next tap.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
