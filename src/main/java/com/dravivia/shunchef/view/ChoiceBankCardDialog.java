/*
 * Shows a full-width dialog at the bottom of the screen that lists the caller's bank cards in a
 * RecyclerView, and hands the tapped card to a CallBack before closing. The constructor only
 * stores the list and the callback. onCreate sets the content view and window attributes, then
 * calls initView to find and wire the views. The same list backs both the adapter and the click
 * lookup, so an adapter position indexes straight into it.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.adapter.MyBankCardAdapter;
import com.dravivia.shunchef.ui.my.bean.BankCardBean;

import java.util.List;

public class ChoiceBankCardDialog extends Dialog {

    private List<BankCardBean> bankCardBeans;
    private TextView tvCancel;
    private RecyclerView rvBankCard;
    private CallBack callBack;


    public ChoiceBankCardDialog(Context context, CallBack callBack, List<BankCardBean> mBankCardList) {
        super(context, R.style.CommonDialogStyle);
        // Only the reference is stored here, and the list is not read until onCreate, so changes
        // the caller makes before the dialog is shown are still displayed.
        this.bankCardBeans = mBankCardList;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_choice_bank_card);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            // Full screen width plus bottom gravity makes the dialog sit as a sheet along the
            // lower edge; setAttributes applies the edited params.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ScreenUtils.getScreenWidth();
            wl.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.common_dialog_bottom);//添加动画
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(wl);
        }
        // initView must run after setContentView, since every findViewById inside it depends on
        // the inflated layout.
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvBankCard = findViewById(R.id.rv_bank_card);
        rvBankCard.setLayoutManager(new LinearLayoutManager(getContext()));
        MyBankCardAdapter adapter = new MyBankCardAdapter(false);
        rvBankCard.setAdapter(adapter);
        adapter.setNewData(bankCardBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback is invoked without a null check, so a non-null CallBack must come
                // from the constructor or setCallBack before a card is tapped; the field is read
                // at tap time, so a later setCallBack takes effect.
                callBack.call(bankCardBeans.get(position));
                dismiss();
            }
        });

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void call(BankCardBean data);
    }
}
