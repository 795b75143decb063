/*
 * Pages a gift catalogue for a ViewPager. Each page is a four-column grid RecyclerView with its
 * own adapter built in instantiateItem from one inner list of mLists. setGiftListViews replaces
 * the page lists and, together with getItemPosition returning POSITION_NONE, makes every page be
 * rebuilt. A tap on a gift cell travels from the cell's click handler to the inner adapter's item
 * listener, and then to OnGiftClickListener with the page index added. fixedGrouping is the helper
 * that splits a flat gift list into pages of equal size.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.bean.GiftBean;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewAdapter;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewHolder;
import com.tianyue88.recycleradapter_lib.OnItemClickListener;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {


    private List<List<GiftBean>> mLists;
    private OnGiftClickListener mOnGiftClickListener;

    public GiftPagerAdapter() {
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up on the next
     * page rebuild.
     */
    public void setGiftListViews(List<List<GiftBean>> lists) {
        this.mLists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLists == null ? 0 : mLists.size();
    }

    /**
     * Builds a fresh page view, grid and adapter each time it is called; nothing is reused between
     * pages. Requires mLists to be non-null and position to be within it, which holds when the
     * ViewPager asks only for positions below getCount().
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, and then attached explicitly by container.addView below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.gift_bag_list, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_gift);

        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
        BaseRecyclerViewAdapter<GiftBean, BaseRecyclerViewHolder> adapter = new BaseRecyclerViewAdapter<GiftBean, BaseRecyclerViewHolder>(container.getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
                return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_gift_item));

            }

            @Override
            protected void bindDataToItemView(BaseRecyclerViewHolder holder, final int position, final GiftBean bean) {
                ImageView imgIcon = holder.getView(R.id.img);
                ImageLoadUtil.ImageLoad(mContext, bean.getIcon(), imgIcon);

                holder.setSelected(R.id.item, bean.isSelected);
                holder.setText(R.id.text, bean.getName());
                holder.setText(R.id.price, bean.getPrice());
                holder.setOnClickListener(R.id.item, v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(v, position, bean);
                    }
                });
            }
        };
        // The outer page position and the inner cell index are both passed on, so the receiver can
        // locate the gift as mLists.get(page).get(index).
        adapter.setOnItemClickListener(new OnItemClickListener<GiftBean>() {
            @Override
            public void onClick(View view, int index, GiftBean data) {
                if (mOnGiftClickListener != null) {
                    mOnGiftClickListener.onclicked(position, index, data);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.refresh(mLists.get(position));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned, which is also what
        // isViewFromObject compares against.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        mOnGiftClickListener = onGiftClickListener;
    }

    public interface OnGiftClickListener {
        void onclicked(int page, int position, GiftBean data);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<List<GiftBean>> geData() {
        return mLists;
    }

    /**
     * 使用fixed模式进行分组
     */
    public static <T> List<List<T>> fixedGrouping(List<T> source, int n) {

        // Splits source into consecutive chunks of n, with the last chunk holding the remainder.
        // For 10 items with n = 4, remainder is 2 and size goes from 2 to 3, which gives [0..3],
        // [4..7] and [8, 9]. A null or empty source, or n of zero or less, yields an empty list.
        if (null == source || source.size() == 0 || n <= 0)
            return new ArrayList<List<T>>();
        List<List<T>> result = new ArrayList<List<T>>();
        int remainder = source.size() % n;
        int size = (source.size() / n);
        if (remainder != 0)
            size++;
        for (int i = 0; i < size; i++) {
            List<T> subset = new ArrayList<T>();
            for (int j = i * n; j < (i + 1) * n; j++) {
                if (j < source.size()) {
                    subset.add(source.get(j));
                }
            }

            result.add(subset);
        }
        return result;
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages, so
     * new gift data or selection states appear.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
