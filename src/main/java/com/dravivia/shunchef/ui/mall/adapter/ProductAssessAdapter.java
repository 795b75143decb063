/*
 * Shows a list of product reviews in a RecyclerView. Each row inflates item_product_assess, binds
 * its views through ButterKnife in the holder, and fills avatar, user name, content and time from
 * the ProductAssessBean at that position. The adapter reads the list it was given directly, so
 * changes to that list appear only after the owner calls a notify method.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.bean.ProductAssessBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Describe：商品评论适配器
 */

public class ProductAssessAdapter extends RecyclerView.Adapter<ProductAssessAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<ProductAssessBean> list;
    private Context context;

    public ProductAssessAdapter(List<ProductAssessBean> list, Context context) {
        this.list = list;
        this.context = context;
        // The inflater is built once from the given context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = inflater.inflate(R.layout.item_product_assess, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageLoadUtil.ImageLoad(holder.ivUserAvatar.getContext(), list.get(position).getUser_avatar(), holder.ivUserAvatar);
        holder.tvAssessUserName.setText(list.get(position).getUser_name());
        holder.tvAssessContent.setText(list.get(position).getContent());
        holder.tvAssessTime.setText(list.get(position).getCreate_time());
        // Logs each bound user name under the ADAPTER tag at error level.
        MyLogUtil.e("ADAPTER",list.get(position).getUser_name());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_avatar)
        CircleImageView ivUserAvatar;
        @BindView(R.id.tv_assess_user_name)
        TextView tvAssessUserName;
        @BindView(R.id.tv_assess_time)
        TextView tvAssessTime;
        @BindView(R.id.tv_assess_content)
        TextView tvAssessContent;

        ViewHolder(View view) {
            super(view);
            // Fills the four annotated fields from the row view; they stay null if this call is
            // skipped.
            ButterKnife.bind(this, view);
        }
    }
}
