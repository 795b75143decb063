/*
 * Shows a 304dp-wide dialog built from three strings given at construction: money as given,
 * rateMoney prefixed with ¥, and rate turned into a percentage. Tapping the tv_i_know button hands
 * money back to the CallBack, if one is set, and closes the dialog. The callback can be replaced
 * later with setCallBack.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;

/**
 * 提现dialog
 */

public class TiXianDialog extends Dialog {
    /**
     * These fields are only read in initView, when the dialog is created. rate must hold a number
     * there because it gets parsed.
     */
    private String rate,money,rateMoney;

    public TiXianDialog(@NonNull Context context,String money,String rate,String rateMoney,CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
        this.money = money;
        this.rate = rate;
        this.rateMoney = rateMoney;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tixian);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = SizeUtils.dp2px(304);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(layoutParams);
        }
        initView();
    }

    private void initView() {
        TextView tvMoney = findViewById(R.id.tv_tx_money);
        TextView tvRateMoney = findViewById(R.id.tv_tx_rate_money);
        TextView tvRate = findViewById(R.id.tv_tx_rate);

        tvMoney.setText(money);
        tvRateMoney.setText("¥"+rateMoney);
        // rate is read as a fraction, so "0.1" becomes 10.0 and shows as "10.0%". BigDecimal
        // shifts the decimal point exactly instead of multiplying the double by 100. A null or
        // non-numeric rate throws here.
        tvRate.setText(BigDecimal.valueOf(Double.parseDouble(rate)).movePointRight(2).doubleValue()+"%");

        findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.call(money);
                }
                // The callback receives the same money string that was shown, and runs before
                // dismiss.
                dismiss();
            }
        });
    }


    /**
     * 点击事件的回掉接口
     */
    public interface CallBack {
        void call(String money);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;
}
