/*
 * Runs a four-page search screen in which a tab strip and a ViewPager of result fragments stay in
 * sync, with a search box on top. The box does not search itself: a non-blank query is posted on
 * RxBus and this activity does nothing more with it. The page index read in getIntentData is used
 * by initFragment, so that value must be set before initView runs. Pressing Enter in the box goes
 * through the same tv_search click as tapping it, so both paths share one empty-input check.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.fragment.SearchAllFragment;
import com.dravivia.shunchef.ui.mall.fragment.SearchProductFragment;
import com.dravivia.shunchef.ui.mall.fragment.SearchUserFragment;
import com.dravivia.shunchef.ui.mall.fragment.SearchWorksFragment;
import com.dravivia.shunchef.ui.my.adapter.MyViewpagerPagerAdapter;
import com.dravivia.shunchef.view.ClearEditText;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.obnorex.commonlibrary.base.BaseActivity;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tb_search)
    SlidingTabLayout tbSearch;
    @BindView(R.id.vp_search)
    ViewPager vpSearch;
    @BindView(R.id.tv_back)
    TextView tv_back;
    /**
     * Tab titles, matched by index to the entries of fragmentList, so the two must keep the same
     * length and order.
     */
    private String[] mTitleList = new String[]{"综合", "作品", "用户", "商品"};
    List<Fragment> fragmentList;
    SearchAllFragment searchAllFragment;
    SearchWorksFragment searchWorksFragment;
    SearchUserFragment searchUserFragment;
    SearchProductFragment searchProductFragment;
    //默认搜索界面
    int pos;
    /**
     * Keyboard service, fetched in initView and used only by onKeyListener to hide the soft input.
     */
    InputMethodManager manager;

    public SearchActivity() {
        super(R.layout.activity_search);
    }

    /**
     * Returns the pager that initFragment fills with the four fragments.
     */
    public ViewPager getVpSearch() {
        return vpSearch;
    }

    /**
     * Replaces only the field; the tab strip and adapter stay attached to whichever pager was
     * bound when initFragment ran.
     */
    public void setVpSearch(ViewPager vpSearch) {
        this.vpSearch = vpSearch;
    }

    @Override
    public void getIntentData() {
        // The page to open first, from the "search" extra, falling back to 0 (the first tab) when
        // it is missing; values outside 0 to 3 are not checked here.
        pos = getIntent().getIntExtra("search", 0);
    }

    @Override
    public void initView() {
        // Binding must come first: it fills every @BindView field used below and attaches the
        // tv_search click to onViewClicked.
        ButterKnife.bind(this);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFragment();
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        searchAllFragment = new SearchAllFragment();
        searchWorksFragment = new SearchWorksFragment();
        searchUserFragment = new SearchUserFragment();
        searchProductFragment = new SearchProductFragment();
        fragmentList.add(searchAllFragment);
        fragmentList.add(searchWorksFragment);
        fragmentList.add(searchUserFragment);
        fragmentList.add(searchProductFragment);
        // The adapter pairs fragmentList with mTitleList by position.
        MyViewpagerPagerAdapter adapter = new MyViewpagerPagerAdapter(getSupportFragmentManager(), fragmentList, mTitleList);
        // A later offscreen limit of 4 is more than the three pages beside the current one, so all
        // four fragments are created up front and kept while paging.
        vpSearch.setAdapter(adapter);
        //预加载
        vpSearch.setOffscreenPageLimit(4);
        //当前选中
        OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //《1>获取到 ViewGroup
                ViewGroup vg = (ViewGroup) tbSearch.getChildAt(0);
                // Walks the tab views in the strip's first child and sets the chosen title to 16
                // and the rest to 14 (sp, the TextView default unit); for example position 2 gives
                // 14, 14, 16, 14. Each tab view must contain R.id.tv_tab_title or the cast call
                // fails.
                for (int i = 0; i < tbSearch.getTabCount(); i++) {
                    //每个 Tab标题
                    if (i == position) {
                        ((TextView) vg.getChildAt(i).findViewById(R.id.tv_tab_title)).setTextSize(16);
                    } else {
                        ((TextView) vg.getChildAt(i).findViewById(R.id.tv_tab_title)).setTextSize(14);
                    }
                }

            }

            // Tapping the already selected tab changes nothing.
            @Override
            public void onTabReselect(int position) {

            }
        };
        // Enter in the box is routed to the search button; see onKeyListener.
        etSearch.setOnKeyListener(onKeyListener);
        tbSearch.setOnTabSelectListener(onTabSelectListener);
        // The tabs are built from the pager's adapter, so the titles come from mTitleList.
        tbSearch.setViewPager(vpSearch);
        // Setting the listener does not fire it, so the default tab is enlarged by hand. This must
        // follow setViewPager because the tabs are built from the pager.
        vpSearch.setCurrentItem(pos);
        onTabSelectListener.onTabSelect(pos);
    }

    @Override
    public void initImmersionBar() {
        // Sizes the R.id.view_status view to the status bar and requests light status-bar icons.
        mImmersionBar = ImmersionBar.with(this).statusBarView(R.id.view_status).statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {

        // Trimming comes before the empty check, so input made only of spaces shows the prompt
        // toast and posts nothing.
        String search = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            ToastUtil.toastShortShow(SearchActivity.this, "请输入要搜索的内容");
            return;
        }
        // The trimmed query is posted under event code 888; this activity has no handler for it.
        RxBus.getDefault().post(new RxBusEvent(888, search));
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on ACTION_DOWN of Enter, so one key press triggers one search and not a
            // second on ACTION_UP.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(),
                            0);
                }

                // performClick runs the debounced listener bound to tv_search, which calls
                // onViewClicked.
                tvSearch.performClick();
            }
            // Returning false leaves the key event to the EditText as well.
            return false;
        }
    };

}
