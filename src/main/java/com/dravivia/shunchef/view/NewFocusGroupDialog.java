/*
 * A centered 300dp dialog with a group-name field. Confirm trims the text and, if the result is
 * empty, shows a toast and keeps the dialog open; otherwise it dismisses the dialog and passes the
 * name to CallBack.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;
import com.obnorex.commonlibrary.util.ToastUtil;

/**
 * 新建关注分组：输入分组名后回调。
 */
public class NewFocusGroupDialog extends Dialog {
    /**
     * Must be non-null; confirm calls it without a check.
     */
    private final CallBack callBack;

    public NewFocusGroupDialog(Context context, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_focus_group);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = SizeUtils.dp2px(300);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(lp);
        }
        final EditText etName = findViewById(R.id.et_group_name);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Trimming turns "  Family " into "Family", and a field of only spaces counts as
            // empty.
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtil.toastShortShow(getContext(), "请输入分组名称");
                return;
            }
            // Dismissed first, so the callback runs while this dialog is already closing.
            dismiss();
            callBack.confirm(name);
        });
    }

    public interface CallBack {
        void confirm(String groupName);
    }
}
