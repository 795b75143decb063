/*
 * Shows a paged list of the people a user follows, with keyword search and a follow/unfollow
 * button on each row. Network calls go through MyFocusPresenter, and results come back through the
 * contract callbacks. A shared parameter map is rebuilt by startToRefresh, filtered by search,
 * paged by load-more, and read back in getFocusListSuccess to choose between replacing and
 * appending rows. Optional intent extras narrow the query to another user or group and set the
 * title. followSuccess flips the tapped row, updates the cached follow count and broadcasts the
 * new state.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.find.bean.FindState;
import com.dravivia.shunchef.ui.my.adapter.MyFocusAdapter;
import com.dravivia.shunchef.ui.my.bean.MyFocusOrFansBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MyFocusContract;
import com.dravivia.shunchef.ui.my.presenter.MyFocusPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MyFocusActivity extends AppBaseActivity<MyFocusContract.Presenter> implements MyFocusContract.View {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rv_my_focus)
    RecyclerView rvMyFocus;
    @BindView(R.id.refresh_my_focus)
    SmartRefreshLayout refreshMyFocus;

    @BindView(R.id.fl_placeholder)
    FrameLayout fl_placeholder;
    /**
     * Starts at 0, but startToRefresh sets it to 1 before the first request; afterwards it holds
     * the last page received.
     */
    int page;
    List<MyFocusOrFansBean> list;
    MyFocusAdapter myFocusAdapter;
    /**
     * Request parameters shared by refresh, search and load-more; initView's startToRefresh
     * creates it before any of them can run.
     */
    WeakHashMap<String, String> map;
    InputMethodManager manager;
    /**
     * Row of the last follow tap, which followSuccess relies on to know which row to update.
     */
    int pos;
    int user_id;
    /**
     * When present, g_id is added to every fresh query; name only changes the title.
     */
    String g_id;
    String name;

    /**
     * Enter in the search box hides the keyboard if it is showing, then clicks the search icon.
     * Returning false lets the EditText still process the key.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 如果是“搜索”键，那么隐藏键盘
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                if (!(manager.isActive() == false)) {
                    manager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                }
                ivSearch.performClick();
            }
            return false;
        }

    };

    public MyFocusActivity() {
        super(R.layout.activity_my_focus);
    }


    @Override
    public void getIntentData() {
        // A missing user_id leaves 0, which keeps "user_id" out of the query; missing strings stay
        // null.
        user_id = getIntent().getIntExtra("user_id", 0);
        g_id = getIntent().getStringExtra("g_id");
        name = getIntent().getStringExtra("name");

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new MyFocusPresenter(this);
        manager = ((InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE));
        etSearch.setOnKeyListener(onKeyListener);
        // A reload repeats the keyword search if there is text, and otherwise performs a full
        // refresh with no keyword.
        mLoadService = LoadSir.getDefault().register(fl_placeholder, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                String content = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    page = 1;
                    map.put("pages", "" + page);
                    map.put("keywords", content);
                    mPresenter.getFocusList(map);
                } else {
                    startToRefresh();
                }
            }
        });

        // Initial load; it also creates map before any search or load-more can touch it.
        startToRefresh();
    }

    @Override
    public void initTitleBar() {

        // The title falls back to a default label when no name extra was passed.
        initTitle(TextUtils.isEmpty(name) ? "关注的人" : name, getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initRecyclerView() {

        list = new ArrayList<>();
        // The adapter keeps this list instance, so it must be changed in place.
        myFocusAdapter = new MyFocusAdapter(list, this);
        rvMyFocus.setAdapter(myFocusAdapter);
        rvMyFocus.setLayoutManager(new LinearLayoutManager(this));
        myFocusAdapter.setListener(new MyFocusAdapter.OnClickListener() {
            @Override
            public void onClickListener(View view, int p) {
                pos = p;
                WeakHashMap<String, String> maps = new WeakHashMap<>();
                // The type is "1" for a row already followed (an unfollow request) and "0"
                // otherwise. Here the target id comes from getFollow_id, the followed user.
                maps.put("type", list.get(p).getIs_follow() == 1 ? "1" : "0");
                maps.put("user_id", String.valueOf(list.get(p).getFollow_id()));
                mPresenter.follow(maps);

            }
        });
        initRefreshLayout();

    }

    @Override
    public void initRefreshLayout() {


        RefreshHelper.initRefreshLayout(refreshMyFocus, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                startToRefresh();

            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one received; page changes only when that page
                // arrives. Any keyword stays in map, so the current search continues.
                map.put("pages", "" + (page + 1));
                mPresenter.loadMoreFocusList(map);

            }
        });


    }

    @Override
    public void finishRefresh() {
        RefreshHelper.finishRefrsh(refreshMyFocus);

    }

    @Override
    public void finishLoadMore() {
        RefreshHelper.finishLoadMore(refreshMyFocus);
    }

    @Override
    public void getFocusListSuccess(List<MyFocusOrFansBean> list) {
        // Worked example: if load-more sent "pages"=2, page becomes 2 and the rows are appended. A
        // page-1 reply clears the list and re-enables load-more.
        page = Integer.parseInt(map.get("pages"));
        if (page == 1) {
            this.list.clear();
            refreshMyFocus.setEnableLoadMore(true);
        }
        this.list.addAll(list);
        myFocusAdapter.notifyDataSetChanged();
        // Only a list that is empty overall shows the placeholder and stops load-more. An empty
        // later page leaves the rows and load-more as they are.
        if (this.list.size() > 0) {
            mLoadService.showSuccess();
        } else {
            mLoadService.showCallback(EmptyCallback.class);
            refreshMyFocus.setEnableLoadMore(false);
            // The empty-state wording depends on whether a keyword was part of the query.
            if (!TextUtils.isEmpty(map.get("keywords"))) {
                TextView tv = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
                tv.setText("没找到你想要的搜索别的试试");

            } else {
                TextView tv = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
                tv.setText("暂无关注的人~");
            }

        }
    }

    @Override
    public void followSuccess() {
        // The cached profile's follow count is adjusted by one in the direction of the toggle and
        // then saved back.
        UserInfoBean userInfo = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        FindState findState;
        // Branches on the state before the toggle: a followed row is marked unfollowed and the
        // count drops, and the reverse for an unfollowed row.
        if (list.get(pos).getIs_follow() == 1) {
            userInfo.setFollow_count(userInfo.getFollow_count() - 1);
            ToastUtil.toastLongMessage("用户取消关注成功");
            findState = new FindState(2, String.valueOf(list.get(pos).getFollow_id()), false);
            SPUtil.saveObjectToShare("user_info", userInfo);
            list.get(pos).setIs_follow(0);
            myFocusAdapter.notifyItemChanged(pos);
        } else {
            userInfo.setFollow_count(userInfo.getFollow_count() + 1);
            ToastUtil.toastLongMessage("用户关注成功");
            findState = new FindState(2, String.valueOf(list.get(pos).getFollow_id()), true);
            list.get(pos).setIs_follow(1);
        }
        SPUtil.saveObjectToShare("user_info", userInfo);
        // Publishes the followed user's id and the new state on the bus so listening screens can
        // refresh.
        RxBus.getDefault().post(new RxBusEvent(1000003, "updateFindState", findState));
        myFocusAdapter.notifyItemChanged(pos);

    }


    /**
     * Rebuilds the query from scratch at page 1, which drops any keyword. It adds user_id when
     * non-zero and g_id when non-empty; type "1" selects this list.
     */
    private void startToRefresh() {
        page = 1;
        map = new WeakHashMap<>();
        if (user_id != 0) {
            map.put("user_id", String.valueOf(user_id));
        }
        if (!TextUtils.isEmpty(g_id)) {
            map.put("g_id", g_id);
        }
        map.put("type", "1");
        map.put("pages", "" + page);
        map.remove("keywords");
        mPresenter.getFocusList(map);
    }

    /**
     * Adds the trimmed keyword to the current map and restarts at page 1; blank input sends
     * nothing.
     */
    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        String content = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            page = 1;
            map.put("pages", "" + page);
            map.put("keywords", content);
            mPresenter.getFocusList(map);
        }

    }
}
