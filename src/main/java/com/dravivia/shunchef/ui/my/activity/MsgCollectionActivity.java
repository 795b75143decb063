/*
 * Shows a paged list of collection messages for the stored user id. A refresh or reload restarts
 * at page 1, while a load-more asks for the following page, and the presenter answers through
 * getCollectListSuccess. The request map is shared state: the refresh and load-more paths write
 * its "pages" entry, and the success callback reads it back to learn which page arrived. Page 1
 * replaces the list and later pages are appended. When the list is still empty after a response,
 * the placeholder switches to the empty state with its own message.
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
import com.dravivia.shunchef.ui.my.adapter.MsgCollectionAdapter;
import com.dravivia.shunchef.ui.my.bean.MsgCollectListBean;
import com.dravivia.shunchef.ui.my.contract.MsgCollectionContract;
import com.dravivia.shunchef.ui.my.presenter.MsgCollectionPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MsgCollectionActivity extends AppBaseActivity<MsgCollectionContract.Presenter> implements MsgCollectionContract.View {
    @BindView(R.id.refresh_msg)
    SmartRefreshLayout refreshMsg;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;

    MsgCollectionAdapter msgAdapter;
    List<MsgCollectListBean> mList;
    int user_id;
    int page;
    WeakHashMap<String, String> map;

    public MsgCollectionActivity() {
        super(R.layout.activity_msg_list);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // The presenter must exist before startToRefresh below, which calls it at once.
        mPresenter = new MsgCollectionPresenter(this);

        // The user id is read once here and reused for every request on this screen.
        user_id = SPUtil.getInt("uid");

        // Reloading from the placeholder goes through the same page-1 path as a pull-to-refresh.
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
        initTitle("收藏", getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));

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
        msgAdapter = new MsgCollectionAdapter(mList, this);
        rvMsg.setAdapter(msgAdapter);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Each refresh builds a fresh map, so a pages value left over from an earlier load-more is
     * replaced with 1.
     */
    private void startToRefresh() {
        page = 1;
        map = new WeakHashMap<>();
        map.put("u_id", String.valueOf(user_id));
        map.put("pages", String.valueOf(page));
        mPresenter.getCollectList(map);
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
                // after a refresh the first load-more sends pages=2.
                map.put("pages", String.valueOf(page + 1));
                mPresenter.loadMoreCollectList(map);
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
    public void getCollectListSuccess(List<MsgCollectListBean> list) {
        // page is taken from the map rather than counted. A load-more that never succeeds
        // therefore leaves page unchanged, and the next attempt asks for the same page again: with
        // page 2 shown and a request for 3 that fails, the next load-more asks for 3 once more.
        page = Integer.parseInt(map.get("pages"));
        if (page == 1) {
            mList.clear();
        }
        // Relies on mList and msgAdapter from initRecyclerView already existing when a response
        // arrives.
        mList.addAll(list);
        msgAdapter.notifyDataSetChanged();

        if (mList.size() == 0) {
            mLoadService.showCallback(EmptyCallback.class);
            // The empty text view is looked up after showCallback, in the layout the empty
            // callback has just put in place.
            TextView tv_empty = (TextView) mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
            tv_empty.setText("还没有用户收藏了你的作品~");
        } else {
            mLoadService.showSuccess();
        }
    }
}
