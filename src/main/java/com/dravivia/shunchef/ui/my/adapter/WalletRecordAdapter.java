/*
 * Shows wallet records in a RecyclerView, with one item_money_cz_record row per WalletRecordBean
 * giving its title, creation time and amount. The amount text alone decides both the sign shown
 * and the text colour, so onBindViewHolder never parses it as a number.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;

import java.util.List;

/**
 * Wallet transactions: what, when and the signed amount (income red, spending grey).
 */
public class WalletRecordAdapter extends RecyclerView.Adapter<WalletRecordAdapter.ViewHolder> {
    private List<WalletRecordBean> list;
    private Context context;

    public WalletRecordAdapter(List<WalletRecordBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_money_cz_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WalletRecordBean bean = list.get(position);
        holder.tvRecordName.setText(bean.getTitle());
        holder.tvTime.setText(bean.getCreate_time());
        // A null amount becomes an empty string. That string does not start with "-", so the row
        // shows a lone "+" in the income colour.
        String money = bean.getMoney() == null ? "" : bean.getMoney();
        // Direction comes from the first character. "-12.50" counts as spending and is shown
        // unchanged, while "12.50" counts as income and becomes "+12.50".
        boolean out = money.startsWith("-");
        holder.tvMoney.setText(out ? money : "+" + money);
        // Both branches set a colour, so a recycled row never keeps the colour of the record it
        // showed before.
        holder.tvMoney.setTextColor(Color.parseColor(out ? "#565656" : "#fd154a"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRecordName;
        TextView tvMoney;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvRecordName = view.findViewById(R.id.tv_record_name);
            tvMoney = view.findViewById(R.id.tv_money);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
