/*
 * Lists the logged-in user's prize-winning records in a paged, pull-to-refresh list. From each
 * record the user can attach a shipping address, view an attached one, or open a one-to-one chat
 * with the publisher. initView wires the list, adapter and refresh listener, then calls
 * autoRefresh, which leads to getData for page 1. An address tap on a record without an address
 * stores the row in currPosition and opens ShopAddressActivity with request code 1001.
 * onActivityResult then posts the chosen address and marks that same row, so currPosition must not
 * change between the launch and the result.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.ChatActivity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.mall.activity.ShopAddressActivity;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.my.adapter.WinPrizeAdapter;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;
import com.dravivia.shunchef.ui.my.bean.WinRecordBean;
import com.dravivia.shunchef.ui.my.contract.MyPrizeDrawContract;
import com.dravivia.shunchef.ui.my.contract.OrderCenterContract;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.AddressDialog;
import com.dravivia.shunchef.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.obnorex.commonlibrary.base.AppLazyBaseFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WinPrizeFragment extends AppLazyBaseFragment<OrderCenterContract.Presenter> implements MyPrizeDrawContract.View {


    @BindView(R.id.rv_prize)
    RecyclerView rvPrize;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;


    /**
     * This is the same list instance given to the adapter, so it is changed in place with clear
     * and addAll and never reassigned; a new list would leave the adapter showing the old rows.
     */
    List<WinRecordBean> dataList = new ArrayList<>();
    WinPrizeAdapter adapter;
    /**
     * One-based page number sent with each request: set to 1 on refresh and incremented before
     * each load-more, and getData reads it when the request is built.
     */
    private int page = 1;
    /**
     * Index into dataList of the record whose address is being chosen; written just before the
     * address picker is started and read when its result returns.
     */
    private int currPosition = 1;

    /**
     * Created on the first address view and reused for later ones.
     */
    private AddressDialog addressDialog;

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The layout id goes to the base fragment, which supplies the root view later passed to
     * initView.
     */
    public WinPrizeFragment() {
        super(R.layout.fragment_win_prize);
    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // Binding must come before any use of rvPrize or srlRefresh below, since those fields stay
        // null until bound.
        ButterKnife.bind(this,rootView);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvPrize.setLayoutManager(manager);

        adapter = new WinPrizeAdapter(dataList);
        rvPrize.setAdapter(adapter);
        // The adapter shows this view whenever dataList is empty, for example when the first page
        // returns no records.
        adapter.setEmptyView(new EmptyView(getContext(), "暂无中奖记录哦~", R.drawable.ic_prize_his_nodata));
        adapter.setOnItemChildClickListener(onItemChildClickListener);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, because getData reads the field rather
                // than taking a parameter.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });

        // Starting the refresh animation fires onRefresh, so the first load takes the same path as
        // a manual pull, with page reset to 1.
        srlRefresh.autoRefresh();

    }


    /**
     * Asks for ten records of the current page for the stored uid. A result on page 1 replaces the
     * list and a later page appends to it. Load-more stays enabled only while pages come back
     * non-empty. Example: pages 1 and 2 return 10 records each, giving 20 rows; page 3 returns
     * none, so load-more turns off until a refresh brings back a non-empty page 1.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The uid is stored as an int but sent here as a string; the chat and address requests
        // below send it as an int.
        map.put("partake_uid", String.valueOf(SPUtil.getInt("uid")));
        map.put("page_size", 10);
        map.put("page", page);
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getWinningRecords(map), new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }, new BaseSubscriber<PageBean<WinRecordBean>>() {
            @Override
            public void onResult(PageBean<WinRecordBean> bean) {
                // Whichever animation started this request, refresh or load-more, is ended here,
                // so the same callback serves both.
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.finishRefresh();
                }
                if (srlRefresh.isLoading()) {
                    srlRefresh.finishLoadMore();
                }
                // Clearing only on page 1 keeps the rows from earlier pages when more are loaded.
                if (page == 1) {
                    dataList.clear();
                }
                if (bean.getList().size() > 0) {
                    dataList.addAll(bean.getList());
                }

                adapter.notifyDataSetChanged();
                srlRefresh.setEnableLoadMore(bean.getList().size() > 0);
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    /**
     * Handles taps on views inside a row; position indexes dataList because the adapter was built
     * from that list.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.tv_address:
                    // An address value of 0 is treated as none attached yet, and onActivityResult
                    // sets it to 1 once an address has been posted for the record.
                    if (dataList.get(position).getAddress() == 0) {
                        currPosition = position;
                        Intent addressIntent = new Intent(getMe(), ShopAddressActivity.class);
                        addressIntent.putExtra("sign", 3);
                        startActivityForResult(addressIntent, 1001);
                    } else {
                        // Fetches the address already attached to this prize, sending the uid both
                        // as u_id and as user_id together with the record's publish_id.
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        stringObjectHashMap.put("u_id", SPUtil.getInt("uid"));
                        stringObjectHashMap.put("publish_id", dataList.get(position).getPublish_id());
                        stringObjectHashMap.put("user_id", SPUtil.getInt("uid"));

                        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLuckdrawWinAddress(stringObjectHashMap), new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {

                            }
                        }, new BaseSubscriber<ShopAddressBean>() {
                            @Override
                            public void onResult(ShopAddressBean bean) {
                                if (addressDialog == null) {
                                    addressDialog = new AddressDialog(getMe());
                                }
                                // The dialog is shown before its fields are filled. The full
                                // address is the province, city, area and street strings joined
                                // with no separator.
                                addressDialog.show();
                                addressDialog.setData(bean.getUsername(), bean.getTel(), bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());

                            }

                            @Override
                            public void onDissmissDialog() {

                            }
                        });
                    }


                    break;
                case R.id.tv_chat:
                    // Opens a one-to-one conversation with the publisher's uid. The title is the
                    // publisher's name, or the record id when that name is empty.
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(String.valueOf(dataList.get(position).getPublish_uid()));
                    String chatId = String.valueOf(dataList.get(position).getId());
                    chatInfo.setChatName(!TextUtils.isEmpty(dataList.get(position).getPublish_username()) ? dataList.get(position).getPublish_username() : chatId);
                    Intent intent = new Intent(getMe(), ChatActivity.class);
                    intent.putExtra("CHAT_INFO", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the request made with code 1001 is handled; the result
        // intent is expected to carry an AddresListBean under "address".
        if (Activity.RESULT_OK == resultCode && requestCode == 1001) {
            AddresListBean addres = data.getParcelableExtra("address");
            Map<String, Object> map = new HashMap<>();
            map.put("u_id", SPUtil.getInt("uid"));
            map.put("publish_id", dataList.get(currPosition).getPublish_id());
            map.put("address_id", addres.getId());
            // Attaches the chosen address id to the prize. On success only the row at currPosition
            // is marked and redrawn, so the list keeps its scroll position and the address action
            // on that row switches to viewing.
            HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).getLuckdraw(map), new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {

                }
            }, new BaseSubscriberPost() {
                @Override
                public void onResult(Object bean) {
                    dataList.get(currPosition).setAddress(1);
                    adapter.notifyItemChanged(currPosition);
                }

                @Override
                public void onParamsEmpty() {
                    // An empty-params reply is handled like success; onResult does not read its
                    // argument, so passing null is enough.
                    onResult(null);
                }

                @Override
                public void onDissmissDialog() {

                }
            });
        }
    }

}
