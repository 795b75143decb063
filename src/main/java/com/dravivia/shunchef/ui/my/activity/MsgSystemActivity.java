/*
 * Shows the signed-in user's system messages in a pull-to-refresh list with paging and an
 * empty-state placeholder. initView reads the uid from preferences, wires a LoadSir reload to
 * startToRefresh and starts the first request. Pull-down restarts at page 1, and pull-up asks the
 * presenter for the following page. The shared map carries uid and start_page into each request,
 * and getSysListSuccess reads start_page back from it to set page and to choose between replacing
 * and appending rows.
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
import com.dravivia.shunchef.ui.my.adapter.MsgSystemAdapter;
import com.dravivia.shunchef.ui.my.bean.SysMsgBean;
import com.dravivia.shunchef.ui.my.contract.MsgSystemContract;
import com.dravivia.shunchef.ui.my.presenter.MsgSystemPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MsgSystemActivity extends AppBaseActivity<MsgSystemContract.Presenter> implements MsgSystemContract.View {
    @BindView(R.id.refresh_msg)
    SmartRefreshLayout refreshMsg;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;
    /**
     * Read once from preferences in initView and sent as uid in every request.
     */
    int user_id;
    MsgSystemAdapter msgAdapter;
    List<SysMsgBean.SysMsg> mList;
    /**
     * Request parameters shared by refresh, load-more and the success callback; startToRefresh
     * replaces it with a fresh map each time.
     */
    WeakHashMap<String, String> map;
    /**
     * Last page the list shows; set to 1 on refresh and otherwise only from start_page when a
     * result arrives.
     */
    int page;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new MsgSystemPresenter(this);

        user_id = SPUtil.getInt("uid");

        // LoadSir takes over flPlaceholder, so the empty and success states below are swapped
        // inside it; tapping its reload view restarts from page 1.
        mLoadService = LoadSir.getDefault().register(flPlaceholder, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                startToRefresh();//重新加载 重试等
            }
        });

        startToRefresh();
    }

    @Override
    public void initTitleBar() {
        initTitle("顺大厨", getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        // mList is handed to the adapter by reference, so getSysListSuccess edits it in place and
        // then notifies the adapter.
        mList = new ArrayList<>();
        msgAdapter = new MsgSystemAdapter(mList, this);
        rvMsg.setAdapter(msgAdapter);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
    }

    private void startToRefresh() {
        page = 1;
        // A new map drops any start_page left over from an earlier load-more, so this request
        // always starts at page 1.
        map = new WeakHashMap<>();
        map.put("uid", String.valueOf(user_id));
        map.put("start_page", String.valueOf(page));
        mPresenter.getSysList(map);

    }


    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshMsg, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshlayout) {
                startToRefresh();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshlayout) {
                // The next page is asked for here and page is advanced only when it arrives, so
                // the first load-more after a refresh asks for start_page 2.
                map.put("start_page", String.valueOf(page + 1));
                mPresenter.loadMoreSysList(map);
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
    public void getSysListSuccess(SysMsgBean bean) {
        // The page number comes from the parameters just sent, not from the response: start_page
        // "1" clears the old rows first, while "2" keeps them and appends the new ones.
        page = Integer.parseInt(map.get("start_page"));
        RefreshHelper.finishRefrsh(refreshMsg);
        if (page == 1) {
            mList.clear();
        }
        mList.addAll(bean.getList());
        msgAdapter.notifyDataSetChanged();
        // Empty is judged on the whole list after appending, so an empty later page leaves the
        // earlier rows shown.
        if (mList.size() == 0) {
            mLoadService.showCallback(EmptyCallback.class);
            ((TextView) mLoadService.getLoadLayout().findViewById(R.id.tv_empty)).setText("暂无系统消息");
        } else {
            mLoadService.showSuccess();
        }
    }

    public MsgSystemActivity() {
        super(R.layout.activity_msg_list);
    }
}
