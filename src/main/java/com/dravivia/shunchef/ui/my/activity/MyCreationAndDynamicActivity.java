/*
 * Shows a user's works and posts as two fragments in a ViewPager with a SlidingTabLayout, and
 * fills the header from the presenter's user info. getIntentData must run before initView, because
 * initView passes user_id to both fragments and opens the tab at index.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.mall.adapter.FredFragmentAdapter;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MyCreationAndDynamicContract;
import com.dravivia.shunchef.ui.my.fragment.MyCreationFragment;
import com.dravivia.shunchef.ui.my.fragment.MyDynamicFragment;
import com.dravivia.shunchef.ui.my.presenter.MyCreationAndDynamicPresenter;
import com.dravivia.shunchef.util.TitleUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's works and posts in two tabs (extras user_id, index of the tab to open), under the
 * user's name and avatar from home/user_info.
 */
public class MyCreationAndDynamicActivity extends AppBaseActivity<MyCreationAndDynamicContract.Presenter> implements MyCreationAndDynamicContract.View {
    /**
     * The tab titles, in the same order as the fragments list: works first, then posts.
     */
    private final String[] title = {"作品", "动态"};
    private int user_id;
    private int index;

    public MyCreationAndDynamicActivity() {
        super(R.layout.activity_my_creation_and_dynamic);
    }

    @Override
    public void getIntentData() {
        // Both extras default to 0 when they are missing, which opens the first tab.
        user_id = getIntent().getIntExtra("user_id", 0);
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void initView() {
        TitleUtils.initTitle(this, "我的作品");
        mPresenter = new MyCreationAndDynamicPresenter(this);
        List<Fragment> fragments = new ArrayList<>();
        Bundle args = new Bundle();
        args.putInt("user_id", user_id);
        Fragment creation = new MyCreationFragment();
        creation.setArguments(args);
        Fragment dynamic = new MyDynamicFragment();
        // The posts fragment gets a copy of the bundle, so each fragment owns its own arguments
        // and changing one does not change the other.
        dynamic.setArguments(new Bundle(args));
        fragments.add(creation);
        fragments.add(dynamic);
        FredFragmentAdapter adapter = new FredFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitle(title);
        ViewPager viewPager = findViewById(R.id.vp_content);
        viewPager.setAdapter(adapter);
        ((SlidingTabLayout) findViewById(R.id.tab_layout)).setViewPager(viewPager);
        // Called after setViewPager, so the tab strip follows the page chosen by index.
        viewPager.setCurrentItem(index);
        mPresenter.getUserInfo(String.valueOf(user_id));
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean data) {
        // With no data the header keeps whatever the layout shows.
        if (data == null) return;
        ((TextView) findViewById(R.id.tv_user_name)).setText(data.getUsername());
        ((TextView) findViewById(R.id.tv_sign)).setText(TextUtils.isEmpty(data.getSignature()) ? "这个人很懒，什么都没有留下" : data.getSignature());
        ImageLoadUtil.ImageLoad(this, data.getAvatar(), (ImageView) findViewById(R.id.iv_avatar));
    }
}
