/*
 * Lets the user search a paged product list and submit a selection of products to add. Refresh
 * resets page to 1 and load-more increments it; both call getData, which requests ten items per
 * page filtered by the current search text and appends them to dataList. Pressing Enter stores the
 * search text and reloads from page 1, while clearing the field reloads with an empty filter.
 * Submit joins the adapter's selected ids with commas, posts them with the user id and closes with
 * RESULT_OK.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.ProductBean;
import com.dravivia.shunchef.ui.my.adapter.AddGoodAdapter;
import com.dravivia.shunchef.ui.my.contract.AddMyGoodContract;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.EmptyView;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加带货商品
 */
public class AddGoodActivity extends AppBaseActivity<AddMyGoodContract.Presenter> implements AddMyGoodContract.View {
    @BindView(R.id.rv_good)
    RecyclerView rvGood;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Passed to the adapter at creation and afterwards only mutated in place, followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<ProductBean> dataList = new ArrayList<>();
    private AddGoodAdapter adapter;
    /**
     * One-based page index; onRefresh and search reset it to 1, onLoadMore increments it before
     * requesting.
     */
    private int page = 1;
    /**
     * Search filter sent as the name parameter; it is updated only on Enter or when the field
     * becomes empty, not on every keystroke.
     */
    private String content = "";
    InputMethodManager manager;

    public AddGoodActivity() {
        super(R.layout.activity_add_my_good);
    }


    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(AddGoodActivity.this).statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        TitleUtils.initTitle5(this, "添加商品");
        _getContext();
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This local LinearLayoutManager shadows the InputMethodManager field of the same name,
        // which was assigned on the line above and keeps its value.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvGood.setLayoutManager(manager);
        adapter = new AddGoodAdapter(dataList);
        rvGood.setAdapter(adapter);
        adapter.setEmptyView(new EmptyView(getMe(), "暂无带货商品哦~", R.drawable.ic_prize_his_nodata));
        etSearch.setOnKeyListener(onKeyListener);
        etSearch.addTextChangedListener(watcher);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        // autoRefresh triggers onRefresh, so the first page loads as soon as the view is set up.
        smartRefreshLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        params.put("page", page);
        params.put("page_size", 10);
        params.put("name", content);
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getProductList(params), disposable -> {

        }, new BaseSubscriber<PageBean<ProductBean>>() {
            @Override
            public void onResult(PageBean<ProductBean> productBeanPageBean) {
                // Clearing at response time, not request time, keeps the old list visible until
                // page 1 arrives.
                if (page == 1) {
                    dataList.clear();
                }
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                // Load-more stays enabled while a page returns any items; an empty page, e.g. page
                // 4 of 3, turns it off until a later response returns items.
                smartRefreshLayout.setEnableLoadMore(productBeanPageBean.getList().size() > 0);
                dataList.addAll(productBeanPageBean.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDissmissDialog() {
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Only the keys of the selection map are used; each Long id becomes one
                // comma-separated entry in the map's iteration order, e.g. ids 12 and 40 give
                // "12,40".
                Map<Long, ?> sMap = adapter.getSelectMap();
                String sIds = "";
                for (Map.Entry<Long, ?> entry : sMap.entrySet()) {
                    if (TextUtils.isEmpty(sIds)) {
                        sIds = String.valueOf(entry.getKey());
                    } else {
                        sIds += "," + entry.getKey();
                    }
                }
                Map<String, Object> params = new HashMap<>();
                params.put("u_id", SPUtil.getInt("uid"));
                params.put("product_ids", sIds);
                HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).addProduct(params), disposable -> {

                }, new BaseSubscriberPost() {
                    @Override
                    public void onResult(Object o) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onDissmissDialog() {
                    }

                    // onParamsEmpty is routed to onResult, so the screen closes with RESULT_OK
                    // just as on success.
                    @Override
                    public void onParamsEmpty() {
                        onResult(null);
                    }
                });
                break;
        }
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Both key-down and key-up events for Enter arrive here; checking ACTION_DOWN runs the
            // search once per press.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //先隐藏键盘
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                }
                content = etSearch.getText().toString();
                // An empty search text is ignored here; the TextWatcher below handles the cleared
                // case.
                if (!TextUtils.isEmpty(content)) {

                    page = 1;
                    getData();
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // default Enter handling.
            return false;
        }
    };
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an empty field reloads; e.g. deleting the last character resets content and
            // page and fetches the unfiltered first page.
            if (TextUtils.isEmpty(s.toString())) {
                content = "";
                page = 1;
                getData();
            }

        }
    };


}
