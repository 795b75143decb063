/*
 * Feeds a ViewPager the caller's fragment list, one page per fragment, and gives each page the
 * title at the same index in an optional title array.
 */
package com.dravivia.shunchef.ui.my.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyViewpagerPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList =null ;
    private String [] mTitleList =null;

    public MyViewpagerPagerAdapter(FragmentManager fm, List<Fragment> list, String [] titles) {
        super(fm);
        this.fragmentList =list;
        this.mTitleList = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(mTitleList!=null){
            // The title array is indexed by fragment position, so it must be at least as long as
            // the fragment list; a null array labels every page with the fixed "unknown" text
            // instead.
            return mTitleList[position];
        }else {
            return "未知";
        }
    }
}
