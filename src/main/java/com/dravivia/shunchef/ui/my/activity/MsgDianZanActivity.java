/*
 * Pages through the likes received by the stored user, using MsgDianZanPresenter for the requests.
 * startToRefresh, reached from pull-to-refresh, placeholder reload and initView, builds a new
 * request map at page 1. Load-more puts the next page into that same map. getSupportListSuccess
 * reads the page back from the map, replacing the list on page 1 and appending on later pages. If
 * nothing is listed afterwards, the placeholder shows the empty state with this screen's text.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.my.adapter.MsgDianZanAdapter;
import com.dravivia.shunchef.ui.my.bean.MsgSupportListBean;
import com.dravivia.shunchef.ui.my.contract.MsgDianZanContract;
import com.dravivia.shunchef.ui.my.presenter.MsgDianZanPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MsgDianZanActivity extends AppBaseActivity<MsgDianZanContract.Presenter> implements MsgDianZanContract.View {
    @BindView(R.id.refresh_msg)
    SmartRefreshLayout refreshMsg;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;

    MsgDianZanAdapter msgAdapter;
    List<MsgSupportListBean> mList;
    int user_id;
    int page;
    WeakHashMap<String, String> map;

    public MsgDianZanActivity() {
        super(R.layout.activity_msg_list);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // Set before startToRefresh below, since that call goes straight to the presenter.
        mPresenter = new MsgDianZanPresenter(this);

        // Fetched once and sent as u_id with every request of this screen.
        user_id = SPUtil.getInt("uid");

        // Reload from the placeholder starts over at page 1, like a pull-to-refresh.
        mLoadService = LoadSir.getDefault().register(flPlaceholder, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                startToRefresh();
            }
        });
        startToRefresh();
    }

    @Override
    public void initTitleBar() {
        initTitle("赞", getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));

        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        mList = new ArrayList<>();
        msgAdapter = new MsgDianZanAdapter(mList, this);
        rvMsg.setAdapter(msgAdapter);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The map is recreated on every refresh, so pages is reset to 1 even after earlier load-mores.
     */
    private void startToRefresh() {
        page = 1;
        map = new WeakHashMap<>();
        map.put("u_id", String.valueOf(user_id));
        map.put("pages", String.valueOf(page));
        mPresenter.getSupportList(map);
    }

    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshMsg, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                startToRefresh();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The next page is asked for here and page is advanced only when it arrives, so
                // after a refresh the next load-more requests pages=2.
                map.put("pages", String.valueOf(page + 1));
                mPresenter.loadMoreSupportList(map);
            }
        });
    }

    @Override
    public void finishRefresh() {
        RefreshHelper.finishRefrsh(refreshMsg);
    }

    @Override
    public void finishLoadMore() {
        RefreshHelper.finishLoadMore(refreshMsg);
    }

    @Override
    public void getSupportListSuccess(List<MsgSupportListBean> list) {
        // The current page comes from the map rather than a counter, so page only moves forward
        // when a response arrives. If the request for page 2 fails, page stays 1 and the next
        // load-more asks for 2 again.
        page = Integer.parseInt(map.get("pages"));
        if (page == 1) {
            mList.clear();
        }
        // mList and msgAdapter come from initRecyclerView and must exist before a response is
        // delivered.
        mList.addAll(list);
        msgAdapter.notifyDataSetChanged();

        if (mList.size() == 0) {
            mLoadService.showCallback(EmptyCallback.class);
            // Looked up after showCallback, from the layout the empty callback has just shown.
            TextView tv_empty = (TextView) mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
            tv_empty.setText("您还没有获得到赞~");
        } else {
            mLoadService.showSuccess();
        }
    }
}
