/*
 * Searches products by keyword and shows them in a two-column grid with pull-to-refresh and
 * load-more paging, starting from hot keywords fetched on open. Requests go to
 * SearchProductPresenter as a map of keyword, optional cid and page; results come back through
 * searchProductSuccess and getHotSuccess, which replace or append rows according to the shared
 * page counter. With the isChoice extra the screen works as a picker: a tap marks one row as the
 * only selection and the finish button posts it on EventBus. Otherwise a tap opens that product's
 * details.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.event.SelectProductEvent;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.SearchProductContract;
import com.dravivia.shunchef.ui.mall.presenter.SearchProductPresenter;
import com.dravivia.shunchef.ui.release.adapter.ChoiceProductAdapter;
import com.dravivia.shunchef.view.LaybelLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnorex.commonlibrary.view.ArrowView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class SearchProductActivity extends AppBaseActivity<SearchProductContract.Presenter> implements SearchProductContract.View {
    @Override
    public void initRecyclerView() {

    }

    @Override
    public void initRxBus() {

    }

    @BindView(R.id.refresh_rl)
    SmartRefreshLayout refresRl;
    @BindView(R.id.rv_msg)
    RecyclerView recyclerview;
    @BindView(R.id.iv_back)
    ArrowView arrowView;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.laybeLayout)
    LaybelLayout laybelLayout;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    InputMethodManager manager;
    /**
     * Last submitted query, reused by refresh and load-more; null until a search has been made.
     */
    String keyword;
    /**
     * Category filter from the intent; -1 means none, and then the cid key is left out of the
     * request.
     */
    private int cid;
    /**
     * Page number sent as "pages", starting at 1; reset by a new search or a refresh and raised by
     * load-more.
     */
    private int page = 1;
    private View notDataView;
    private boolean isChoice;
    /**
     * The row picked in picker mode; cleared whenever results arrive, so a selection never
     * outlives the list it came from.
     */
    private ProductBean productBean;
    private ChoiceProductAdapter mAdapter;
    public SearchProductActivity() {
        super(R.layout.activity_search_product);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();

        isChoice=getIntent().getBooleanExtra("isChoice",false);
        cid = getIntent().getIntExtra("cid", -1);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before any use of the bound views below.
        ButterKnife.bind(this);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       // The finish button is shown only in picker mode.
       if (isChoice){
           tvFinish.setVisibility(View.VISIBLE);
       }else {
           tvFinish.setVisibility(View.GONE);
       }
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or space-only input is ignored with no message; a real query restarts
                // paging at page 1.
                if (et_search.getText().toString().trim().length() > 0) {
                    keyword = et_search.getText().toString().trim();
                    page = 1;
                    search(keyword);
                }

            }
        });
        et_search.setOnKeyListener(onKeyListener);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing needs a selection: the chosen product is sent as a SelectProductEvent
                // and the screen closes; with none, a toast asks for one.
                if (productBean!=null) {
                    EventBus.getDefault().post(new SelectProductEvent(productBean));
                    finish();
                }else {
                    ToastUtils.showShort("请选择关联商品");
                }
            }
        });
        // The presenter must exist before getHot at the end of this method and before any search.
        mPresenter = new SearchProductPresenter(this);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new ChoiceProductAdapter(isChoice);
        // 7dp spacing converted to pixels for two columns; false leaves the outer edges unspaced.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(7), false));
        recyclerview.setAdapter(mAdapter);
        // Inflated with the RecyclerView's parent for layout parameters but not attached; the
        // adapter shows it while its data is empty.
        notDataView = getLayoutInflater().inflate(R.layout.inflate_empty_view, (ViewGroup) recyclerview.getParent(), false);
        mAdapter.setEmptyView(notDataView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (isChoice){
                // Every row is cleared before the tapped one is marked, so at most one is
                // selected; for example, tapping row 3 after row 1 leaves only row 3 selected and
                // productBean pointing at it.
                for (ProductBean b : mAdapter.getData()) {
                    b.setSelect(false);
                }
                productBean= mAdapter.getData().get(position);
                mAdapter.getData().get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
                changeFinishState();
            }else {
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                intent.putExtra("id", mAdapter.getData().get(position).getId());
                startActivity(intent);
            }


        });
        refresRl.setEnableRefresh(true);//是否启用下拉刷新功能
        refresRl.setEnableLoadMore(true);//是否启用上拉加载功能
        refresRl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raising page before the request means the answer is appended, because page is no
                // longer 1 in searchProductSuccess.
                page++;
                search(keyword);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                search(keyword);
            }
        });
        // Tapping a hot label fills the box with its text and reuses the search button's handler.
        laybelLayout.setOnItemClickListener(onItemClickListener);
        mPresenter.getHot();
    }

    /**
     * The finish button's selected state follows whether a product is chosen.
     */
    private void changeFinishState(){
        if (productBean!=null){
            tvFinish.setSelected(true);
        }else {
            tvFinish.setSelected(false);
        }
    }
    private LaybelLayout.OnItemClickListener onItemClickListener = new LaybelLayout.OnItemClickListener() {

        @Override
        public void onClick(String userId) {
            // The argument is the label's text; the click then reads the query back from the box,
            // trimmed.
            keyword = userId;
            et_search.setText(keyword);
            tvSearch.performClick();
        }
    };

    void search(String keyword) {
        // A fresh map on each call: keyword always, cid only when set, and the current page.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("keyword", keyword);
        if (cid != -1)
            map.put("cid", cid);
        map.put("pages", page);
        mPresenter.searchProduct(map);
    }

    @Override
    public void searchProductSuccess(List<ProductBean> list) {
        // Any result clears the picker selection, since the rows may just have been replaced.
        productBean=null;
        changeFinishState();
        // Stops whichever spinner is running; a search started from the button has neither.
        if (refresRl.isRefreshing()) {
            refresRl.finishRefresh();
        }
        if (refresRl.isLoading()) {
            refresRl.finishLoadMore();
        }
        // Page 1 replaces the list, later pages are appended to it.
        if (page == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        recyclerview.setVisibility(View.VISIBLE);
        // Once results arrive the hot-keyword area is hidden, and nothing here shows it again.
        llHistory.setVisibility(View.GONE);
    }

    @Override
    public void getHotSuccess(String[] hot) {
        // Copies the array into a list for the label view; an empty array gives no labels.
        List<String> list = new ArrayList<>();
        for (String s : hot) {
            list.add(s);
        }
        laybelLayout.setLables(list, true);
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Same Enter handling as the search button: hide the keyboard on ACTION_DOWN, then
            // click.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(),
                            0);
                }

                tvSearch.performClick();
            }
            return false;
        }
    };
}
