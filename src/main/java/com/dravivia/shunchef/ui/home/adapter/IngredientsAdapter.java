/*
 * Shows one MaterialBean per row, putting its name and amount into the item layout's two text
 * views.
 */
package com.dravivia.shunchef.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.release.bean.MaterialBean;

import java.util.List;

/**
 * 食材清单：每行食材名和用量。
 */
public class IngredientsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MaterialBean> list;
    private final Context context;

    public IngredientsAdapter(List<MaterialBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass stands in for a holder class, since RecyclerView.ViewHolder
        // is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ingredients, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both text views are looked up again on every bind, because the holder caches nothing.
        MaterialBean bean = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_num)).setText(bean.getNum());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since the adapter reads it directly.
        return list.size();
    }
}
