/*
 * Lists the lucky-draw winners for one draw, whose id comes in the "publish_id" intent extra, ten
 * per page with pull-to-refresh and load-more. The refresh listener sets page and calls getData,
 * whose result replaces or extends dataList, which the adapter shares. Tapping a row's child view
 * fetches that winner's shipping address and shows it in an AddressDialog. onActivityResult posts
 * a chosen address for the row at currPosition and marks that row as having one.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.my.adapter.PrizeDrawDetailAdapter;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;
import com.dravivia.shunchef.ui.my.bean.WinnerBean;
import com.dravivia.shunchef.ui.my.contract.MyPrizeDetailContract;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.AddressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPrizeDetailActivity extends AppBaseActivity<MyPrizeDetailContract.Presenter> implements MyPrizeDetailContract.View {
    @BindView(R.id.rv_prize)
    RecyclerView rvPrize;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Next page to request, starting at 1; refresh resets it to 1 and load-more increments it
     * before the request goes out.
     */
    private int page = 1;
    private AddressDialog addressDialog;

    /**
     * The adapter is built on this same list, so changes made here show only after a notify call.
     */
    List<WinnerBean> dataList = new ArrayList<>();
    PrizeDrawDetailAdapter adapter;
    private int currPosition;

    public MyPrizeDetailActivity() {
        super(R.layout.activity_prize_detail);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        TitleUtils.initTitle(this, "中奖详情");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPrize.setLayoutManager(layoutManager);
        adapter = new PrizeDrawDetailAdapter(dataList);
        rvPrize.setAdapter(adapter);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        srlRefresh.autoRefresh();

    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // u_id is sent as the string form of the stored int, and a missing publish_id extra sends
        // 0.
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("publish_id", getIntent().getIntExtra("publish_id", 0));
        map.put("page_size", 10);
        map.put("page", page);
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLuckdrawWinner(map),
                new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                },
                new BaseSubscriber<PageBean<WinnerBean>>() {
                    @Override
                    public void onResult(PageBean<WinnerBean> bean) {

                        // Only the spinner of the gesture that started the request is stopped, and
                        // checking both covers either case.
                        if (srlRefresh.isRefreshing()) srlRefresh.finishRefresh();
                        if (srlRefresh.isLoading()) srlRefresh.finishLoadMore();
                        // Page 1 means a refresh, so the old rows go first. For example, after
                        // pages 1 to 3 (up to 30 rows), a pull sets page to 1 and the list then
                        // holds only that reply's rows, at most 10.
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (bean.getList().size() > 0) {
                            dataList.addAll(bean.getList());
                        }
                        // Notify runs even for an empty page, so a refresh that returns nothing
                        // shows an empty list.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDissmissDialog() {

                    }
                });
    }


    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

            // A non-zero is_address means the winner has picked an address, and only then is it
            // requested from the server; otherwise a toast reports that none is chosen yet.
            if (dataList.get(position).getIs_address() != 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("u_id", SPUtil.getInt("uid"));
                map.put("publish_id", getIntent().getIntExtra("publish_id", 0));
                // The winner is identified by the row's id.
                map.put("user_id", dataList.get(position).getId());

                HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLuckdrawWinAddress(map),
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {

                            }
                        }, new BaseSubscriber<ShopAddressBean>() {
                            @Override
                            public void onResult(ShopAddressBean bean) {
                                // The dialog is created on first use and reused for later taps.
                                if (addressDialog == null) {
                                    addressDialog = new AddressDialog(getMe());
                                }
                                addressDialog.show();
                                // Province, city, area and street are joined with no separator
                                // between them.
                                addressDialog.setData(bean.getUsername(), bean.getTel(), bean.getProvince()
                                        + bean.getCity() + bean.getArea() + bean.getAddress());
                            }

                            @Override
                            public void onDissmissDialog() {

                            }
                        });
            } else {
                ToastUtil.toastLongMessage("该用户还未选择地址！");
            }

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK is handled. The returned "address" extra supplies
        // the address id, which is sent together with the draw id of the row at currPosition.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            AddresListBean bean = data.getParcelableExtra("address");
            Map<String, Object> map = new HashMap<>();
            map.put("u_id", SPUtil.getInt("uid"));
            map.put("publish_id", dataList.get(currPosition).getPublish_id());
            map.put("address_id", bean.getId());

            HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).getLuckdraw(map), new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {

                }
            }, new BaseSubscriberPost() {
                @Override
                public void onResult(Object integer) {
                    // After a successful post the row is flagged as having an address and only
                    // that row is redrawn, so a later tap fetches the address instead of showing
                    // the toast.
                    dataList.get(currPosition).setIs_address(1);
                    adapter.notifyItemChanged(currPosition);

                }

                @Override
                public void onDissmissDialog() {

                }
            });
        }
    }
}
