/*
 * Notice dialog of a fixed 304 by 352 dp size, whose single acknowledge button notifies an
 * optional callback and then closes. onCreate sets the layout and window size before initView
 * binds the button. The callback can be swapped through setCallBack at any time before the tap.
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

public class NoShopDialog extends Dialog {

    private CallBack callBack;

    public interface CallBack {
        void call();
    }

    /**
     * The callback may be null, because the button handler checks for it.
     */
    public NoShopDialog(@NonNull Context context, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_no_shop);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // dp2px converts the fixed dp sizes to pixels for this device's density.
            lp.width = SizeUtils.dp2px(304);
            lp.height = SizeUtils.dp2px(352);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(lp);
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                if (callBack != null) {
                    callBack.call();
                }
                dismiss();
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}
