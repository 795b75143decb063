/*
 * Shows a bottom-sheet dialog that offers the caller's CatogeryBean list on a non-cyclic WheelView
 * and returns the selected bean through CallBack.onResult when OK is pressed. The currentSelect
 * field holds the selection. initView seeds it with the first item, the wheel listener replaces it
 * on every scroll, and the OK handler reads it. Cancel and outside taps dismiss without calling
 * back.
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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.bean.ArrayWheelCategoryAdapter;
import com.dravivia.shunchef.bean.CatogeryBean;

import java.util.List;

public class ChoiceProductTypeDialog extends Dialog {

    private CallBack callBack;

    private TextView tvCancel, tvTitle, tvOk;
    private WheelView wvProductType;
    private List<CatogeryBean> list;
    /**
     * Null until initView sets it, which happens before any click handler can run.
     */
    private CatogeryBean currentSelect;

    public ChoiceProductTypeDialog(Context context, List<CatogeryBean> data, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
        // The list must be non-empty by the time the dialog is shown, because initView reads
        // element 0 unconditionally; an empty list throws IndexOutOfBoundsException during
        // onCreate.
        this.list = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_choice_product_type);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = ScreenUtils.getScreenWidth();
            // Height is fixed at 210dp in pixels for the current density rather than wrapping the
            // wheel.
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
                // currentSelect is null only if the list holds null at the selected position, so
                // this check mostly guards a missing callback.
                if (currentSelect != null && callBack != null) {
                    callBack.onResult(currentSelect);
                }
                dismiss();
            }
        });

        // Seeding with element 0 matches setCurrentItem(0) below, so pressing OK without scrolling
        // returns the first item.
        currentSelect = list.get(0);
        ArrayWheelCategoryAdapter mArrayWheelAdapter = new ArrayWheelCategoryAdapter(list);
        wvProductType.setAdapter(mArrayWheelAdapter);
        wvProductType.setCyclic(false);
        wvProductType.setCurrentItem(0);
        wvProductType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The adapter wraps the same list, so the wheel index is also the list index.
                currentSelect = list.get(index);
            }
        });
    }

    public interface CallBack {
        void onResult(CatogeryBean data);
    }
}
