/*
 * The constructor only stores the texts and the confirm action; onCreate, which runs on first
 * show, builds the views from them. A null cancelText selects one-button mode, which hides cancel
 * and turns off back-key and outside-touch cancelling.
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

/**
 * Shared body of the small text dialogs in this package (title, message, confirm and an optional
 * cancel). Without a cancel button the dialog can only be left through confirm, so its callback
 * always runs.
 */
abstract class TextDialog extends Dialog {
    private final String title, confirmText, cancelText;
    /**
     * Not final because setContent may change it before onCreate reads it.
     */
    private String content;
    private final Runnable onConfirm;
    /**
     * Null until onCreate.
     */
    private TextView tvContent;

    TextDialog(Context context, String title, String content, String confirmText, String cancelText, Runnable onConfirm) {
        super(context, R.style.CommonDialogStyle);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text);
        setCancelable(cancelText != null);
        setCanceledOnTouchOutside(cancelText != null);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = SizeUtils.dp2px(300);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(lp);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(v -> {
            // Dismisses before running the action, so an action that opens another dialog does so
            // while this one is closing.
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        tvCancel.setText(cancelText);
        // Cancel only dismisses; no callback is told.
        tvCancel.setOnClickListener(v -> dismiss());
    }

    /** Works before or after show(). */
    public void setContent(String content) {
        this.content = content;
        // Before onCreate there is no view yet, and onCreate later shows the stored text.
        if (tvContent != null) tvContent.setText(content);
    }
}
