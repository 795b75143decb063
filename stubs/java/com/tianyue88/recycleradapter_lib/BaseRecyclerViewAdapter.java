// Stand-in for recycleradapter_lib (com.tianyue88.recycleradapter_lib), written from the app's calls.
package com.tianyue88.recycleradapter_lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter: subclasses make holders in onCreateViewHolder and bind rows in bindDataToItemView. */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected final List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    protected abstract void bindDataToItemView(VH holder, int position, T item);

    protected View inflateItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindDataToItemView(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** Replaces the rows. */
    public void refresh(List<T> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends rows. */
    public void loadMore(List<T> list) {
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }
}
