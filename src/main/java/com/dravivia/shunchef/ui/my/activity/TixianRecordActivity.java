/*
 * Shows the withdrawal records for the user id stored under "uid" as a paged list with
 * pull-to-refresh and load-more. initView builds the list and adapter, fills one reused parameter
 * map with the user id, the page and a page size of 10, and asks the presenter for page 1. After
 * that the refresh listener only rewrites the page entry before asking again. Each response comes
 * back through getMoneyListSuccess, which replaces the list for page 1, appends otherwise, and
 * keeps offset in step with the last page shown.
 */
package com.dravivia.shunchef.ui.my.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.my.adapter.MoneyCZRecordAdapter;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.MoneyListBean;
import com.dravivia.shunchef.ui.my.contract.MyTiXianContract;
import com.dravivia.shunchef.ui.my.presenter.MyTiXianPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

//提现记录
public class TixianRecordActivity extends AppBaseActivity<MyTiXianContract.Presenter> implements MyTiXianContract.View {
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    /**
     * Page number of the latest request, starting at 1. Both listeners change it and
     * getMoneyListSuccess reads it, so it also tells the callback whether a response is a first
     * page.
     */
    int offset = 1;
    MoneyCZRecordAdapter adapter;
    private ArrayList<MoneyListBean> list;
    private RecyclerView rv;
    private SmartRefreshLayout refresh;

    public TixianRecordActivity() {
        super(R.layout.activity_global_list);
    }

    @Override
    public void initView() {
        initTitleBar();
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        rv = (RecyclerView) findViewById(R.id.rv);
        mPresenter = new MyTiXianPresenter(this);
        list = new ArrayList<>();
        adapter = new MoneyCZRecordAdapter(list, this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        map.put("u_id", SPUtil.getInt("uid"));
        offset = 1;
        map.put("page", offset);
        map.put("count", 10);
        mPresenter.getList(map);

        RefreshHelper.initRefreshLayout(refresh, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                offset = 1;
                map.put("page", offset);
                mPresenter.getList(map);
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                offset++;
                map.put("page", offset);
                mPresenter.getList(map);
            }
        });
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "提现记录");
    }


    @Override
    public void getBalanceSuccess(BalanceBean content) {

    }

    @Override
    public void getMoneyListSuccess(List<MoneyListBean> content) {
        // A null result (a failed request) counts as an empty page, so the refresh or load-more
        // indicator still gets finished, and a failed later page is asked for again next time.
        boolean failed = content == null;
        if (failed) {
            content = new ArrayList<>();
        }
        // On page 1, a failed response clears the old rows too, so a failed refresh leaves the
        // list empty.
        if (offset == 1) {
            refresh.finishRefresh();
            list.clear();
        } else {
            refresh.finishLoadMore();
            // Example: after two load-mores offset is 3. If page 3 comes back null it drops to 2,
            // so the next load-more asks for page 3 again.
            if (failed) offset--;
        }
        list.addAll(content);
        adapter.notifyDataSetChanged();
    }
}
