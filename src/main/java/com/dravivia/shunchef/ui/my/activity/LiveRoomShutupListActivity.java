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
import com.dravivia.shunchef.ui.my.adapter.ShutupAdapter;
import com.dravivia.shunchef.ui.my.bean.ShutupBean;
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

public class LiveRoomShutupListActivity extends AppBaseActivity<NameListContract.Presenter> implements NameListContract.View {

    @BindView(R.id.rv_name)
    RecyclerView rvName;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private List<ShutupBean> dataList = new ArrayList<>();
    private ShutupAdapter adapter;
    private int page = 1;

    private HintDialog hintDialog;
    // Item whose mute is lifted when the dialog is confirmed
    private int unmutePosition;


    public LiveRoomShutupListActivity() {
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
        TitleUtils.initTitle5(this, "禁言名单");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvName.setLayoutManager(linearLayoutManager);
        adapter = new ShutupAdapter(dataList);
        adapter.setEmptyView(new EmptyView(getMe(), "暂无禁言人员哦~", R.drawable.ic_prize_his_nodata));
        rvName.setAdapter(adapter);

        adapter.setOnItemChildClickListener(onItemChildClickListener);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });

        srlRefresh.autoRefresh();
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (dataList.get(position).getIs_shutup() == 1) {
                unmutePosition = position;
                if (hintDialog == null) {
                    hintDialog = new HintDialog(getMe(), new HintDialog.CallBack() {
                        @Override
                        public void confirm() {
                            int selected = unmutePosition;
                            WeakHashMap<String, String> params = new WeakHashMap<>();
                            params.put("u_id", String.valueOf(dataList.get(selected).getU_id()));
                            params.put("group_id", String.valueOf(dataList.get(selected).getGroup_id()));
                            params.put("shutup_time", "0");

                            HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).memberEdit(params), disposable -> {

                            }, new BaseSubscriberPost() {
                                @Override
                                public void onResult(Object model) {
                                    dataList.get(selected).setIs_shutup(0);
                                    adapter.notifyItemChanged(selected);
                                }

                                @Override
                                public void onParamsEmpty() {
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
                hintDialog.setContent("确认解除该用户禁言?");
            }
        }
    };

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("page_size", 10);
        map.put("page", page);

        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLiveShutup(map), disposable -> {

        }, new BaseSubscriber<PageBean<ShutupBean>>() {
            @Override
            public void onResult(PageBean<ShutupBean> model) {
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.finishRefresh();
                }

                if (srlRefresh.isLoading()) {
                    srlRefresh.finishLoadMore();
                }

                if (page == 1) {
                    dataList.clear();
                }
                if (model.getList().size() > 0) {
                    dataList.addAll(model.getList());
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }
}
