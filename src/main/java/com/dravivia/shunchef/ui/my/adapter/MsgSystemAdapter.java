/*
 * Shows system notices, one row each, with the title, text and creation time of every SysMsg in
 * the caller's list.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.SysMsgBean;

import java.util.List;

/**
 * System notices: title, text and time.
 */
public class MsgSystemAdapter extends RecyclerView.Adapter<MsgSystemAdapter.ViewHolder> {
    /**
     * The caller's list, read at every bind, so changes show only after the caller notifies the
     * adapter.
     */
    private List<SysMsgBean.SysMsg> list;
    private Context context;

    public MsgSystemAdapter(List<SysMsgBean.SysMsg> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_system, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows have no click handling. Binding only copies the three texts, so a null value just
        // shows as empty text.
        SysMsgBean.SysMsg msg = list.get(position);
        holder.tvTitle.setText(msg.getTitle());
        holder.tvContent.setText(msg.getContent());
        holder.tvTime.setText(msg.getCreate_time());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
