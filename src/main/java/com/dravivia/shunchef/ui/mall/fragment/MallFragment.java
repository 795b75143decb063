/*
 * Runs the mall home screen: a header with banners, activity shops and class tabs, above a
 * two-column product grid that pages with pull-to-refresh and load-more. initView reads the
 * isChoice argument, creates MallPresenter and requests the first page. The presenter's success
 * callbacks then feed the header (MallHeadView) and the product list. In choice mode the user
 * instead picks one product, which goes back through SelectLister from the finish button or from a
 * SelectProductEvent on EventBus. The area text comes from the LOCATION object in shared
 * preferences or from the location dialog.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.event.SelectProductEvent;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.mall.activity.SearchProductActivity;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.mall.bean.MallProductClassBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.contract.MallContract;
import com.dravivia.shunchef.ui.mall.presenter.MallPresenter;
import com.dravivia.shunchef.ui.release.adapter.ChoiceProductAdapter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.LoctionDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnorex.commonlibrary.view.ArrowView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallFragment extends AppBaseFragment<MallContract.Presenter> implements MallContract.View {
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.refresh_mall)
    SmartRefreshLayout refreshMall;
    @BindView(R.id.av_back)
    ArrowView arrowView;
    @BindView(R.id.tv_finish)
    TextView tvfinish;
    ChoiceProductAdapter productAdapter;
    List<MallBannerBean> mallBannerBeans;
    List<ProductBean> productList;
    /**
     * Read once from the arguments in initView. It switches item taps from opening details to
     * selecting, and is also passed to the head view, the adapter and the search screen.
     */
    boolean isChoice;
    /**
     * A 1-based page, sent as pages. Refresh and tab changes reset it to 1 and load-more
     * increments it, so two load-mores after a refresh ask for page 3.
     */
    int page = 1;
    @BindView(R.id.tv_mall_location)
    TextView tvlocation;

    /**
     * The product picked in choice mode. While it is null, the finish button stays unselected and
     * shows a toast instead of returning a product.
     */
    private ProductBean productBean;
    private SelectLister selectLister;
    private MallHeadView mallHeadView;
    /**
     * Records whether startToRefresh last asked for more, so getRecommendProductListSuccess knows
     * whether to append to the list or replace it.
     */
    boolean isLoadMore = false;
    /**
     * The tab name from the head view; while it is empty, the sort key is left out of the request.
     */
    private String sort = "";

    public MallFragment() {
        super(R.layout.fragment_mall);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the area text each time the fragment is shown again, because the stored LOCATION
        // may have changed while it was hidden.
        if(!hidden){
            ShopAddressBean shopAddressBean = (ShopAddressBean) SPUtil.getObjectFromShare("LOCATION");
            if(shopAddressBean!=null){
                tvlocation.setText(shopAddressBean.getArea());
            }
        }
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            isChoice = getArguments().getBoolean("isChoice", false);
        }

        // Registration happens only in choice mode. onDestroyView unregisters only if registered,
        // so the plain mall screen never receives SelectProductEvent.
        if (isChoice) {
            EventBus.getDefault().register(this);
        }

        if (isChoice) {
            arrowView.setVisibility(View.VISIBLE);
            tvfinish.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
            tvfinish.setVisibility(View.GONE);
        }

        productList = new ArrayList<>();
        ShopAddressBean shopAddressBean = (ShopAddressBean) SPUtil.getObjectFromShare("LOCATION");
        if(shopAddressBean!=null){
            tvlocation.setText(shopAddressBean.getArea());
        }
        // The presenter must exist before startToRefresh, which calls it straight away.
        mPresenter = new MallPresenter(this);
        startToRefresh(false);

        refreshMall.setEnableLoadMore(true);
        refreshMall.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startToRefresh(false);
            }
        });
        refreshMall.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                startToRefresh(true);
            }
        });

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectLister != null) {
                    // The back arrow hands null to the listener, meaning nothing was chosen.
                    selectLister.select(null);
                }
            }
        });

        tvfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productBean == null) {
                    ToastUtils.showShort("请选择关联商品");
                } else {
                    if (selectLister != null) {
                        selectLister.select(productBean);
                    }

                }
            }
        });
    }

    public void setLocation(String location){
        tvlocation.setText(location);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.ll_search,R.id.tv_mall_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), SearchProductActivity.class);
                intent.putExtra("isChoice",isChoice);
                startActivity(intent);
                break;
            case R.id.tv_mall_location:
                new LoctionDialog(getContext(), new LoctionDialog.CallBack() {
                    @Override
                    public void call(ShopAddressBean shopAddressBean) {
                        // This callback only updates the text; the fragment itself stores nothing
                        // here.
                        tvlocation.setText(shopAddressBean.getArea());
                    }
                }).show();
                break;
        }
    }

    @Override
    public void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getMe());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        productAdapter = new ChoiceProductAdapter(isChoice, getActivity());
        // In choice mode, one product stays marked: every flag is cleared, the tapped item is
        // marked and remembered, and the whole list is redrawn before the finish button's state is
        // updated.
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isChoice) {
                for (ProductBean productBean : productAdapter.getData()) {
                    productBean.setSelect(false);
                }
                productBean = productAdapter.getData().get(position);
                productAdapter.getData().get(position).setSelect(true);
                productAdapter.notifyDataSetChanged();
                changeFinishState();
            } else {
                Intent it = new Intent(getContext(), ProductDetailsActivity.class);
                it.putExtra("id", productAdapter.getData().get(position).getId());
                startActivity(it);
            }
        });
        // Two columns here match the column count given to GridItemDecoration below.
        rvProduct.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mallHeadView = new MallHeadView(getActivity(), isChoice);
        mallHeadView.setOnTabClickListener(new MallHeadView.OnTabClickListener() {
            @Override
            public void onTabSelect(String tabname) {
                sort = tabname;
                startToRefresh(false);
            }
        });

        // The header takes adapter position 0, which GridItemDecoration leaves without spacing.
        productAdapter.addHeaderView(mallHeadView);

        rvProduct.addItemDecoration(new GridItemDecoration(SizeUtils.dp2px(7), 2));
        rvProduct.setAdapter(productAdapter);
    }

    private void changeFinishState() {
        if (productBean != null) {
            tvfinish.setSelected(true);
        } else {
            tvfinish.setSelected(false);
        }
    }


    /**
     * A refresh (isLoadMore false) also reloads the banners and, once the head view exists, its
     * activity shop list. Both kinds reload the class list and fetch recommended products for the
     * current page and sort.
     */
    private void startToRefresh(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            mPresenter.getMallBanner();
            if(mallHeadView!=null){
                mallHeadView.getActivityShopList();
            }
        }
        this.isLoadMore = isLoadMore;
        mPresenter.getMallProductClass();
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("pages", page);
        if(!TextUtils.isEmpty(sort)){
            map.put("sort", sort);
        }

        mPresenter.getRecommendProductList(map);
    }

    public void reFreshList() {
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMallBannerSuccess(List<MallBannerBean> list) {
        // Whichever of the three responses arrives first ends the pull-to-refresh animation; the
        // later ones find it already finished.
        if (refreshMall != null && refreshMall.isRefreshing()) {
            refreshMall.finishRefresh();
        }
        // mallHeadView, created in initRecyclerView, must exist before this response arrives.
        mallHeadView.getMallBannerSuccess(list);
    }

    @Override
    public void getMallProductClassSuccess(List<MallProductClassBean> list) {
        if (refreshMall != null && refreshMall.isRefreshing()) {
            refreshMall.finishRefresh();
        }
        mallHeadView.getMallProductClassSuccess(list, getChildFragmentManager());
    }

    @Override
    public void getRecommendProductListSuccess(List<ProductBean> list) {
        if (refreshMall != null && refreshMall.isRefreshing()) {
            refreshMall.finishRefresh();
        }

        // Load-more appends to productList and redraws the grid. The new items appear because an
        // earlier refresh handed this same list to setNewData. A refresh clears and refills the
        // list before handing it over.
        if (isLoadMore) {
            refreshMall.finishLoadMore();
            productList.addAll(list);
            productAdapter.notifyDataSetChanged();
        } else {
            productList.clear();
            productList.addAll(list);
            productAdapter.setNewData(productList);
        }
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSelectLister(SelectLister selectLister) {
        this.selectLister = selectLister;
    }

    /**
     * Receives the chosen product, or null when the user leaves without choosing.
     */
    public interface SelectLister {
        void select(ProductBean productBean);
    }

    @Subscribe
    public void onSelectProductEvent(SelectProductEvent event) {
        // Events that carry no product are ignored.
        if (event.getProductBean() != null) {
            if (selectLister != null) {
                selectLister.select(event.getProductBean());
            }
        }
    }
}
