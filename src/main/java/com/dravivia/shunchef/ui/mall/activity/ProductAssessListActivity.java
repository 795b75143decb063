/*
 * Lists a product's user reviews with pull-to-refresh and load-more paging. The product id comes
 * from the intent, and one shared map carries "id" and the "start" page to the presenter on every
 * request. startRefresh resets to page 1 and load-more puts the next page into the map; both
 * replies reach getProductAssessListSuccess, which reads the page back from the map to decide
 * between replacing and appending. finishRefresh and finishLoadMore let the presenter stop the
 * refresh layout's indicators.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.mall.adapter.ProductAssessAdapter;
import com.dravivia.shunchef.ui.mall.bean.ProductAssessBean;
import com.dravivia.shunchef.ui.mall.contract.ProductAssessListContract;
import com.dravivia.shunchef.ui.mall.presenter.ProductAssessListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 查看更多评论
 */
public class ProductAssessListActivity extends AppBaseActivity<ProductAssessListContract.Presenter> implements ProductAssessListContract.View {


    @BindView(R.id.rv_product_assess)
    RecyclerView rvProductAssess;
    @BindView(R.id.refresh_product_assess)
    SmartRefreshLayout refreshProductAssess;

    ProductAssessAdapter productAssessAdapter;
    /**
     * The adapter keeps this list, so it is cleared and extended in place.
     */
    List<ProductAssessBean> productAssessBeanList;

    /**
     * Product id from the intent, 0 when the extra is absent; sent as "id" on every request.
     */
    int id;
    /**
     * The 1-based page last received; requests send it, or on load-more the next one, as "start".
     */
    int start = 1;


    /**
     * Reused across requests, so the "id" put by startRefresh stays for later load-mores and
     * "start" holds the last page asked for.
     */
    WeakHashMap<String, Object> map = new WeakHashMap<>();


    public ProductAssessListActivity() {
        super(R.layout.activity_product_assess_list);
    }

    @Override
    public void getIntentData() {
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The presenter must exist before startRefresh and before any refresh or load-more
        // callback uses it.
        mPresenter = new ProductAssessListPresenter(this);
        productAssessBeanList = new ArrayList<>();
        productAssessAdapter = new ProductAssessAdapter(productAssessBeanList, this);
        rvProductAssess.setAdapter(productAssessAdapter);
        rvProductAssess.setLayoutManager(new LinearLayoutManager(this));
        startRefresh();
    }

    @Override
    public void initTitleBar() {
        initTitle("用户评价", getResources().getColor(R.color.white), getResources().getColor(R.color.color_333333));
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshProductAssess, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                startRefresh();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page, and getProductAssessListSuccess advances start only when
                // it arrives, so after a refresh two load-mores send start 2, then 3.
                map.put("start", start + 1);
                mPresenter.LoadMoreProductAssessList(map);
            }
        });
    }



    @Override
    public void initRecyclerView() {

    }

    private void startRefresh() {
        // Resetting to 1 makes the next reply clear the list instead of appending.
        start = 1;
        map.put("id", id);
        map.put("start", start);
        mPresenter.getProductAssessList(map);
    }


    @Override
    public void finishRefresh() {
        RefreshHelper.finishRefrsh(refreshProductAssess);
    }

    @Override
    public void finishLoadMore() {
        RefreshHelper.finishLoadMore(refreshProductAssess);
    }


    @Override
    public void getProductAssessListSuccess(List<ProductAssessBean> data) {
        // The page comes from the map, not the reply, so it is whatever the latest request put
        // there; after requests with start 1, 2 and 3, replies set start to 1, 2, 3 in turn.
        start = (Integer) map.get("start");
        MyLogUtil.e("数据：", data.size() + "");
        // Page 1 means a refresh, so old rows are dropped rather than duplicated; later pages are
        // appended.
        if (start == 1) {
            productAssessBeanList.clear();
        }
        productAssessBeanList.addAll(data);
        productAssessAdapter.notifyDataSetChanged();
    }


}
