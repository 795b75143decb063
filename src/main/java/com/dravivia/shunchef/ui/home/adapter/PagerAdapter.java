/*
 * Serves two parallel lists to a FragmentPagerAdapter. The page count comes only from the fragment
 * list, and each position indexes both lists. titles must therefore have at least as many entries
 * as fragments, or getPageTitle throws IndexOutOfBoundsException.
 */
package com.dravivia.shunchef.ui.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pages with their tab titles, for a ViewPager under a tab strip.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final List<Fragment> fragments;

    public PagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
        return titles.get(position);
    }
}
