/*
 * Binds beauty-filter choices from BeautyData into a list of icon and label items, colouring the
 * selected one's label red and the rest white.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravivia.shunchef.R;
import com.tencent.liteav.demo.beauty.BeautyData;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewAdapter;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewHolder;

public class FilterListAdapter extends BaseRecyclerViewAdapter<BeautyData, BaseRecyclerViewHolder> {

    public FilterListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, final int position, final BeautyData beautyData) {
        holder.setText(R.id.text, beautyData.text);
        ImageView img = holder.getView(R.id.img);
        img.setImageResource(beautyData.icon);
        // The colour is recomputed from isSelected() on every bind, so a selection change shows
        // only after the caller refreshes the affected rows.
        holder.setTextColor(R.id.text, Color.parseColor(beautyData.isSelected() ? "#FF685B" : "#ffffff"));
        // Only the image is clickable. The position passed on is the one captured when the row was
        // bound.
        img.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(v, position, beautyData);
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_filter_list));
    }
}
