/*
 * Serves a fixed list of fragments to a ViewPager, one fragment per page, with optional tab titles
 * set separately.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments, with optional tab titles.
 */
public class FredFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] title;

    public FredFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Titles can be set after construction and are matched to pages by index.
     */
    public void setTitle(String[] title) {
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when no titles are set or when the array is shorter than the page list.
        return title != null && position < title.length ? title[position] : null;
    }
}
