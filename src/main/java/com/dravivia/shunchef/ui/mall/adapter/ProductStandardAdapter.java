/*
 * Lists the values of one product specification as selectable chips. Each row shows the value text
 * and picks its background and text color from the item's isSelect flag, and a tap is only
 * reported through the OnClickListener set with setListener. The adapter never changes isSelect
 * itself, so the listener's owner must update the flags and refresh the adapter for the highlight
 * to move.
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
import com.dravivia.shunchef.ui.mall.bean.ProductDetailsBean;

import java.util.List;

/**
 * Describe： 商品规格
 */

public class ProductStandardAdapter extends RecyclerView.Adapter<ProductStandardAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<ProductDetailsBean.StandsBean.ValuesBean> list;
    private Context context;

    private OnClickListener onClickListener;

    /**
     * Receives the tapped row view and its position at bind time.
     */
    public interface OnClickListener {
        void onClickListener(View view, int postiton);
    }

    /**
     * May be null or set after binding; clicks check for it when they happen.
     */
    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ProductStandardAdapter(List<ProductDetailsBean.StandsBean.ValuesBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_standard, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvStandardName.setText(list.get(position).getV());
        // Selected values get the select background and color_fd154a text, and others get the
        // plain background and color_333, so both are reset on a recycled row.
        if (list.get(position).isSelect()) {
            holder.tvStandardName.setBackgroundResource(R.drawable.shape_product_standard_select_bg);
            holder.tvStandardName.setTextColor(context.getResources().getColor(R.color.color_fd154a));
        } else {
            holder.tvStandardName.setBackgroundResource(R.drawable.shape_product_standard_bg);
            holder.tvStandardName.setTextColor(context.getResources().getColor(R.color.color_333));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored.
                if (onClickListener != null) {
                    onClickListener.onClickListener(holder.itemView, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_standard_name)
        TextView tvStandardName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
