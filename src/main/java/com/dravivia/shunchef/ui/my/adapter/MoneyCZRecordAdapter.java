/*
 * RecyclerView adapter for withdrawal records. Each row shows "提现<amount>元" with the amount in
 * red, the creation time, and a status label. The list is held by reference and rows bind straight
 * from it, so the caller must notify the adapter after changing it. ButterKnife looks up the views
 * in the ViewHolder constructor.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.binaryfork.spanny.Spanny;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.MoneyListBean;

import java.util.List;

public class MoneyCZRecordAdapter extends RecyclerView.Adapter<MoneyCZRecordAdapter.ViewHolder> {

    private List<MoneyListBean> list;

    private Context context;

    private LayoutInflater inflater;

    public MoneyCZRecordAdapter(List<MoneyListBean> list, Context context){
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, while
        // leaving RecyclerView to attach the view itself.
        View view = inflater.inflate(R.layout.item_money_cz_record, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Status codes map 1 to 待审核, 2 to 通过, 3 to 拒绝, 4 to 打款中 and 5 to 打款失败. Any other value
        // shows an empty label.
        String sta = list.get(position).getStatus() == 1 ? "待审核" : list.get(position).getStatus() == 2 ? "通过" : list.get(position).getStatus() == 3 ? "拒绝" : list.get(position).getStatus() == 4 ? "打款中" : list.get(position).getStatus() == 5 ? "打款失败" : "";
        holder.tvMoney.setText(sta);
        // Only a pending record (status 1) is shown in red; every other status gets grey,
        // including unknown codes.
        if (list.get(position).getStatus() != 1) {
            holder.tvMoney.setTextColor(Color.parseColor("#565656"));
        } else {
            holder.tvMoney.setTextColor(Color.parseColor("#fd154a"));
        }
        // The colour span covers only the amount, so 100 reads "提现100元" with just "100" coloured.
        Spanny spanny = new Spanny();
        spanny.append("提现")
                .append(list.get(position).getDraw_money(), new ForegroundColorSpan(Color.parseColor("#FD154A")))
                .append("元");
        holder.tvRecordName.setText(spanny);
        holder.tvTime.setText(list.get(position).getCreate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The class is static so it holds no reference to the adapter. Its fields are package-visible
     * because the binding class writes them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_record_name)
        TextView tvRecordName;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
