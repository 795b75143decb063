/*
 * Shows each ProductBean as a cell with its thumbnail, name and price, and opens
 * ProductDetailsActivity with the product id when a cell is tapped. The adapter keeps the caller's
 * list, not a copy, and reads it at every bind, so the caller must notify the adapter after
 * changing that list.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.List;

/**
 * Product grid cell: picture, name and price. A tap opens the product's details.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /**
     * The list is the caller's own list, so anything added to or removed from it shows only after
     * a notify call.
     */
    private List<ProductBean> list;
    private Context context;

    public ProductAdapter(List<ProductBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the cell itself, while the parent's
        // layout params still apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is final so the click listener below keeps this row's product, not whatever the
        // holder shows later.
        final ProductBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // The price string is shown as it comes, after the yuan sign: a price of "9.90" appears as
        // "￥9.90".
        holder.tvPrice.setText("￥" + bean.getPrice());
        ImageLoadUtil.ImageLoad(context, bean.getThumb(), holder.ivThumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // ProductDetailsActivity gets the product id in the "id" extra, as an int.
                intent.putExtra("id", bean.getId());
                OpenHelper.startActivity(context, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero cells, and nothing else is drawn.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvName = view.findViewById(R.id.tv_name);
            tvPrice = view.findViewById(R.id.tv_price);
        }
    }
}
