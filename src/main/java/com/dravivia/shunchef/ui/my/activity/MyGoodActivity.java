/*
 * Lists the products the user carries, loaded ten per page from getUserProductList through a
 * refresh/load-more layout. The page field is shared between the layout listener and getData, and
 * page 1 replaces the list while later pages append to it. With the isSingle extra set, tapping a
 * row returns that product with result code 10087 and closes. Otherwise a select-all checkbox and
 * a delete button are active: delete joins the selected ids into a comma list, posts deleteProduct
 * and reloads. The title action opens AddGoodActivity for result, and a RESULT_OK reply triggers a
 * reload.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.UserProductBean;
import com.dravivia.shunchef.ui.my.adapter.MyGoodAdapter;
import com.dravivia.shunchef.ui.my.contract.MyGoodContract;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.EmptyView;
import com.dravivia.shunchef.view.HintDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGoodActivity extends AppBaseActivity<MyGoodContract.Presenter> implements MyGoodContract.View {
    @BindView(R.id.rv_good)
    RecyclerView rvGood;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    View llBottom;
    private MyGoodAdapter myGoodAdapter;
    /**
     * Read from the isSingle intent extra in initView, defaulting to false.
     */
    private boolean isSingle = false;
    /**
     * Passed by reference to MyGoodAdapter; getData changes it in place and then notifies.
     */
    private List<UserProductBean> dataList = new ArrayList<>();
    /**
     * Page numbers start at 1; onRefresh resets the value to 1 and onLoadMore increments it before
     * fetching.
     */
    private int page = 1;
    /**
     * Request code used to open AddGoodActivity and matched again in onActivityResult.
     */
    private int ADD_GOOD = 1000;

    public MyGoodActivity() {
        super(R.layout.activity_my_good);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        // Views must be bound before the title, list and checkbox below are set up.
        ButterKnife.bind(this);

        TitleUtils.initTitle6(this, "带货列表", "添加商品", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with ADD_GOOD so that onActivityResult can reload the list when the
                // screen returns.
                OpenHelper.startActivity(getMe(), AddGoodActivity.class, ADD_GOOD);
            }
        });

        isSingle = getIntent().getBooleanExtra("isSingle", false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGood.setLayoutManager(layoutManager);
        // The adapter also receives cbAll and isSingle along with the shared list.
        myGoodAdapter = new MyGoodAdapter(dataList, cbAll, isSingle);
        rvGood.setAdapter(myGoodAdapter);
        myGoodAdapter.setEmptyView(new EmptyView(getMe(), "暂无带货商品哦~", R.drawable.ic_prize_his_nodata));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment comes before getData so the request uses the new number; after
                // page 1 a load-more asks for page 2.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // Triggers onRefresh, which sets page to 1 and performs the first load.
        smartRefreshLayout.autoRefresh();

        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checked, every row's getId is mapped to its index in the adapter's select
                // map, so the map keys are the ids later sent for deletion; unchecking empties the
                // map.
                if (cbAll.isChecked()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        myGoodAdapter.getSelectMap().put(dataList.get(i).getId(), i);
                        myGoodAdapter.notifyDataSetChanged();
                    }
                } else {
                    myGoodAdapter.getSelectMap().clear();
                    myGoodAdapter.notifyDataSetChanged();
                }
            }
        });

        // Single-pick mode hides the bottom bar holding select-all and delete, and turns a row tap
        // into a returned result.
        if (isSingle) {
            llBottom.setVisibility(View.GONE);
            myGoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    // The product id is cast to int, which keeps only the low 32 bits if the value
                    // exceeds the int range.
                    intent.putExtra("id", (int) myGoodAdapter.getData().get(position).getProduct_id());
                    intent.putExtra("name", myGoodAdapter.getData().get(position).getProduct_name());
                    setResult(10087, intent);
                    finish();
                }
            });
        }
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // The uid is sent as a string, while page and page_size go as integers.
        params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        params.put("page", page);
        params.put("page_size", 10);

        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserProductList(params), disposable -> {

        }, new BaseSubscriber<PageBean<UserProductBean>>() {
            @Override
            public void onResult(PageBean<UserProductBean> bean) {
                // On page 1 the old rows are dropped first so a refresh replaces the list rather
                // than appending to it.
                if (page == 1) {
                    dataList.clear();
                }
                // Stops whichever indicator started this request, refresh or load-more.
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }

                if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }

                // Load-more stays enabled only while the last page returned items; an empty page
                // turns it off, and any later result with items turns it back on.
                smartRefreshLayout.setEnableLoadMore(bean.getList().size() > 0);
                dataList.addAll(bean.getList());
                myGoodAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    @OnClick({R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // With nothing selected, only a toast is shown and no dialog or request is made.
                if (myGoodAdapter.getSelectMap().size() == 0) {
                    ToastUtil.toastLongMessage("请选择商品");
                } else {
                    HintDialog hintDialog = new HintDialog(_getContext(), new HintDialog.CallBack() {
                        @Override
                        public void confirm() {
                            // Keys are joined in the select map's iteration order with commas, so
                            // ids 12 and 7 become "12,7" or "7,12" depending on that order.
                            String product_ids = "";
                            for (Map.Entry<Long, Integer> entry : myGoodAdapter.getSelectMap().entrySet()) {
                                if (TextUtils.isEmpty(product_ids)) {
                                    product_ids = String.valueOf(entry.getKey());
                                } else {
                                    product_ids = product_ids + "," + entry.getKey();
                                }
                            }
                            HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).deleteProduct(product_ids), disposable -> {

                            }, new BaseSubscriberPost() {
                                @Override
                                public void onResult(Object response) {
                                    // A reload resets to page 1, so the deleted products disappear
                                    // from the list.
                                    smartRefreshLayout.autoRefresh();
                                }

                                @Override
                                public void onParamsEmpty() {
                                    // Treated the same as a successful delete, so the list still
                                    // reloads.
                                    onResult(null);
                                }

                                @Override
                                public void onDissmissDialog() {

                                }
                            });
                        }
                    });
                    hintDialog.show();
                    // The text is set after show is called on the dialog.
                    hintDialog.setContent("确认删除该商品？");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code and RESULT_OK match; a cancelled add leaves the
        // list as it is.
        if (requestCode == ADD_GOOD && resultCode == Activity.RESULT_OK) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
