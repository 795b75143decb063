/*
 * Shows a horizontal row of categories above a two-column grid of items for the selected category,
 * with refresh and paged load-more. initView sets up the category row and calls startToRefresh.
 * That requests the categories while none are held, plus page 1 for the current cid. Tapping a
 * category sets cid and reloads, but only while isComplete is true; the completion and success
 * callbacks set it back. homeMap carries "cid" and "pages" to the presenter, and
 * getHomeTypeListSuccess reads "pages" back to decide between replacing and appending.
 */
package com.dravivia.shunchef.ui.home.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.home.adapter.HomeTypeMainAdapter;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.HomeTypeListBean;
import com.dravivia.shunchef.ui.home.contract.HomeContract;
import com.dravivia.shunchef.ui.home.presenter.HomePresenter;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class TypeFragment extends AppBaseFragment<HomeContract.Presenter>
        implements HomeContract.View {

    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.rv_home_type)
    RecyclerView rvHomeType;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshHome;

    Unbinder unbinder;

    /**
     * Holds typeList as its data and shows the category row.
     */
    HomeTypeAdapter mTypeAdapter;
    HomeTypeMainAdapter homeAdapter;
    List<HomeTypeListBean> typeList;
    List<HomeBean> list;
    int page = 1;
    WeakHashMap<String, Object> homeMap = new WeakHashMap<>();
    private View notDataView;
    /**
     * Category sent as "cid"; 0 until a category is tapped.
     */
    int cid = 0;
    /**
     * Starts false, so category taps before the first list response only show a toast. Load-more
     * sets it false; the finish and success callbacks set it true.
     */
    boolean isComplete = false;

    public TypeFragment(){
        super(R.layout.fragment_home);
    }


    @Override
    public void initRxBus() {

    }

    @Override
    public void initLoadSir(View view) {
        super.initLoadSir(view);
        // Binding happens here, so initView and initRefreshLayout rely on it having run first.
        ButterKnife.bind(this,view);
    }

    @Override
    public void initView(View view) {
        mPresenter = new HomePresenter(this);
        
        // Must be created before startToRefresh below, which checks typeList.isEmpty().
        typeList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getMe());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeType.setLayoutManager(manager);
        mTypeAdapter = new HomeTypeAdapter(R.layout.home_type_item, typeList);
        rvHomeType.setAdapter(mTypeAdapter);
        startToRefresh();

        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeTypeListBean bean = (HomeTypeListBean) adapter.getItem(position);
                // While a request is pending, the tap is refused with a short toast asking the
                // user to wait a moment.
                if (isComplete){
                    cid = bean.getId();
                    // A new category always starts from page 1.
                    page = 1;
                    startToRefresh();
                }else {
                    ToastUtil.toastShortShow(getMe(),"您点击过快，请稍微再试。");
                }

            }
        });

    }

    @Override
    public void initRecyclerView() {
        // Shared with homeAdapter and passed whole to the detail screen on item taps.
        list = new ArrayList<>();
        homeAdapter = new HomeTypeMainAdapter(R.layout.item_home, list);
        rvHome.setAdapter(homeAdapter);
        rvHome.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Inflated against the list's parent for layout parameters but not attached; tapping it
        // starts a pull-to-refresh.
        notDataView = getLayoutInflater().inflate(R.layout.show_empty_view,
                (ViewGroup) rvHome.getParent(), false);
        notDataView.setOnClickListener(view -> refreshHome.autoRefresh());

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean bean = (HomeBean) adapter.getItem(position);
                Intent intent = new Intent(getMe(), HomeDetails2Activity.class);
                // Hands over every loaded item as "datas" together with the tapped index as
                // "position".
                intent.putParcelableArrayListExtra("datas", (ArrayList) list);
                intent.putExtra("position", position);
                OpenHelper.startActivity(getMe(), intent);
            }
        });
    }

    /**
     * Picks the animation to stop from the page number: page 1 ends the refresh, any later page
     * ends the load-more.
     */
    private void finishRefreshData() {
        if (refreshHome != null) {
            if (page == 1) {
                refreshHome.finishRefresh();
            } else {
                refreshHome.finishLoadMore();
            }
        }
    }

    @Override
    public void initRefreshLayout() {
        refreshHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startToRefresh();
            }
        });

        refreshHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page of the current category; page itself advances only when
                // the response arrives.
                if (list != null) {
                    homeMap.put("cid", cid);
                    homeMap.put("pages", page + 1);
                    isComplete = false;
                    mPresenter.loadMoreHomeTypeList(homeMap);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        RefreshHelper.finishRefrsh(refreshHome);
        isComplete = true;
    }

    @Override
    public void finishLoadMore() {
        RefreshHelper.finishLoadMore(refreshHome);
        isComplete = true;
    }

    @Override
    public void getHomeListSuccess(List<HomeBean> homeBeans) {

    }

    @Override
    public void getHomeTypeListSuccess(List<HomeBean> homeBeans) {
        // Takes the page that was requested. For example, a load-more sent pages=3 while page was
        // 2, so page becomes 3 and the items are appended.
        page = (Integer) homeMap.get("pages");
        finishRefreshData();
        if (page == 1) {
            // On page 1, results replace the grid and an empty result clears it. On later pages,
            // an empty result leaves the grid unchanged.
            if (homeBeans.size() > 0) {
                homeAdapter.replaceData(homeBeans);
            }else {
                list.clear();
                homeAdapter.notifyDataSetChanged();
            }
        } else {
            if (homeBeans.size() > 0) {
                homeAdapter.addData(homeBeans);
            }
        }

        isComplete = true;
    }

    @Override
    public void getHomeType(List<HomeTypeListBean> homeTypeListBeans) {
        //分类列表
        if (homeTypeListBeans.size() > 0) {
            // An empty category response hides the row, and nothing in this class makes it visible
            // again.
            mTypeAdapter.replaceData(homeTypeListBeans);
        } else {
            rvHomeType.setVisibility(View.GONE);
        }
    }

    private void startToRefresh() {
        page = 1;
        homeMap.put("cid", cid);
        homeMap.put("pages", page);
        // Categories are requested only while typeList is empty; the list itself is requested on
        // every call.
        if (typeList.isEmpty()) {
            mPresenter.getHomeType();
        }
        mPresenter.getHomeTypeList(homeMap);
    }

    @Override
    public void getVideoBannerSuccess(List<MallBannerBean> mallBannerBeans) {

    }

    /**
     * Category row adapter; each cell shows the category image and name.
     */
    class HomeTypeAdapter extends BaseQuickAdapter<HomeTypeListBean, BaseViewHolder> {

        private int selectedPos = -1;
        private int oldPos = -1;

        public HomeTypeAdapter(int layoutResId, List<HomeTypeListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeTypeListBean item) {

            // Loads the category image into iv_product and sets the name label.
            ImageLoadUtil.ImageLoad(mContext,item.getImage(),(ImageView) helper.getView(R.id.iv_product));
            ((TextView) helper.getView(R.id.name)).setText(item.getName());
        }
    }
}
