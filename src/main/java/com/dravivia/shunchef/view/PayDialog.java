/*
 * Full-window payment picker anchored to the bottom, with two option rows and a confirm button.
 * Tapping a row stores its code in payType and swaps the selected and unselected icons. Confirm
 * hands that code and the confirm view to the registered listener. The dialog never dismisses
 * itself, so the listener decides when to close it.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivia.shunchef.R;

public class PayDialog extends Dialog {
    ImageView ivPayBalance;
    ImageView ivPayAlipay;
    LinearLayout llPayBalance;
    LinearLayout llPayAlipay;
    TextView tvSure;

    /**
     * Payment code: 0 until a row is tapped, 1 after the alipay row and 2 after the wechat row.
     * Confirm passes 0 if nothing was picked.
     */
    int payType;
    private Context mContext;
    ImageView ivPayWechat;
    LinearLayout llPayWechat;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickListener(View view, int payType);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PayDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pay);
        // Outside taps are ignored, but the back key still cancels.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Removing the decor padding lets the MATCH_PARENT size fill the window edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // initView must run before initEvent, which attaches listeners to the views that initView
        // looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        llPayWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                ivPayWechat.setImageResource(R.drawable.shop_cart_select);
                ivPayAlipay.setImageResource(R.drawable.shop_cart_unselect);
            }
        });
        llPayAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                ivPayAlipay.setImageResource(R.drawable.shop_cart_select);
                ivPayWechat.setImageResource(R.drawable.shop_cart_unselect);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until a listener has been set.
                if (PayDialog.this.onClickListener != null) {
                    PayDialog.this.onClickListener.onClickListener(PayDialog.this.tvSure, PayDialog.this.payType);
                }
            }
        });
    }

    private void initView() {
        llPayWechat = findViewById(R.id.ll_pay_wechat);
        llPayAlipay = findViewById(R.id.ll_pay_alipay);
        ivPayWechat = findViewById(R.id.iv_pay_wechat);
        ivPayAlipay = findViewById(R.id.iv_pay_alipay);
        tvSure = findViewById(R.id.tv_sure);
    }
}
