/*
 * Lists comment and reply messages for the stored user id, page by page, through
 * MsgCommentPresenter. Pull-to-refresh and placeholder reload both call startToRefresh, which
 * starts a new request map at page 1. Load-more reuses that map with the next page number.
 * getCommentListSuccess reads the requested page back from the map, clears the list for page 1 and
 * appends for any later page. If the list is still empty afterwards, the empty state is shown with
 * this screen's message.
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
import com.dravivia.shunchef.ui.my.adapter.MsgCommentAdapter;
import com.dravivia.shunchef.ui.my.bean.MsgCommentListBean;
import com.dravivia.shunchef.ui.my.contract.MsgCommentContract;
import com.dravivia.shunchef.ui.my.presenter.MsgCommentPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MsgCommentActivity extends AppBaseActivity<MsgCommentContract.Presenter> implements MsgCommentContract.View {
    @BindView(R.id.refresh_msg)
    SmartRefreshLayout refreshMsg;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;

    MsgCommentAdapter msgAdapter;
    List<MsgCommentListBean> mList;
    int user_id;
    int page;
    WeakHashMap<String, String> map;

    public MsgCommentActivity() {
        super(R.layout.activity_msg_list);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // Assigned before startToRefresh below, which uses the presenter immediately.
        mPresenter = new MsgCommentPresenter(this);

        // Read once; every request from this screen carries this id as u_id.
        user_id = SPUtil.getInt("uid");

        // The reload listener retries from page 1, the same as a pull-to-refresh.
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
        initTitle("评论&回复", getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));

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
        msgAdapter = new MsgCommentAdapter(mList, this);
        rvMsg.setAdapter(msgAdapter);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * A new map per refresh means the pages entry always restarts at 1, whatever an earlier
     * load-more wrote.
     */
    private void startToRefresh() {
        page = 1;
        map = new WeakHashMap<>();
        map.put("u_id", String.valueOf(user_id));
        map.put("pages", String.valueOf(page));
        mPresenter.getCommentList(map);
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
                // the first load-more after a refresh asks for pages=2.
                map.put("pages", String.valueOf(page + 1));
                mPresenter.loadMoreCommentList(map);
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
    public void getCommentListSuccess(List<MsgCommentListBean> list) {
        // The page that arrived is read from the map instead of being incremented here. After a
        // failed load-more, page keeps its old value and the next load-more asks for the same page
        // again: page 3 requested and failed, next request is still 3.
        page = Integer.parseInt(map.get("pages"));
        if (page == 1) {
            mList.clear();
        }
        // Needs mList and msgAdapter from initRecyclerView to be set before the first response
        // comes back.
        mList.addAll(list);
        msgAdapter.notifyDataSetChanged();

        if (mList.size() == 0) {
            mLoadService.showCallback(EmptyCallback.class);
            // Found only after showCallback, inside the layout that the empty callback displays.
            TextView tv_empty = (TextView) mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
            tv_empty.setText("暂无评论和回复");
        } else {
            mLoadService.showSuccess();
        }
    }
}
