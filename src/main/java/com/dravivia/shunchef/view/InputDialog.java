/*
 * Shows a full-screen bottom dialog with a comment field that opens with the keyboard up, and
 * hands the trimmed text to an OnClickListener when send is tapped. Tapping the blank area closes
 * the dialog. Sending does not close it, so the listener decides when to dismiss.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivia.shunchef.R;

public class InputDialog extends Dialog {


    LinearLayout llBank;
    TextView tvSendComment;
    EditText etComment;

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public InputDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_input);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();

        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and height with zero decor padding make the window fill the screen instead of
        // sizing to its content.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Asks for the keyboard when the window gets focus, and together with requestFocus on the
        // field the dialog opens ready for typing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // initView must run first because initEvent attaches listeners to the views it finds.
        initView();
        initEvent();
    }

    private void initEvent() {
        llBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The trimmed text can be empty and is not checked here, so the listener must
                    // handle that case.
                    String comment = etComment.getText().toString().trim();
                    onClickListener.onClickListener(tvSendComment, comment);
                }
            }
        });
    }

    private void initView() {
        llBank = (LinearLayout) findViewById(R.id.ll_blank);
        tvSendComment = (TextView) findViewById(R.id.tv_send_comment);
        etComment = (EditText) findViewById(R.id.et_comment);
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
    }

    public interface OnClickListener {
        void onClickListener(View view, String value);
    }
}
