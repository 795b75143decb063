/*
 * Shows the user's saved items as two swipeable tabs, products first and videos second, backed by
 * two fragments in a ViewPager whose tab strip follows the pager.
 */
package com.dravivia.shunchef.ui.my.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.mall.adapter.FredFragmentAdapter;
import com.dravivia.shunchef.ui.my.fragment.MyCollectProductFagment;
import com.dravivia.shunchef.ui.my.fragment.MyCollectVideoFrfagment;
import com.dravivia.shunchef.util.TitleUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyLikeActivity extends AppBaseActivity {
    @BindView(R.id.tb_collect)
    SlidingTabLayout tb_collect;
    @BindView(R.id.vp_collect)
    ViewPager viewPager;
    /**
     * The tab titles match the fragment order in initView, one title per fragment.
     */
    private  String[] title = {"商品收藏","视频收藏"};

    public MyLikeActivity() {
        super(R.layout.activity_my_like);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        TitleUtils.initTitle(this, "我的收藏");

        List<Fragment> fragments = new ArrayList<>();
        MyCollectProductFagment myCollectProductFagment = new MyCollectProductFagment();
        MyCollectVideoFrfagment myCollectVideoFrfagment = new MyCollectVideoFrfagment();
        fragments.add(myCollectProductFagment);
        fragments.add(myCollectVideoFrfagment);
        // The adapter uses the support fragment manager, so the two pages are managed as fragments
        // of this activity.
        FredFragmentAdapter fredFragmentAdapter = new FredFragmentAdapter(getSupportFragmentManager(), fragments);
        fredFragmentAdapter.setTitle(title);
        viewPager.setAdapter(fredFragmentAdapter);
        // Linked after the adapter is set, so the tab strip can read the page count and titles.
        tb_collect.setViewPager(viewPager);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();


    }
}
