/*
 * Shows a bottom sheet that spans the full screen width and is as tall as its content. The caller
 * passes a CallBack at construction. Tapping save notifies it and closes the sheet. Tapping cancel
 * or outside only closes it.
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

public class SavePhotoDialog extends Dialog {

    /**
     * May be null. The save handler checks for this, and the sheet then just closes.
     */
    private CallBack callBack;

    private TextView tvCancel;
    private TextView tvSave;

    public SavePhotoDialog(@NonNull Context context, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_save_photo);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // These settings apply only when a window exists. BOTTOM gravity plus the full screen
        // width makes the sheet sit flush along the bottom edge.
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(layoutParams);
        }
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.cancel);
        tvSave = findViewById(R.id.save);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the sheet is still showing while the
                // listener handles the save.
                if (callBack != null) {
                    callBack.onSavePhoto();
                }
                dismiss();
            }
        });
    }

    public interface CallBack {
        void onSavePhoto();
    }
}
