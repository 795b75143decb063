/*
 * Shows the user's gift reward records in a paged list with pull-to-refresh and load-more, and
 * lets the user claim a reward or view where it was sent. initView sets up the list and calls
 * autoRefresh, which runs getData for page 1; each load-more asks for the next page. Tapping an
 * item child with status 0 stores its index in currPosition and opens the address picker with
 * request code 1001. onActivityResult then reads that index to post the claim and mark the row
 * locally. For any other status, the reward's saved address is fetched and shown in one
 * AddressDialog that is reused across taps.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.bean.GiftRewardBean;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.mall.activity.ShopAddressActivity;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.my.adapter.MyRewardAdapter;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;
import com.dravivia.shunchef.ui.my.contract.MyRewardContract;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.AddressDialog;
import com.dravivia.shunchef.view.EmptyView;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRewardActivity extends AppBaseActivity<MyRewardContract.Presenter> implements MyRewardContract.View {
    @BindView(R.id.rv_reward)
    RecyclerView rvReward;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private MyRewardAdapter adapter;
    /**
     * This is the same list instance that is handed to the adapter, so it is changed in place with
     * clear and addAll rather than replaced; otherwise the adapter would keep showing the old
     * list.
     */
    private List<GiftRewardBean> dataList = new ArrayList<>();

    /**
     * The page number sent to the server starts at 1; refresh resets it to 1 and load-more
     * increments it.
     */
    private int page = 1;

    /**
     * Holds the index of the row whose claim is in progress, between the item click and
     * onActivityResult.
     */
    private int currPosition = 1;

    public MyRewardActivity() {
        super(R.layout.activity_my_reward);
    }

    @Override
    public void initImmersionBar() {
        // Light status bar icons are configured here, and init applies the settings.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        // The bind must run first, because rvReward and srlRefresh stay null until it does.
        ButterKnife.bind(this);
        TitleUtils.initTitle5(this, "我的打赏");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReward.setLayoutManager(linearLayoutManager);
        adapter = new MyRewardAdapter(dataList);
        rvReward.setAdapter(adapter);
        // The adapter shows this view whenever dataList is empty, for example after a refresh that
        // returns no records.
        adapter.setEmptyView(new EmptyView(getMe(), "暂无打赏哦~", R.drawable.ic_prize_his_nodata));
        adapter.setOnItemChildClickListener(onItemChildClickListener);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is incremented before the request so that getData asks for the next
                // page.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });

        // autoRefresh fires onRefresh, so the first load takes the same page-1 path as a manual
        // pull.
        srlRefresh.autoRefresh();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // The uid is stored as an int but sent as a string, and the page size is fixed at 10.
        params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        params.put("page_size", 10);
        params.put("page", page);

        HttpRequestUtils.requestData(RetrofitClient.getInstance().
                        create(API.class).getGiftRewardRecords(params),
                s -> {

                }, new BaseSubscriber<PageBean<GiftRewardBean>>() {
                    @Override
                    public void onResult(PageBean<GiftRewardBean> pageBean) {
                        // Whichever indicator is running, refresh or load-more, is stopped once
                        // the response arrives.
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.finishRefresh();
                        }
                        if (srlRefresh.isLoading()) {
                            srlRefresh.finishLoadMore();
                        }
                        // Page 1 replaces the contents and later pages append. For example, a
                        // refresh after three loaded pages clears the 30 rows and keeps only the
                        // new page's rows.
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (pageBean.getList().size() > 0) {
                            dataList.addAll(pageBean.getList());
                        }
                        adapter.notifyDataSetChanged();
                        // Load-more turns off only when a page comes back empty. A short page such
                        // as 4 rows leaves it on, so the next pull requests one more page and that
                        // empty result turns it off.
                        srlRefresh.setEnableLoadMore(pageBean.getList().size() > 0);
                    }

                    @Override
                    public void onDissmissDialog() {

                    }
                });
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Status 0 rows go to address selection. After a successful claim onActivityResult
            // sets the status to 1, so a second tap on the same row takes the else branch and
            // shows the address instead.
            if (dataList.get(position).getStatus() == 0) {
                currPosition = position;
                Intent intent = new Intent(getMe(), ShopAddressActivity.class);
                intent.putExtra("sign", 3);
                // Request code 1001 must match the check in onActivityResult, or the chosen
                // address is never posted.
                OpenHelper.startActivity(getMe(), intent, 1001);
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                params.put("gr_id", dataList.get(position).getId());

                HttpRequestUtils.requestData(RetrofitClient.getInstance().
                                create(API.class).getGiftRewardAddress(params),
                        s -> {

                        }, new BaseSubscriber<ShopAddressBean>() {
                            @Override
                            public void onResult(ShopAddressBean shopAddressBean) {
                                // The dialog is created on first use only and reused for every
                                // later tap.
                                if (addressDialog == null) {
                                    addressDialog = new AddressDialog(getMe());
                                }

                                addressDialog.show();
                                // The full address is built by joining province, city, area and
                                // detail with no separator between them.
                                addressDialog.setData(shopAddressBean.getUsername(),
                                        shopAddressBean.getTel(), shopAddressBean.getProvince() + shopAddressBean.getCity() + shopAddressBean.getArea() + shopAddressBean.getAddress());
                            }

                            @Override
                            public void onDissmissDialog() {

                            }
                        });
            }
        }
    };

    private AddressDialog addressDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 1001 result is handled; the returned intent is expected to carry a
        // parcelable under "address".
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            AddresListBean addresListBean = data.getParcelableExtra("address");

            Map<String, Object> params = new HashMap<>();
            params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
            params.put("gr_id", dataList.get(currPosition).getId());
            params.put("address_id", addresListBean.getId());

            HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().
                            create(API.class).getGiftReward(params),
                    s -> {

                    }, new BaseSubscriberPost() {
                        @Override
                        public void onResult(Object o) {
                            // The row is updated in memory instead of reloading the list, and
                            // notifyItemChanged redraws only that row.
                            dataList.get(currPosition).setStatus(1);
                            dataList.get(currPosition).setAddress(addresListBean.getAddress());
                            adapter.notifyItemChanged(currPosition);
                        }

                        @Override
                        public void onParamsEmpty() {
                            // An empty-params response is treated as success by delegating to
                            // onResult with null, which does not read its argument.
                            onResult(null);
                        }

                        @Override
                        public void onDissmissDialog() {

                        }
                    });
        }
    }
}
