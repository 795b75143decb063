/*
 * Shows the given user's creations in a three-column grid, loaded ten at a time with
 * pull-to-refresh and load-more. initView builds the request map and wires the refresh, load-more
 * and reload listeners, all of which go through MyCreationPresenter.getUserCreation. The presenter
 * reports back through getUserCreationSuccess, which fills the shared list backing the adapter.
 * initRecyclerView must have run before the first response arrives, because the callback writes to
 * list and myCreationAdapter. The page field is shared between the listeners and the callback, so
 * a response is read as page 1 or a later page by whatever page holds when it arrives.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.my.adapter.MyCreationAdapter;
import com.dravivia.shunchef.ui.my.contract.MyCreationContract;
import com.dravivia.shunchef.ui.my.presenter.MyCreationPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MyCreationFragment extends AppBaseFragment<MyCreationContract.Presenter> implements
        MyCreationContract.View {
    @BindView(R.id.refresh_user_creation)
    SmartRefreshLayout refreshUserCreation;
    @BindView(R.id.rv_my_creation)
    RecyclerView rvMyCreation;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;
    /**
     * Current page number sent as "pages"; the refresh listener resets it to 1 and the load-more
     * listener increments it before each request.
     */
    int page = 1;
    /**
     * Request parameters reused for every page request; only "pages" changes between calls, so the
     * fixed keys are written once here in initView.
     */
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    List<HomeBean> list;
    MyCreationAdapter myCreationAdapter;
    int user_id;

    public MyCreationFragment() {
        super(R.layout.fragment_my_creation);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        mPresenter = new MyCreationPresenter(this);
        // getInt returns 0 when the "user_id" key is absent; getArguments itself must be non-null,
        // so the fragment has to be created with an arguments Bundle.
        user_id = getArguments().getInt("user_id");
        page = 1;
        map.put("u_id", SPUtil.getInt("uid"));
        map.put("user_id", user_id);
        map.put("count", 10);
        // A refresh restarts from page 1, which makes getUserCreationSuccess clear the list before
        // it appends.
        refreshUserCreation.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                map.put("pages", page);
                mPresenter.getUserCreation(map);
            }
        });
        // Load-more asks for the next page; for example, after the first load page is 1, so this
        // sends pages=2.
        refreshUserCreation.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                map.put("pages", page);
                mPresenter.getUserCreation(map);
            }
        });
        // Wraps the placeholder frame so the empty state can replace it; tapping reload reuses the
        // refresh path.
        mLoadService = LoadSir.getDefault().register(flPlaceholder, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                refreshUserCreation.autoRefresh();
            }
        });
        // Starts the first load by firing the refresh listener above, so no separate initial
        // request is needed.
        refreshUserCreation.autoRefresh();
    }

    @Override
    public void initRecyclerView() {
        list = new ArrayList<>();
        myCreationAdapter = new MyCreationAdapter(list, getActivity());
        rvMyCreation.setAdapter(myCreationAdapter);
        rvMyCreation.setLayoutManager(new GridLayoutManager(getActivity(), 3));

    }

    @Override
    public void getUserCreationSuccess(List<HomeBean> homeBeans) {
        // Closes whichever spinner the request came from; finishRefresh is called either way.
        if (refreshUserCreation != null && refreshUserCreation.isLoading()) {
            refreshUserCreation.finishLoadMore();
        }
        refreshUserCreation.finishRefresh();
        // A page-1 result replaces the list, and any later page is appended. For example, 10 items
        // followed by a page 2 of 4 gives 14.
        if (page == 1) list.clear();
        list.addAll(homeBeans);
        myCreationAdapter.notifyDataSetChanged();
        // Load-more is only turned off when the whole list is empty, not when a page comes back
        // short; a page 3 of 0 items after 14 keeps it on.
        if (list.size() > 0) {
            refreshUserCreation.setEnableLoadMore(true);
            mLoadService.showSuccess();
        } else {
            refreshUserCreation.setEnableLoadMore(false);
            mLoadService.showCallback(EmptyCallback.class);
            ((TextView) mLoadService.getLoadLayout().findViewById(R.id.tv_empty)).setText("暂无作品~");
        }
    }
}
