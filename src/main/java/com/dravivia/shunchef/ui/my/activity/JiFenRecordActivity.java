/*
 * Shows a paged list of points records in a RecyclerView inside a pull-to-refresh layout. initView
 * wires the views, the adapter and the refresh listener, then asks the presenter for page 1.
 * Refresh resets the page counter to 1 and load-more increments it. The success callback reads
 * that shared counter to choose between replacing and appending rows.
 */
package com.dravivia.shunchef.ui.my.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.bean.JifenRecordListBean;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.GlobalContract;
import com.dravivia.shunchef.ui.GlobalPresenter;
import com.dravivia.shunchef.ui.my.adapter.JifenRecordAdapter;
import com.dravivia.shunchef.util.TitleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 积分记录
 */
public class JiFenRecordActivity extends AppBaseActivity<GlobalContract.Presenter> implements GlobalContract.View {
    private SmartRefreshLayout refresh;
    private RecyclerView rv;

    public JiFenRecordActivity() {
        super(R.layout.activity_global_list);
    }


    /**
     * Pages start at 1, and the success callback treats page 1 as a full reload, so this must be 1
     * for the first request.
     */
    private int page = 1;

    @Override
    public void initView() {
        initTitleBar();
        mPresenter = new GlobalPresenter(this);

        refresh = findViewById(R.id.refresh);
        rv = findViewById(R.id.rv);

        rv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new JifenRecordAdapter();
        rv.setAdapter(adapter);

        // Both listener methods change page before calling the presenter, so when the response
        // arrives page names the page that was requested; e.g. after two load-mores page is 3 and
        // the rows are appended.
        RefreshHelper.initRefreshLayout(refresh, new CustomRefreshListener() {
            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                page++;
                mPresenter.getJifenRecord(page);
            }

            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getJifenRecord(page);
            }
        });

        // The first page is fetched directly rather than by triggering the refresh listener.
        mPresenter.getJifenRecord(page);
    }

    private JifenRecordAdapter adapter;

    @Override
    public void getJifenRecordSuccess(List<JifenRecordListBean> jifenRecordListBeans) {
        // Page 1 replaces the list and ends the refresh spinner. Later pages append and end the
        // load-more spinner. A null list (a failed request) leaves the rows as they are, but the
        // spinner still stops and a failed later page is asked for again by the next load-more.
        if (page == 1) {
            refresh.finishRefresh();
            if (jifenRecordListBeans != null)
                adapter.setNewData(jifenRecordListBeans);
        } else {
            refresh.finishLoadMore();
            if (jifenRecordListBeans != null)
                adapter.addData(jifenRecordListBeans);
            else
                page--;
        }
    }

    private void initTitleBar() {
        TitleUtils.initTitle(this, "积分记录");
    }

}
