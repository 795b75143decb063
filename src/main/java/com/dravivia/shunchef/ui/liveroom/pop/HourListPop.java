/*
 * Shows four ranking tabs for one anchor, covering hourly, daily, weekly and monthly, in a bottom
 * popup. onCreate styles a FixedIndicatorView with a colour bar and text colour/size transitions.
 * It then links the indicator to a ViewPager through IndicatorViewPager and supplies the inner
 * fragment adapter. The adapter builds one tab view and one LiveHourListFragment per title,
 * passing the page index as the list type along with anchorId. Pages are hosted by the support
 * FragmentManager of the activity given to the constructor.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.LiveHourListFragment;
import com.dravivia.shunchef.util.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"SetTextI18n", "ViewConstructor"})
public class HourListPop extends BottomPopupView {

    // The constructor casts the context directly, so it must be a FragmentActivity or construction
    // throws ClassCastException.
    private FragmentActivity mContext;
    private FixedIndicatorView mIndicatorView;
    private ViewPager mPager;
    // Assigned in onCreate and used by getViewForTab, so tab views can only be built after
    // onCreate has run.
    private LayoutInflater inflate;
    private IndicatorViewPager indicatorViewPager;
    private String anchorId = "";
    // The list size sets the page count, and the title order has to match the type indices 0 to 3
    // used in getFragmentForPage.
    private List<String> titles = new ArrayList<String>() {{
        add("小时榜");
        add("日榜");
        add("周榜");
        add("月榜");
    }};

    public HourListPop(@NonNull Context context, String anchorId) {
        super(context);
        mContext = (FragmentActivity) context;
        this.anchorId = anchorId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_hour_list;
    }

    @Override
    protected void onCreate() {
        inflate = LayoutInflater.from(getContext());
        mIndicatorView = findViewById(R.id.indicator);
        mPager = findViewById(R.id.view_pager);
        int selectColor = Color.parseColor("#34353A");
        int unSelectColor = Color.parseColor("#5D5D5D");
        // The bar is 2 dp tall, and its width is set to 20 dp in the initializer block.
        mIndicatorView.setScrollBar(new ColorBar(getContext(), selectColor, DensityUtils.dp2px(getContext(), 2)) {
            {
                setWidth(DensityUtils.dp2px(HourListPop.this.getContext(), 20));
            }
        });

        mIndicatorView.setOnTransitionListener(new OnTransitionTextListener() {

            {
                setColor(selectColor, unSelectColor);
                // Selected tab text is drawn at 18.2 and unselected at 14, in the same
                // select/unselect order as the colours above.
                setSize(18.199999f, 14);
            }
        });


        indicatorViewPager = new IndicatorViewPager(mIndicatorView, mPager);
        // With four titles, a limit of 4 covers at least the three pages beside whichever one is
        // selected.
        indicatorViewPager.setPageOffscreenLimit(4);
        indicatorViewPager.setAdapter(new HourListPageAdapter(mContext.getSupportFragmentManager()));
    }


    private class HourListPageAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public HourListPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // An existing tab view is reused, and the cast below requires the root of R.layout.tab
            // to be a TextView.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The position doubles as the list type: position 2 gives newInstance(2, anchorId),
            // and position 0 or any position outside 1 to 3 falls to type 0.
            switch (position) {
                case 1:
                    return LiveHourListFragment.newInstance(1, anchorId);
                case 2:
                    return LiveHourListFragment.newInstance(2, anchorId);
                case 3:
                    return LiveHourListFragment.newInstance(3, anchorId);
                default:
                    return LiveHourListFragment.newInstance(0, anchorId);
            }
        }
    }
}
