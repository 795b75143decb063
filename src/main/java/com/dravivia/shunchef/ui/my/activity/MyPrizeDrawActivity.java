/*
 * Shows two tabs over a view pager, backed by WinPrizeFragment and PrizeDrawFragment, with their
 * titles kept in mList in the same order. initView builds both lists, hands them to a PagerAdapter
 * and links the tab strip to the pager. The back button closes the screen.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.home.adapter.PagerAdapter;
import com.dravivia.shunchef.ui.my.contract.MyPrizeDrawContract;
import com.dravivia.shunchef.ui.my.fragment.PrizeDrawFragment;
import com.dravivia.shunchef.ui.my.fragment.WinPrizeFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPrizeDrawActivity extends AppBaseActivity<MyPrizeDrawContract.Presenter> implements MyPrizeDrawContract.View {

    @BindView(R.id.slitab)
    SlidingTabLayout slitab;
    @BindView(R.id.vp_history)
    ViewPager vpHistory;

    private List<Fragment> mFragments = new ArrayList<>();
    PagerAdapter mAdapter;
    List<String> mList = new ArrayList<>();

    public MyPrizeDrawActivity() {
        super(R.layout.activity_my_prize_draw);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mList.add("中奖记录");
        mList.add("抽奖记录");

        mFragments.clear();
        mFragments.add(new WinPrizeFragment());
        mFragments.add(new PrizeDrawFragment());
        mAdapter = new PagerAdapter(getSupportFragmentManager(), mList, mFragments);
        vpHistory.setAdapter(mAdapter);
        // With two pages the limit is 1, so the other tab's fragment stays alive while switching
        // tabs.
        vpHistory.setOffscreenPageLimit(mList.size() - 1);
        // The tab strip reads its titles from the pager, so it is linked only after the adapter is
        // set.
        slitab.setViewPager(vpHistory);



    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // The handler is bound only to R.id.back, so each click it receives finishes the activity.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
