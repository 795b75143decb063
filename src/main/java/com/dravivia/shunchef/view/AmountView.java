package com.dravivia.shunchef.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 数量加减控件：“-  数量  +”，数量最少为 1；每次变化通知监听者。
 */
public class AmountView extends LinearLayout {
    private int amount = 1;
    private final TextView tvAmount;
    private OnAmountChangeListener listener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = cell("-");
        tvAmount = cell(String.valueOf(amount));
        TextView plus = cell("+");
        minus.setOnClickListener(v -> {
            if (amount > 1) change(amount - 1);
        });
        plus.setOnClickListener(v -> change(amount + 1));
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(0xFF333333);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(0xFFF2F2F2);
        LayoutParams lp = new LayoutParams(SizeUtils.dp2px(32), SizeUtils.dp2px(26));
        lp.leftMargin = SizeUtils.dp2px(1);
        addView(tv, lp);
        return tv;
    }

    private void change(int value) {
        setAmount(value);
        if (listener != null) listener.onAmountChange(this, value);
    }

    public void setAmount(int amount) {
        this.amount = amount;
        tvAmount.setText(String.valueOf(amount));
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAmountChangeListener {
        void onAmountChange(android.view.View view, int amount);
    }
}
