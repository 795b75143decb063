/*
 * Shows the products of one category id in a two-column grid, with pull-to-refresh and paged
 * load-more. Tapping a product opens ProductDetailsActivity. When isChoice is set, a tap instead
 * selects one product, and the finish button posts it as a SelectProductEvent and closes. The
 * refresh listeners set page and call setListData, and the presenter answers through
 * getTypeListSuccess, which replaces the list on page 1 and appends otherwise. The selection lives
 * in productBean and is mirrored by the finish button's selected state.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.event.SelectProductEvent;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.CommodityTypeContract;
import com.dravivia.shunchef.ui.mall.presenter.CommodityTypePresenter;
import com.dravivia.shunchef.ui.release.adapter.ChoiceProductAdapter;
import com.dravivia.shunchef.util.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnorex.commonlibrary.view.ArrowView;

import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class CommodityTypeActivity extends AppBaseActivity<CommodityTypeContract.Presenter> implements CommodityTypeContract.View {

    @BindView(R.id.rv_msg)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_msg)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_back)
    ArrowView arrowView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.ll_search)
    View llSearch;
    String name;
    /**
     * Reads as 0 when the extra is missing, and is sent to the server as "cid".
     */
    int cid;
    private ChoiceProductAdapter mAdapter;
    private View notDataView;
    private boolean isChoice;
    /**
     * The page number counts from 1. A refresh resets it to 1 and each load-more adds 1 before
     * requesting.
     */
    int page = 1;
    private ProductBean productBean; //已选择

    @Override
    public void getTypeListSuccess(List<ProductBean> beans) {
        // Checked for null because unbind sets the bound views to null.
        if (refresh != null) {
            if (page == 1) refresh.finishRefresh();
            else refresh.finishLoadMore();
        }
        // Page 1 replaces the list, so the old selection is cleared and the finish button is
        // updated. A later page with no items adds nothing but keeps the counter: after an empty
        // page 3, the next load-more asks for page 4.
        if (page == 1) {
            productBean = null; //清空
            changeFinishState();
            mAdapter.setNewData(beans);
            if (beans.size() == 0) mAdapter.setEmptyView(notDataView);
        } else if (beans.size() > 0) {
            mAdapter.addData(beans);
        }

    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void finishLoadMore() {
    }

    public CommodityTypeActivity() {
        super(R.layout.activity_type_list);
    }

    @Override
    public void initTitleBar() {
        // Uses views bound in initView and the name and isChoice values read in getIntentData, so
        // both must have run first.
        tvTitle.setText(name);
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isChoice) tvFinish.setVisibility(View.VISIBLE);
        else tvFinish.setVisibility(View.GONE);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a toast is shown and the screen stays open.
                if (productBean != null) {
                    EventBus.getDefault().post(new SelectProductEvent(productBean));
                    finish();
                } else
                    ToastUtils.showShort("请选择关联商品");
            }
        });
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        name = getIntent().getStringExtra("name");
        cid = getIntent().getIntExtra("cid", 0);
        isChoice = getIntent().getBooleanExtra("isChoice", false);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initRefreshLayout() {

    }

    @Override
    public void initRecyclerView() {

    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        mPresenter = new CommodityTypePresenter(this);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter receives isChoice so its items can show selection only in choice mode.
        mAdapter = new ChoiceProductAdapter(isChoice);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(7), false));
        recyclerview.setAdapter(mAdapter);
        // The view is inflated against the list's parent for layout parameters but not attached.
        // Tapping it calls autoRefresh, which reloads from page 1.
        notDataView = getLayoutInflater().inflate(R.layout.inflate_empty_view, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh.autoRefresh();
            }
        });
        // Single selection: every item is unmarked, the tapped one is marked and stored, and the
        // whole list is redrawn. For example, tapping item 2 after item 0 leaves only item 2
        // selected.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isChoice) {
                for (ProductBean customBean : mAdapter.getData()) {
                    customBean.setSelect(false);
                }
                productBean = mAdapter.getData().get(position);
                mAdapter.getData().get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
                changeFinishState();
            } else {
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                intent.putExtra("id", mAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                setListData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                setListData();
            }
        });
        // The search screen receives the same mode and category so it can behave the same way.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMe(), SearchProductActivity.class);
                intent.putExtra("isChoice", isChoice);
                intent.putExtra("cid", cid);
                startActivity(intent);
            }
        });
        // Starts the first load through the refresh listener, which sets page to 1.
        refresh.autoRefresh();
    }

    private void changeFinishState() {
        if (productBean != null) {
            tvFinish.setSelected(true);
        } else {
            tvFinish.setSelected(false);
        }
    }

    /**
     * Builds the request for the current page. It sends the stored user id as a string, plus cid
     * and the page number under "pages".
     */
    void setListData() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("cid", cid);
        map.put("pages", page);
        mPresenter.getTypeListList(map);
    }
}
