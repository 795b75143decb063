/*
 * Shows a small fixed-size modal dialog with a title, a progress bar and a percentage label that
 * the caller updates while a download runs. The views are looked up in onCreate, so setTitle and
 * setProgress work only after the dialog has been shown.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;

public class DownLoadDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvProgress;
    private ProgressBar pbProgress;

    public DownLoadDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_download);
        setCanceledOnTouchOutside(false);
        // Neither outside taps nor the back key close it, so the caller must dismiss it when the
        // work ends.
        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = SizeUtils.dp2px(162);
            attributes.height = SizeUtils.dp2px(113);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(attributes);
        }

        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_desc);
        tvProgress = findViewById(R.id.tv_progress);
        pbProgress = findViewById(R.id.pb_progress);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Moves the bar and writes the same integer with a percent sign, so setProgress(42) shows
     * "42%".
     */
    public void setProgress(int progress) {
        pbProgress.setProgress(progress);
        tvProgress.setText(progress + "%");
    }
}
