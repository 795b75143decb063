// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei), written from the app's calls: ties
// an Indicator to a ViewPager, the tabs and fragment pages both coming from one adapter.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Selection flows both ways: a tab selection moves the pager, and a page change moves the
 * indicator; the loop stops because an unchanged index fires neither listener. setAdapter gives
 * the pager an ID if it has none, since FragmentPagerAdapter needs the container's ID to add and
 * tag its fragments. It then syncs the tab to the current page.
 */
public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener((view, select, pre) -> viewPager.setCurrentItem(select));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }
        });
    }

    public void setPageOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        if (viewPager.getId() == View.NO_ID) viewPager.setId(View.generateViewId());
        viewPager.setAdapter(adapter.pagerAdapter);
        indicator.setAdapter(new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getViewForTab(position, convertView, parent);
            }
        });
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    public abstract static class IndicatorFragmentPagerAdapter {
        final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}
