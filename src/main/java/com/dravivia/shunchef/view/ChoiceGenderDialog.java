/*
 * Shows a bottom-sheet dialog with a two-entry, non-cyclic WheelView and returns the chosen entry
 * as a String through CallBack.onResult when OK is pressed. The content field carries the
 * selection throughout. The constructor seeds it from the caller, and initView gives it a default
 * and uses it to position the wheel. The wheel listener overwrites it on each scroll, and the OK
 * handler reads it. Cancel and outside taps dismiss without calling back.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.dravivia.shunchef.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGenderDialog extends Dialog {

    private CallBack callBack;

    private TextView tvCancel, tvTitle, tvOk;
    private WheelView wvProductType;
    private List<String> list;
    /**
     * Null until initView runs if the caller passed null or an empty string; it keeps a caller's
     * unrecognised string until the wheel is scrolled.
     */
    private String content;

    public ChoiceGenderDialog(Context context, CallBack callBack, String content) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
        // Empty or null input leaves content null, so initView falls back to the first entry.
        if (!TextUtils.isEmpty(content))
            this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_choice_gender);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = ScreenUtils.getScreenWidth();
            // Height is fixed at 210dp, converted to pixels for the current density, instead of
            // wrapping the layout.
            wl.height = SizeUtils.dp2px(210);
            window.setWindowAnimations(R.style.common_dialog_bottom);//添加动画
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(wl);
        }
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvOk = findViewById(R.id.tv_ok);
        wvProductType = findViewById(R.id.wv_product_type);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After initView content is never null, so with a non-null callback OK always
                // reports a value, even when the wheel was never moved.
                if (content != null && callBack != null) {
                    callBack.onResult(content);
                }
                dismiss();
            }
        });

        list = new ArrayList<>();
        list.add("男");
        list.add("女");
        if(content==null){
            content="男";
        }
        ArrayWheelAdapter mArrayWheelAdapter = new ArrayWheelAdapter(list);
        wvProductType.setAdapter(mArrayWheelAdapter);
        wvProductType.setCyclic(false);
        // Any value other than the first entry selects index 1: an empty input becomes the first
        // entry and selects 0, the second entry selects 1, and an unrecognised string also selects
        // 1 while content still holds that string.
        wvProductType.setCurrentItem(content.equals("男") ? 0 : 1);
        wvProductType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index is a position in list, which also backs the adapter, so it maps to the
                // label on screen.
                content = list.get(index);
            }
        });
    }

    public interface CallBack {
        void onResult(String data);
    }
}
