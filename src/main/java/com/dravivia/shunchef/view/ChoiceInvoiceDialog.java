/*
 * Shows a bottom-sheet dialog with two radio groups. One group switches between personal and unit
 * modes, showing the unit-name and taxpayer rows only in unit mode. The other group picks an
 * invoice type, and its first option is checked when the dialog is created. The constructor stores
 * the callback, and setCallBack can replace it afterwards. Window setup runs in onCreate before
 * initView looks up the views.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.BankCardBean;

import java.util.List;

public class ChoiceInvoiceDialog extends Dialog {

    private CallBack callBack;
    private RadioGroup rgPersonalOrUnit;
    private RadioGroup rgInvoiceType;
    private LinearLayout llUnitName;
    private LinearLayout llTaxpayer;

    public ChoiceInvoiceDialog(Context context, CallBack callBack, List<BankCardBean> mBankCardList) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_choice_invoice);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Full screen width plus bottom gravity anchors the dialog along the lower edge like
            // the other choice dialogs.
            wl.width = ScreenUtils.getScreenWidth();
            wl.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.common_dialog_bottom);//添加动画
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(wl);
        }
        initView();
    }

    private void initView() {
        llUnitName = findViewById(R.id.ll_unit_name);
        llTaxpayer = findViewById(R.id.ll_taxpayer);
        rgInvoiceType = findViewById(R.id.rg_invoice_type);
        rgPersonalOrUnit = findViewById(R.id.rg_personal_unit);
        // Visibility changes only when the checked button changes, so until the user picks an
        // option the rows keep the visibility set in the layout; an id matching neither button,
        // such as the -1 reported when the group is cleared, leaves them as they are.
        rgPersonalOrUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_personal) {
                    llUnitName.setVisibility(View.GONE);
                    llTaxpayer.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_unit) {
                    llUnitName.setVisibility(View.VISIBLE);
                    llTaxpayer.setVisibility(View.VISIBLE);
                }
            }
        });
        rgInvoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        // Runs after both listeners are attached, so checking the first child fires
        // rgInvoiceType's listener; the cast assumes the group's first child is a RadioButton, and
        // getChildAt returns null for an empty group.
        RadioButton rb = (RadioButton) rgInvoiceType.getChildAt(0);
        rb.setChecked(true);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void call(BankCardBean data);
    }
}
