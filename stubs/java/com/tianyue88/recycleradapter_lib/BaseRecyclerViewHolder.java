// Stand-in for recycleradapter_lib (com.tianyue88.recycleradapter_lib), written from the app's calls.
package com.tianyue88.recycleradapter_lib;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (V) v;
    }

    public BaseRecyclerViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }

    public BaseRecyclerViewHolder setTextColor(int id, int color) {
        this.<TextView>getView(id).setTextColor(color);
        return this;
    }

    /** VISIBLE or GONE. */
    public BaseRecyclerViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** VISIBLE or INVISIBLE (keeps its space). */
    public BaseRecyclerViewHolder setVisibleOrInvisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseRecyclerViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public BaseRecyclerViewHolder setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundResource(int id, int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }
}
