/*
 * Bottom sheet with three payment options and a cancel button; each option reports a fixed index
 * of 0, 1 or 2 to a callback. onCreate sizes the window to full width and 240 dp tall, then binds
 * the buttons in initView. Choosing an option leaves the dialog open, and only cancel, an outside
 * tap or the back key closes it.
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
import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;

public class PayWayDialog extends Dialog {

    private CallBack callBack;

    public interface CallBack {
        /**
         * way is 0, 1 or 2, matching the pay_way_0, pay_way_1 and pay_way_2 views.
         */
        void call(int way);
    }

    public PayWayDialog(@NonNull Context context, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pay_way);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchored to the bottom at full screen width, so it shows as a sheet rising from the
            // screen edge.
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = SizeUtils.dp2px(240);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(lp);
        }
        initView();
    }

    private TextView payWay0, payWay1, payWay2, payWayCancel;

    private void initView() {
        payWay0 = findViewById(R.id.pay_way_0);
        payWay0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the option taps do nothing, while cancel still works.
                if (callBack != null) {
                    callBack.call(0);
                }
            }
        });
        payWay1 = findViewById(R.id.pay_way_1);
        payWay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.call(1);
                }
            }
        });
        payWay2 = findViewById(R.id.pay_way_2);
        payWay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.call(2);
                }
            }
        });
        payWayCancel = findViewById(R.id.pay_way_cancel);
        payWayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the constructor's callback. The click handlers read the field on each tap, so a
     * later swap takes effect immediately.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}
