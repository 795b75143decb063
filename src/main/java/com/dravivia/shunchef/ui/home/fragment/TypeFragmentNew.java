/*
 * Shows live anchors in a two-column grid with a banner header, inside a layout that supports
 * pull-to-refresh and load-more. When the lazy data loads, autoRefresh runs the refresh listener,
 * which calls requestList(true): this reloads the banner, resets page to 1 and replaces the grid.
 * Load-more calls requestList(false), which moves page forward and appends results; a failed
 * load-more moves page back. BannerList is the list the banner displays, so banner responses
 * change it in place. Tapping an anchor opens its room, and tapping a banner opens a web page;
 * both can require login first.
 */
package com.dravivia.shunchef.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.adapter.LiveListAdapter;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.HomeTypeListBean;
import com.dravivia.shunchef.ui.home.contract.HomeContract;
import com.dravivia.shunchef.ui.home.presenter.HomePresenter;
import com.dravivia.shunchef.ui.liveroom.audience.PlayerRoomActivity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.widget.banner.ConvenientBannerEX;
import com.dravivia.shunchef.widget.banner.NetWorkImageHolderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tianyue88.recycleradapter_lib.OnItemClickListener;
import com.tianyue88.recycleradapter_lib.layoutmanager.GridItemDecoration;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TypeFragmentNew
        extends AppBaseFragment<HomeContract.Presenter>
        implements HomeContract.View {
    @BindView(R.id.rv_live_list)
    SwipeRecyclerView rvLiveList;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshHome;
    @BindView(R.id.layout_empty)
    LinearLayout layout_empty;

    /**
     * Sent with every anchor request as a string. page is 1-based and tracks the last page
     * requested.
     */
    private int page_size = 10;
    private int page = 1;
    /**
     * This same instance is handed to mBannerEX.setPages, so updates must clear and refill it
     * rather than assign a new list.
     */
    private List<MallBannerBean> BannerList = new ArrayList();
    ConvenientBannerEX mBannerEX;
    LiveListAdapter mLiveListAdapter;

    public TypeFragmentNew(){
        super(R.layout.fragment_home_new);
    }
    @Override
    public void initRxBus() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mPresenter = new HomePresenter(TypeFragmentNew.this);
    }

    @Override
    public void initLoadSir(View view) {
        // Fills rvLiveList, refreshHome and layout_empty from the root view before the base class
        // continues its setup.
        ButterKnife.bind(this, view);
        super.initLoadSir(view);
    }

    @Override
    public void initRecyclerView() {
        mLiveListAdapter = new LiveListAdapter(getMe());
        // Two columns. GridItemDecoration gets a spacing of 20 and the same span count of 2.
        rvLiveList.setLayoutManager(new GridLayoutManager(getMe(), 2));
        rvLiveList.setAdapter(mLiveListAdapter);
        rvLiveList.addItemDecoration(new GridItemDecoration(20, 2));
        // The header is inflated without a parent. Its banner is configured before the header is
        // added to the list.
        View view = LayoutInflater.from(getMe()).inflate(R.layout.inflat_live_list_header, null);
        mBannerEX = view.findViewById(R.id.banner);
        initBanner();
        rvLiveList.addHeaderView(view);
        mLiveListAdapter.setOnItemClickListener(new OnItemClickListener<AnchorBean>() {
            @Override
            public void onClick(View view, int position, AnchorBean data) {
                // Guests are sent to login instead. Logged-in users get the tapped AnchorBean
                // passed as the "roomInfo" parcelable.
                if (LoginHelper.isLogin()) {
                    Intent intent=new Intent(getMe(), PlayerRoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("roomInfo",data);
                    intent.putExtras(bundle);
                    OpenHelper.startActivity(getMe(),intent);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }

            }
        });
    }


    private void initBanner() {
        //修改banner选中点图片
        BannerList.clear();
        mBannerEX.setPages(new CBViewHolderCreator() {
            @Override
            public NetWorkImageHolderView createHolder(View itemView) {
                return new NetWorkImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_item_photoview;
            }
        }, BannerList)
                .setPageIndicator(new int[]{R.drawable.ic_circle_annular_normal, R.drawable.ic_circle_annular_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(position -> {
                    if (BannerList == null) {
                        return;
                    }

                    // A banner with an empty jump URL does nothing when tapped.
                    if (!TextUtils.isEmpty(BannerList.get(position).getJump_url())) {
                        // When n_login is 1, the web page needs a logged-in user; any other value
                        // opens it directly. Both paths pass "sign" = -1 and the tapped banner as
                        // "share".
                        if(BannerList.get(position).getN_login() == 1){
                            if(LoginHelper.isLogin()){
                                Intent intent = new Intent(getActivity(),
                                        WebViewActivity.class);
                                intent.putExtra("sign", -1);
                                intent.putExtra("share", BannerList.get(position));
                                OpenHelper.startActivity(getActivity(), intent);
                            }else {
                                LoginHelper.unLoginGoToLoginActivity(getActivity());
                            }
                        }else{
                            Intent intent = new Intent(getActivity(),
                                    WebViewActivity.class);
                            intent.putExtra("sign", -1);
                            intent.putExtra("share", BannerList.get(position));
                            OpenHelper.startActivity(getActivity(), intent);
                        }
                    }
                });
    }

    @Override
    protected void onInitLazyData() {
        // autoRefresh fires the onRefresh listener from initRefreshLayout, so the first load goes
        // through requestList(true).
        refreshHome.autoRefresh();
    }

    private void requestBannerList() {
        HttpManager.api
                .getLiveBannerList()
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<List<MallBannerBean>>(this) {
                    @Override
                    protected void _onNext(List<MallBannerBean> listBeans) {
                            // Replaces the banner's contents in place, then notifies the banner so
                            // it redraws.
                            BannerList.clear();
                            BannerList.addAll(listBeans);
                            mBannerEX.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    // Banner errors are ignored, so the banner keeps whatever items it already
                    // had.
                    @Override
                    protected void _onError(Throwable e) {
                    }
                });
    }

    private void requestList(boolean isRefresh) {
        // Only a refresh reloads the banner. For example, after loading pages 1 to 3, page is 3. A
        // refresh sets it to 1, and a following load-more sets it to 2.
        if (isRefresh) {
            requestBannerList();
            page = 1;
        }else {
            page++;
        }

        HttpRequestUtils.requestData(
                RetrofitClient.getInstance().create(API.class).getAnchor(new HashMap<String, String>() {{
                    put("page", page + "");
                    put("page_size", page_size + "");
                }}), disposable -> {
                },new BaseSubscriber<PageBean<AnchorBean>>() {

                    @Override
                    public void onResult(PageBean<AnchorBean> anchorPage) {
                        // The empty view is hidden first. It is shown again only when a refresh
                        // returns no items.
                        layout_empty.setVisibility(View.GONE);
                        if(isRefresh){
                            refreshHome.finishRefresh();
                            // A non-empty first page replaces the adapter's contents. An empty one
                            // clears the grid and marks no more data, which stops load-more.
                            if(anchorPage.getList().size()>0){
                                mLiveListAdapter.refresh(anchorPage.getList());
                            }else{
                                layout_empty.setVisibility(View.VISIBLE);
                                mLiveListAdapter.clear();
                                refreshHome.setNoMoreData(true);
                            }
                        }else {
                            // An empty load-more page ends paging. page stays at the value it was
                            // moved to.
                            if(anchorPage.getList().size()>0){
                                refreshHome.finishLoadMore();
                                mLiveListAdapter.loadMore(anchorPage.getList());
                            }else{
                                refreshHome.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }

                    @Override
                    public void onDissmissDialog() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShort("服务器异常");
                        // A failed refresh empties the grid. A failed load-more undoes the
                        // increment, so the next attempt asks for the same page again (a failure
                        // on page 3 sets page back to 2, and the retry requests 3).
                        if (isRefresh) {
                            refreshHome.finishRefresh();
                            mLiveListAdapter.clear();
                        }else {
                            page--;
                            refreshHome.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void initRefreshLayout() {
        refreshHome.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestList(true);
                // Clears any earlier no-more-data state so load-more works again after a refresh.
                refreshHome.setNoMoreData(false);
            }
        });
    }

    /**
     * These HomeContract.View callbacks are empty; the grid is filled only through requestList.
     */
    @Override
    public void getHomeType(List<HomeTypeListBean> list) {

    }

    @Override
    public void getHomeListSuccess(List<HomeBean> list) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void getHomeTypeListSuccess(List<HomeBean> list) {

    }

    @Override
    public void getVideoBannerSuccess(List<MallBannerBean> list) {

    }

}
