/*
 * Fixed-size dialog that confirms a release and has a single acknowledge button. Tapping that
 * button runs the CallBack, if one is set, and then dismisses the dialog; the callback can come
 * from the constructor or be replaced later through setCallBack.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;

public class ReleaseSuccessDialog extends Dialog {
    private CallBack callBack;

    public ReleaseSuccessDialog(Context context,CallBack callBack1) {

        super(context, R.style.CommonDialogStyle);
        callBack=callBack1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_release_success);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Fixed at 304 by 250 dp, whatever the screen size.
            layoutParams.width = SizeUtils.dp2px(304);
            layoutParams.height = SizeUtils.dp2px(250);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setAttributes(layoutParams);
        }
        initView();
    }

    private void initView() {
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.call();
                }
                dismiss();
            }
        });
        TextView content = findViewById(R.id.content);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void call();
    }
}
