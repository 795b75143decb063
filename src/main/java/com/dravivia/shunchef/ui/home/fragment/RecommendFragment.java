/*
 * Shows the home "recommend" list as a two-column grid under a header holding an image banner,
 * with pull-to-refresh and paged load-more. initView builds the presenter, adapter and banner
 * header, then asks for banner data and starts a refresh. A refresh runs startToRefresh, which
 * requests page 1 of the list and the banner. The presenter answers through getVideoBannerSuccess
 * and getHomeListSuccess. The "pages" entry in homeMap is shared state: each request writes the
 * page it wants, and the list callback reads it back to choose between replacing and appending.
 */
package com.dravivia.shunchef.ui.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.home.adapter.HomeAdapter;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.HomeTypeListBean;
import com.dravivia.shunchef.ui.home.contract.HomeContract;
import com.dravivia.shunchef.ui.home.presenter.HomePresenter;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.widget.banner.ConvenientBannerEX;
import com.dravivia.shunchef.widget.banner.VideoImageHolderView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tianyue88.recycleradapter_lib.layoutmanager.GridItemDecoration;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * @Description: 主页-推荐
 */
public class RecommendFragment extends AppBaseFragment<HomeContract.Presenter>
        implements HomeContract.View {

    /**
     * Filled by ButterKnife.bind in initLoadSir and null until then, so initView and
     * initRefreshLayout depend on that binding having run first.
     */
    @BindView(R.id.rv_home)
    SwipeRecyclerView rvHome;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshHome;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;

    Unbinder unbinder;

    HomeAdapter homeAdapter;
    /**
     * Shared with homeAdapter by reference, so getHomeListSuccess changes it in place and notifies
     * the adapter instead of assigning a new list.
     */
    List<HomeBean> list;
    /**
     * Last page shown; reset to 1 by startToRefresh and taken from homeMap when a page arrives.
     */
    int page = 1;
    /**
     * Request parameters handed to the presenter; "pages" holds the page asked for, not the one
     * shown.
     */
    WeakHashMap<String, Object> homeMap = new WeakHashMap<>();
    ConvenientBannerEX img_banner;
    /**
     * initBanner gives this same list instance to the banner, so getVideoBannerSuccess refills it
     * rather than reassigning the field.
     */
    List<MallBannerBean> mallBannerBeans = new ArrayList<>();
    MallBannerBean mallBannerBean;
    String imgBannerUrl;

    public RecommendFragment(){
        super(R.layout.fragment_home);
    }

    @Override
    public void initRxBus() {

    }

    @Override
    public void initLoadSir(View view) {
        // The base setup runs first, then binding, so flPlaceholder exists before it is registered
        // with LoadSir below.
        super.initLoadSir(view);
        ButterKnife.bind(this,view);
        // LoadSir manages the placeholder's loading, empty and error states; a reload tap starts a
        // pull-to-refresh, which in turn calls startToRefresh.
        mLoadService= LoadSir.getDefault()
                .register(flPlaceholder, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        if (refreshHome!=null){
                            refreshHome.autoRefresh();
                        }
                    }
                });


    }

    @Override
    public void initView(View view) {
        mPresenter=new HomePresenter(this);

        list=new ArrayList<>();
        homeAdapter=new HomeAdapter(list,getActivity());
        rvHome.setAdapter(homeAdapter);
        rvHome.setLayoutManager(new GridLayoutManager(getActivity(),2));
        rvHome.addItemDecoration(new GridItemDecoration(20,2));

        // Inflated without a parent because the recycler view attaches it itself through
        // addHeaderView.
        View mHeaderView=LayoutInflater.from(getMe()).inflate(R.layout.inflat_live_list_header,null);
        img_banner=mHeaderView.findViewById(R.id.banner);

        // Must run after img_banner is looked up above, since initBanner configures that view.
        initBanner();

        rvHome.addHeaderView(mHeaderView);

        mPresenter.getVideoBanner();
        // Shows the refresh animation and fires _onRefresh, which loads page 1.
        refreshHome.autoRefresh();
    }

    @Override
    public void initRecyclerView() {

    }

    /**
     * HomeContract.View callbacks this screen does not use are left empty.
     */
    @Override
    public void getHomeTypeListSuccess(List<HomeBean> homeBeans) {

    }

    @Override
    public void getHomeType(List<HomeTypeListBean> homeTypeListBeans) {

    }

    @Override
    public void getVideoBannerSuccess(List<MallBannerBean> mallBannerBeans) {
        this.mallBannerBeans.clear();
        // Copies into the list the banner already holds, then asks the banner to redraw its pages.
        this.mallBannerBeans.addAll(mallBannerBeans);
        img_banner.notifyDataSetChanged();
    }

    /**
     * Binds the banner to mallBannerBeans with VideoImageHolderView pages, a two-drawable
     * indicator aligned right, and a click handler.
     */
    private void initBanner() {
        mallBannerBeans.clear();
        img_banner.setPages(new CBViewHolderCreator() {
            @Override
            public VideoImageHolderView createHolder(View itemView) {
                return new VideoImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_item_photoview;
            }
        }, mallBannerBeans).setPageIndicator(new int[]{R.drawable.ic_circle_annular_normal,
                R.drawable.ic_circle_annular_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(position -> {
                    if (mallBannerBeans == null) {
                        return;
                    }
                    // Only banners with a non-empty jump_url react to taps. When n_login is 1, a
                    // logged-out user is sent to login instead. Otherwise WebViewActivity opens
                    // with sign -1 and the tapped banner as the "share" extra.
                    if (!TextUtils.isEmpty(mallBannerBeans.get(position).getJump_url())) {
                        if (mallBannerBeans.get(position).getN_login() == 1) {
                            if (LoginHelper.isLogin()) {
                                Intent intent = new Intent(getMe(), WebViewActivity.class);
                                intent.putExtra("sign", -1);
                                intent.putExtra("share", mallBannerBeans.get(position));
                                OpenHelper.startActivity(getMe(), intent);
                            } else {
                                LoginHelper.unLoginGoToLoginActivity(getMe());
                            }
                        } else {
                            Intent intent = new Intent(getMe(), WebViewActivity.class);
                            intent.putExtra("sign", -1);
                            intent.putExtra("share", mallBannerBeans.get(position));
                            OpenHelper.startActivity(getMe(), intent);
                        }


                    }
                });
    }

    /**
     * Resets to page 1 in both the fragment and the adapter before requesting the list and banner,
     * so getHomeListSuccess reads pages=1 and replaces the list.
     */
    private void startToRefresh() {
        page = 1;
        homeMap.put("pages", page);
        homeAdapter.setPage(page);
        mPresenter.getHomeList(homeMap);
        mPresenter.getVideoBanner();
    }

    @Override
    public void initRefreshLayout() {
        // RefreshHelper links pull-to-refresh to startToRefresh and pull-up to the next-page
        // request.
        RefreshHelper.initRefreshLayout(refreshHome, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                startToRefresh();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested here, and getHomeListSuccess advances the page number
                // only when it arrives. For example, after a refresh page is 1, so the first
                // load-more sends pages=2.
                homeMap.put("pages", page + 1);
                mPresenter.loadMoreHomeList(homeMap);
            }
        });
    }

    @Override
    public void finishRefresh() {
        RefreshHelper.finishRefrsh(refreshHome);
    }

    @Override
    public void finishLoadMore() {
        RefreshHelper.finishLoadMore(refreshHome);
    }

    @Override
    public void getHomeListSuccess(List<HomeBean> homeBeans) {
        // Reads back the page that was requested. For example, a load-more that sent pages=2 sets
        // page to 2 here, so the new items are appended.
        page = (Integer) homeMap.get("pages");
        homeAdapter.setPage(page);
        // Page 1 replaces earlier contents; later pages keep them.
        if (page==1){
            list.clear();
        }

        list.addAll(homeBeans);
        // An empty list after merging shows the empty view. The adapter is notified in both
        // cases.
        if (list.size()==0){
            showEmptyView();
            homeAdapter.notifyDataSetChanged();
        }else {
            showSuccessfulView();
            homeAdapter.notifyDataSetChanged();
        }
    }
}
