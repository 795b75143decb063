/*
 * Lists the current user's live-room administrators with pull-to-refresh and paging, and lets the
 * user revoke an admin role. getData sends the stored uid, a page size of 10 and the current page.
 * Its callback clears dataList on page 1, appends the returned rows and notifies the adapter,
 * which holds the same list object. Clicking an item child on a row whose is_admin is 1 opens one
 * reused confirmation dialog. Confirming sends an edit with role "0", and the response handler
 * marks that row as not admin and redraws only it.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.my.adapter.AdminAdapter;
import com.dravivia.shunchef.ui.my.bean.AdminBean;
import com.dravivia.shunchef.ui.my.contract.NameListContract;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.EmptyView;
import com.dravivia.shunchef.view.HintDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LiveRoomManageListActivity extends AppBaseActivity<NameListContract.Presenter> implements NameListContract.View {

    @BindView(R.id.rv_name)
    RecyclerView rvName;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * The adapter is built over this exact list, so the code changes it in place and calls notify
     * methods instead of handing the adapter a new list.
     */
    private List<AdminBean> dataList = new ArrayList<>();
    private AdminAdapter adapter;
    /**
     * Shared by the refresh listener and getData's callback, which reads it to decide whether to
     * clear the list first.
     */
    private int page = 1;

    public LiveRoomManageListActivity() {
        super(R.layout.activity_name_list);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        TitleUtils.initTitle5(this, "管理员名单");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvName.setLayoutManager(manager);
        adapter = new AdminAdapter(dataList);
        // The adapter shows this when dataList is empty, e.g. after a refresh returns no rows.
        adapter.setEmptyView(new EmptyView(getMe(), "暂无管理员哦~", R.drawable.ic_prize_his_nodata));
        rvName.setAdapter(adapter);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                page = 1;
                getData();
            }
        });
        // autoRefresh starts the first load through onRefresh, so page is 1 and the refresh
        // spinner is running when the first response arrives.
        srlRefresh.autoRefresh();
    }

    private void getData() {
        Map<String, Object> request = new HashMap<>();
        // The uid is read from shared preferences as an int and sent as a string; page_size and
        // page are sent as numbers.
        request.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        request.put("page_size", 10);
        request.put("page", page);
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLiveAdmin(request), disposable -> {

        }, new BaseSubscriber<PageBean<AdminBean>>() {
            @Override
            public void onResult(PageBean<AdminBean> result) {
                // Each finish call is guarded by the layout's current state, so one callback
                // serves both refresh and load-more responses.
                if (srlRefresh.isRefreshing())
                    srlRefresh.finishRefresh();
                if (srlRefresh.isLoading())
                    srlRefresh.finishLoadMore();
                if (page == 1)
                    dataList.clear();
                // An empty page leaves the list unchanged; on page 1 it has already been cleared,
                // so the empty view appears.
                if (result.getList().size() > 0) {
                    dataList.addAll(result.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    private HintDialog hintDialog;
    // item the reused dialog currently acts on
    private int clickedPosition;
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (dataList.get(position).getIs_admin() == 1) {
                clickedPosition = position;
                // The dialog and its callback are built once on the first qualifying click, so the
                // callback reads clickedPosition at confirm time to know which row to act on.
                if (hintDialog == null) {
                    hintDialog = new HintDialog(getMe(), new HintDialog.CallBack() {
                        @Override
                        public void confirm() {
                            // Copying the position into pos keeps the response handler tied to the
                            // row chosen at confirm time, even if another row is clicked before
                            // the server answers.
                            final int pos = clickedPosition;
                            WeakHashMap<String, String> request = new WeakHashMap<>();
                            request.put("u_id", String.valueOf(dataList.get(pos).getU_id()));
                            request.put("group_id", String.valueOf(dataList.get(pos).getGroup_id()));
                            request.put("role", "0");
                            HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).memberEdit(request), disposable -> {

                            }, new BaseSubscriberPost() {
                                @Override
                                public void onResult(Object result) {
                                    dataList.get(pos).setIs_admin(0);
                                    adapter.notifyItemChanged(pos);
                                }

                                @Override
                                public void onParamsEmpty() {
                                    // A response reported as having empty parameters is handled
                                    // like success, so the row is still marked as no longer admin.
                                    onResult(null);
                                }

                                @Override
                                public void onDissmissDialog() {
                                }
                            });
                        }
                    });
                }
                hintDialog.show();
                hintDialog.setContent("确认解除该用户管理员?");
            }
        }
    };
}
