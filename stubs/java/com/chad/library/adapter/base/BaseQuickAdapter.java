// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from the app's calls:
// a RecyclerView adapter over a list that inflates one item layout, binds rows through convert(),
// and adds header, footer and empty views plus item / child / long click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x10000111, FOOTER = 0x10000333, EMPTY = 0x10000555;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout, footerLayout;
    private FrameLayout emptyLayout;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    OnItemChildClickListener childClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    int headerCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int footerCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showEmpty() {
        return mData.isEmpty() && emptyLayout != null && emptyLayout.getChildCount() > 0;
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : headerCount() + mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) return EMPTY;
        if (position < headerCount()) return HEADER;
        if (position >= headerCount() + mData.size()) return FOOTER;
        return 0;
    }

    private static boolean special(int type) {
        return type == HEADER || type == FOOTER || type == EMPTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (special(viewType)) {
            ViewGroup v = viewType == HEADER ? headerLayout : viewType == FOOTER ? footerLayout : emptyLayout;
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            return (K) new BaseViewHolder(v);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getLayoutPosition() - headerCount();
            if (itemClickListener != null && p >= 0) itemClickListener.onItemClick(this, v, p);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getLayoutPosition() - headerCount();
            return itemLongClickListener != null && p >= 0 && itemLongClickListener.onItemLongClick(this, v, p);
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Builds the subclass's own holder type K (read from the generic superclass) through its (View) constructor. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType) || ((ParameterizedType) t).getRawType() != BaseQuickAdapter.class) continue;
            Type k = ((ParameterizedType) t).getActualTypeArguments()[1];
            if (k instanceof Class && k != BaseViewHolder.class) {
                try {
                    Constructor<?> ctor = ((Class<?>) k).getDeclaredConstructor(View.class);
                    ctor.setAccessible(true);
                    return (K) ctor.newInstance(view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + k, e);
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (!special(holder.getItemViewType())) convert(holder, getItem(position - headerCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return special(getItemViewType(position)) ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
    }

    /** A view in the bound row at position (a data position), or null when that row is not laid out. */
    public View getViewByPosition(int position, int viewId) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForLayoutPosition(position + headerCount());
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the library, which announces only the inserted row with notifyItemInserted, this
     * redraws the whole list through notifyDataSetChanged, so no insert animation runs.
     */
    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    /**
     * A null collection is skipped here, while the library passes it straight to addAll and
     * throws. The whole list is also redrawn instead of the library's range insert.
     */
    public void addData(Collection<? extends T> data) {
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position returns quietly here, while the library calls List.remove unchecked
     * and throws IndexOutOfBoundsException. The library also announces only the removed row and
     * the shifted range, not the whole list.
     */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) return;
        mData.remove(position);
        notifyDataSetChanged();
    }

    private LinearLayout box(LinearLayout box, View view) {
        if (box == null) {
            box = new LinearLayout(view.getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        box.addView(view);
        return box;
    }

    public int addHeaderView(View header) {
        headerLayout = box(headerLayout, header);
        notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    public int setFooterView(View footer) {
        if (footerLayout != null) footerLayout.removeAllViews();
        footerLayout = box(footerLayout, footer);
        notifyDataSetChanged();
        return 0;
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
