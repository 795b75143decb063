// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written from the app's calls: a
// ViewPager whose pages are inflated from the creator's layout and bound by its Holder, with
// indicator dots and a click listener that gets the page position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private CBViewHolderCreator creator;
    private List<T> data;
    private int[] dotRes;
    private OnItemClickListener listener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        dots.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is just the list size, so paging stops at both ends, unlike
                // ConvenientBanner, which loops its pages by default.
                return ConvenientBanner.this.data == null ? 0 : ConvenientBanner.this.data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(ConvenientBanner.this.creator.getLayoutId(), container, false);
                Holder<T> holder = ConvenientBanner.this.creator.createHolder(page);
                holder.updateUI(ConvenientBanner.this.data.get(position));
                page.setOnClickListener(v -> {
                    if (listener != null) listener.onItemClick(position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateDots();
        return this;
    }

    /** Drawables for an unselected and a selected dot. */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        dotRes = res;
        updateDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) dots.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        dots.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void notifyDataSetChanged() {
        if (pager.getAdapter() != null) pager.getAdapter().notifyDataSetChanged();
        updateDots();
    }

    private void updateDots() {
        dots.removeAllViews();
        int n = data == null ? 0 : data.size();
        if (dotRes == null || n < 2) return;
        for (int i = 0; i < n; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 0, 4, 0);
            dot.setImageResource(dotRes[i == pager.getCurrentItem() ? 1 : 0]);
            dots.addView(dot);
        }
    }
}
