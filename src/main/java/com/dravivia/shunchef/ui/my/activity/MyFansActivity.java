/*
 * Shows a paged list of the user's fans, with keyword search and a follow/unfollow button on each
 * row. Network calls go through MyFansPresenter, and results come back through the contract
 * callbacks. The request parameters live in the shared map field: startToRefresh rebuilds it,
 * search adds "keywords", load-more raises "pages", and getFansListSuccess reads "pages" back to
 * decide whether to replace or append rows. A follow tap stores its row in pos, so followSuccess
 * can flip that row, adjust the cached follow count and broadcast the change.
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
import com.dravivia.shunchef.ui.my.adapter.MyFansAdapter;
import com.dravivia.shunchef.ui.my.bean.MyFocusOrFansBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MyFansContract;
import com.dravivia.shunchef.ui.my.presenter.MyFansPresenter;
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

public class MyFansActivity extends AppBaseActivity<MyFansContract.Presenter> implements MyFansContract.View {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rv_my_fans)
    RecyclerView rvMyFans;
    @BindView(R.id.refresh_my_fans)
    SmartRefreshLayout refreshMyFans;

    @BindView(R.id.fl_placeholder)
    FrameLayout fl_placeholder;
    /**
     * Last page that actually arrived; it advances only in getFansListSuccess, never when a
     * request is sent.
     */
    int page = 1;
    private List<MyFocusOrFansBean> list;
    MyFansAdapter myFansAdapter;
    /**
     * Query parameters for every list request. search, reload and load-more all mutate it, so it
     * must exist first; initView makes sure of that by calling startToRefresh.
     */
    WeakHashMap<String, String> map;
    InputMethodManager manager;
    /**
     * Adapter position of the row whose follow button was last tapped, read later by
     * followSuccess; a second tap before the first reply overwrites it.
     */
    int pos;

    int user_id;


    /**
     * Treats Enter in the search box as a search: it hides the soft keyboard when it is active,
     * then fires the search icon's click, which reaches onViewClicked. Returning false lets the
     * EditText still handle the key.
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

    public MyFansActivity() {
        super(R.layout.activity_my_fans);
    }

    @Override
    public void getIntentData() {
        // Without the extra this stays 0, and startToRefresh then leaves "user_id" out of the
        // query.
        user_id = getIntent().getIntExtra("user_id", 0);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new MyFansPresenter(this);
        // A reload repeats a keyword search from page 1 if the box has text, and otherwise does a
        // plain refresh with no keyword.
        mLoadService = LoadSir.getDefault().register(fl_placeholder, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

                String content = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    page = 1;
                    map.put("pages", "" + page);
                    map.put("keywords", content);
                    mPresenter.getFansList(map);
                } else {

                    startToRefresh();
                }

            }
        });
        manager = ((InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE));
        etSearch.setOnKeyListener(onKeyListener);
        // First load; it also creates map, which reload, search and load-more all depend on.
        startToRefresh();

    }

    @Override
    public void initTitleBar() {

        initTitle("粉丝", getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initRecyclerView() {

        // The adapter holds this same list instance, so later updates must clear and add to it in
        // place rather than replace it.
        list = new ArrayList<>();

        myFansAdapter = new MyFansAdapter(list, this);
        rvMyFans.setAdapter(myFansAdapter);
        rvMyFans.setLayoutManager(new LinearLayoutManager(this));
        myFansAdapter.setListener(new MyFansAdapter.OnClickListener() {
            @Override
            public void onClickListener(View view, int p) {
                pos = p;
                WeakHashMap<String, String> maps = new WeakHashMap<>();
                // The type follows the row's current state: "1" when it is already followed (an
                // unfollow request), "0" otherwise. The row itself flips only in followSuccess,
                // after the server answers.
                if (list.get(p).getIs_follow() == 1) {
                    maps.put("type", "1");
                } else {
                    maps.put("type", "0");
                }
                maps.put("user_id", String.valueOf(list.get(p).getUser_id()));
                mPresenter.follow(maps);
            }
        });
        initRefreshLayout();

    }

    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshMyFans, new CustomRefreshListener() {


            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {

                startToRefresh();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The next page is asked for here and page is advanced only when it arrives, so
                // the first load-more asks for "2". map still holds any "keywords", so paging
                // continues the current search.
                map.put("pages", "" + (page + 1));
                mPresenter.loadMoreFansList(map);
            }
        });
    }

    @Override
    public void finishRefresh() {
        RefreshHelper.finishRefrsh(refreshMyFans);
    }

    @Override
    public void finishLoadMore() {
        RefreshHelper.finishLoadMore(refreshMyFans);

    }

    @Override
    public void getFansListSuccess(List<MyFocusOrFansBean> list) {
        // Worked example: a load-more that sent "pages"=3 makes page 3 and appends the rows. A
        // refresh or search sends 1, which clears the list first and turns load-more back on.
        page = Integer.parseInt(map.get("pages"));

        if (page == 1) {
            refreshMyFans.setEnableLoadMore(true);
            this.list.clear();
        }
        this.list.addAll(list);
        myFansAdapter.notifyDataSetChanged();
        // This test uses the whole list, not this batch. An empty later page keeps the existing
        // rows and leaves load-more on; only an empty first page shows the placeholder and turns
        // load-more off.
        if (this.list.size() > 0) {
            mLoadService.showSuccess();
        } else {
            refreshMyFans.setEnableLoadMore(false);
            mLoadService.showCallback(EmptyCallback.class);
            // The empty-state text depends on whether the query carried a search keyword.
            if (!TextUtils.isEmpty(map.get("keywords"))) {
                TextView tv = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
                tv.setText("没找到你想要的搜索别的试试");

            } else {
                TextView tv = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
                tv.setText("暂无粉丝~");
            }


        }

    }

    @Override
    public void followSuccess() {
        // Loads the cached user profile so its follow count moves with the toggle; the profile is
        // written back after the branch.
        UserInfoBean userInfo = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        FindState findState;
        // Branches on the state before the toggle: a followed row becomes unfollowed and the count
        // drops by one, and an unfollowed row does the reverse.
        if (list.get(pos).getIs_follow() == 1) {
            list.get(pos).setIs_follow(0);
            userInfo.setFollow_count(userInfo.getFollow_count() - 1);
            ToastUtil.toastLongMessage("用户取消关注成功");
            findState = new FindState(2, String.valueOf(list.get(pos).getUser_id()), false);
        } else {
            list.get(pos).setIs_follow(1);
            userInfo.setFollow_count(userInfo.getFollow_count() + 1);
            ToastUtil.toastLongMessage("用户关注成功");
            findState = new FindState(2, String.valueOf(list.get(pos).getUser_id()), true);

        }
        // Broadcasts the other user's id and the new follow state so other screens listening on
        // the bus can update.
        RxBus.getDefault().post(new RxBusEvent(1000003, "updateFindState", findState));
        SPUtil.saveObjectToShare("user_info", userInfo);
        myFansAdapter.notifyItemChanged(pos);


    }

    /**
     * Starts over from page 1 with a brand-new map, so any keyword is dropped even if text is
     * still in the box; type "0" selects this list.
     */
    private void startToRefresh() {
        page = 1;
        map = new WeakHashMap<>();
        if (user_id != 0) {
            map.put("user_id", String.valueOf(user_id));
        }
        map.put("type", "0");
        map.put("pages", "" + page);
        map.remove("keywords");
        mPresenter.getFansList(map);
    }

    /**
     * Keeps the current map (user_id, type), adds the trimmed keyword and restarts at page 1; an
     * empty box sends nothing.
     */
    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        String content = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            page = 1;
            map.put("pages", "" + page);
            map.put("keywords", content);
            mPresenter.getFansList(map);
        }
    }
}
