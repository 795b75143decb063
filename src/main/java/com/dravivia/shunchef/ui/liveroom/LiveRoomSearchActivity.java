/*
 * Lets the user search live rooms by keyword. A panel of past-search labels shows while the query
 * is empty, and a paged result list shows otherwise. A search starts from the keyboard enter key
 * or a tapped label; either path stores the text in content, resets page to 1 and calls
 * getSearchList, and the load-more listener reuses content with the next page. When a response
 * arrives, page 1 replaces the list and later pages append to it. Logged-in users get their
 * history loaded at start, new queries added as labels, and a confirmed button that clears history
 * on the server and in the label strip.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.liveroom.adapter.LiveRoomSearchAdapter;
import com.dravivia.shunchef.ui.liveroom.audience.PlayerRoomActivity;
import com.dravivia.shunchef.ui.liveroom.interfa.LiveRoomSearch;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.SearchHistoryBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.EmptyView;
import com.dravivia.shunchef.view.HintDialog;
import com.dravivia.shunchef.view.LaybelLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obnorex.commonlibrary.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoomSearchActivity extends AppBaseActivity<LiveRoomSearch.Presenter> implements LiveRoomSearch.View {

    @BindView(R.id.laybeLayout)
    LaybelLayout laybelLayout;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Last submitted query; load-more requests reuse it, so it holds the query whose pages are on
     * screen.
     */
    private String content;
    
    /**
     * The adapter is given this same list, and the code changes it in place before calling
     * notifyDataSetChanged.
     */
    private List<AnchorBean> resultList;
    LiveRoomSearchAdapter adapter;
    InputMethodManager manager;

    /**
     * Page number sent with each search: set to 1 for a new query and incremented before each
     * load-more request.
     */
    private int page = 1;

    public LiveRoomSearchActivity() {
        super(R.layout.activity_live_room_search);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // Kept so that pressing enter to start a search can also hide the soft keyboard.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

       
        resultList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvResult.setLayoutManager(layoutManager);
        adapter = new LiveRoomSearchAdapter(resultList);
        rvResult.setAdapter(adapter);
        // Shown by the adapter when resultList is empty, for example after a search that returns
        // no rooms.
        adapter.setEmptyView(new EmptyView(_getContext(),"暂无搜索结果哦~~",R.drawable.ic_live_room_search_nodata));
        //设置标签点击 事件
        laybelLayout.setOnItemClickListener(onItemClickListener);
        //设置搜索结果点击事件
        adapter.setOnItemClickListener(onRvClickListener);
        //键盘回车键监听
        etSearch.setOnKeyListener(onKeyListener);
        //键盘输入监听
        etSearch.addTextChangedListener(watcher);
        //加载更多刷新监听
        srlRefresh.setEnableRefresh(false);
        // Pull-to-refresh is off, so only load-more drives paging. After page 1, pulling up
        // requests page 2 of the same content, and the response appends to the list.
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getSearchList(content);
            }
        });

        //加载搜索标签
        if(LoginHelper.isLogin()){
            // History is fetched by the stored uid, so guests start with an empty label strip.
            getSearchHistory();
        }
    }


    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Only the key-down half of enter is handled, so one press starts one search rather
            // than two.
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                //隐藏键盘
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                }
                //开始搜索
                content = etSearch.getText().toString();
                // An empty query is ignored, leaving the current list and page as they were.
                if(!TextUtils.isEmpty(content)){
                    page = 1;
                    getSearchList(content);
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets to
            // handle enter itself.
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
        public void afterTextChanged(Editable editable) {
            //判断当前内容是否为空
            if(TextUtils.isEmpty(editable.toString())){
                //清空列表
                resultList.clear();
                // When the field is cleared, results are dropped and the history panel comes back.
                // Edits that leave text do nothing until enter or a label starts a search.
                adapter.notifyDataSetChanged();

                llHistory.setVisibility(View.VISIBLE);
                rvResult.setVisibility(View.GONE);
            }
        }
    };


    //标签点击
    private LaybelLayout.OnItemClickListener onItemClickListener = new LaybelLayout.OnItemClickListener() {
        @Override
        public void onClick(String txt) {
            // A tapped label runs as a fresh search of its text, and the view switches to the
            // result list before the response arrives.
            llHistory.setVisibility(View.GONE);
            rvResult.setVisibility(View.VISIBLE);
            content = txt;
            page = 1;
            getSearchList(content);
        }
    };

    //item点击
    private BaseQuickAdapter.OnItemClickListener onRvClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Guests are sent to login instead. Logged-in users open the player with the tapped
            // AnchorBean passed as the parcelable extra roomInfo.
            if(LoginHelper.isLogin()){
                Intent intent = new Intent(getMe(), PlayerRoomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("roomInfo", resultList.get(position));
                intent.putExtras(bundle);
                OpenHelper.startActivity(getMe(), intent);
            }else{
                LoginHelper.unLoginGoToLoginActivity(getMe());
            }

        }
    };


    //获取搜索结果
    private void getSearchList(String content) {
        // The request map holds the text as param, u_id only when logged in, and page plus a fixed
        // page_size of 10 to select the slice.
        Map<String, Object> map = new HashMap<>();
        map.put("param", content);
        if(LoginHelper.isLogin()){
            map.put("u_id", SPUtil.getInt("uid"));
        }
        map.put("page", page);
        map.put("page_size", 10);
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).search(map), new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }, new BaseSubscriber<PageBean<AnchorBean>>() {
            @Override
            public void onResult(PageBean<AnchorBean> anchorPage) {
                // Stops whichever refresh or load-more animation is running, since either one may
                // have led to this request.
                if(srlRefresh.isRefreshing()){
                    srlRefresh.finishRefresh();
                }
                if(srlRefresh.isLoading()){
                    srlRefresh.finishLoadMore();
                }

                //将搜索内容记录到搜索标签中
                if(LoginHelper.isLogin()){
                    // The contains check adds each query as a label only once, keeping duplicates
                    // out of the strip.
                    if(!laybelLayout.getData().contains(content)){
                        laybelLayout.addLabel(content);
                    }
                }

                llHistory.setVisibility(View.GONE);
                rvResult.setVisibility(View.VISIBLE);

                // Page 1 means a new query, so the old results are replaced; later pages are
                // appended.
                if(page == 1){
                    resultList.clear();
                }

                if(anchorPage.getList().size()>0){
                    resultList.addAll(anchorPage.getList());
                }
                adapter.notifyDataSetChanged();
                // An empty page turns load-more off. For example, if page 3 has no rooms, paging
                // stops until a later search returns results.
                srlRefresh.setEnableLoadMore(anchorPage.getList().size() > 0);
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }


    //获取搜索历史
    private void getSearchHistory() {
        // Fetches the user's saved queries and shows their content strings as labels. A null or
        // empty reply leaves the strip unchanged.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getSearchHistory(SPUtil.getInt("uid")), new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }, new BaseSubscriber<List<SearchHistoryBean>>() {
            @Override
            public void onResult(List<SearchHistoryBean> searchHistoryBeans) {
                if(searchHistoryBeans != null && searchHistoryBeans.size()>0){
                    List<String> searchList = new ArrayList<>();
                    for(SearchHistoryBean bean : searchHistoryBeans){
                        searchList.add(bean.getContent());
                    }

                    laybelLayout.setLables(searchList,false);
                }

            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }


    //清空搜索历史
    private void deleteSearchHistory() {
        // Clears history on the server for the stored uid, then empties the label strip once the
        // request succeeds.
        HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).deleteSearch(SPUtil.getInt("uid")), new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }, new BaseSubscriberPost() {
            @Override
            public void onResult(Object o) {
                ToastUtil.toastLongShow(_getContext(),"清空成功");
                laybelLayout.removeAll();
            }

            @Override
            public void onParamsEmpty() {
                // A reply with empty params counts as success, so the toast still shows and the
                // labels are still cleared.
                onResult(null);
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }



    /**
     * Cancel closes the screen. Delete asks for confirmation through HintDialog and only then
     * calls deleteSearchHistory; guests are sent to login instead.
     */
    @OnClick({R.id.cancel, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.tv_delete:
                //清除搜索记录
                if(LoginHelper.isLogin()){
                    HintDialog hintDialog = new HintDialog(_getContext(), new HintDialog.CallBack() {
                        @Override
                        public void confirm() {
                            deleteSearchHistory();
                        }
                    });
                    hintDialog.show();
                    hintDialog.setContent("确定清空所有搜索记录？");
                }else{
                        LoginHelper.unLoginGoToLoginActivity(getMe());
                }

                break;
        }
    }
}
