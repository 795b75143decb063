/*
 * Manages the user's blacklist: it loads the list, filters it by username, lets rows be selected,
 * and removes the selected users in one request. dataList holds the full server list and showList
 * the rows on screen. The adapter is given showList, selectMap, the count label and the select-all
 * box. The search icon first switches into search mode and filters on later clicks, and the back
 * control leaves search mode before it finishes the activity. After a removal succeeds, the
 * selection is reset and the list is fetched again.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.my.adapter.BlackAdapter;
import com.dravivia.shunchef.ui.my.bean.BlackBean;
import com.dravivia.shunchef.ui.my.contract.BlackContract;
import com.dravivia.shunchef.ui.my.presenter.BlackPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MyBlackActivity extends AppBaseActivity<BlackContract.Presenter> implements BlackContract.View {
    @BindView(R.id.tv_title)
    TextView tvTilte;
    @BindView(R.id.ll_left)
    View llLeft;
    @BindView(R.id.et_search)
    EditText etSarch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_bottom_menu)
    View llBottomMenu;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_move_black)
    TextView tvMoveBlack;

    BlackAdapter adapter;

    /**
     * Full list from the last fetch; search results are always drawn from it.
     */
    List<BlackBean> dataList = new ArrayList<>();
    /**
     * Rows on screen, shared with the adapter by reference, so each change here is followed by
     * notifyDataSetChanged.
     */
    List<BlackBean> showList = new ArrayList<>();
    /**
     * Selected users keyed by id with the username as value; being a map, a row selected twice is
     * kept once.
     */
    Map<String, String> selectMap = new HashMap<>();
    InputMethodManager manager;

    /**
     * Comma-joined names of the users sent for removal, kept until moveBlacktSuccess shows them in
     * its toast.
     */
    String usernames;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new BlackPresenter(this);
        // LoadSir wraps the list itself, so the empty view replaces the rows; reload fetches the
        // list again for the stored uid.
        mLoadService = LoadSir.getDefault().register(recyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getBlackList(SPUtil.getInt("uid"));
            }
        });
        mPresenter.getBlackList(SPUtil.getInt("uid"));
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        etSarch.setOnKeyListener(onKeyListener);
        adapter = new BlackAdapter(R.layout.item_black, showList, selectMap, tvCount, cbAllSelect);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        cbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all covers only showList, so in search mode it selects just the matches;
                // unchecking clears every selection, including rows hidden by the search.
                if (cbAllSelect.isChecked()) {
                    for (int i = 0; i < showList.size(); i++) {
                        selectMap.put(showList.get(i).getId(), showList.get(i).getUsername());
                        adapter.setSelectMap(selectMap);
                    }
                } else {
                    selectMap.clear();
                    adapter.setSelectMap(selectMap);
                }
                // The label shows the count followed by 人, e.g. three selected users give "3人".
                tvCount.setText(selectMap.size() + "人");
            }
        });

        tvMoveBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMap == null || selectMap.size() == 0) {
                    ToastUtil.toastShortShow(_getContext(), "请选择要移除黑名单的用户");
                    return;
                }
                // Ids and names are joined in the map's iteration order: {"3":"a","7":"b"} may
                // give user_id "3,7" and usernames "a,b", and both strings follow the same order
                // because one loop builds them.
                String key = "";
                usernames = "";
                for (Map.Entry<String, String> entry : selectMap.entrySet()) {
                    String mapKey = entry.getKey();
                    String val = entry.getValue();
                    if (TextUtils.isEmpty(key)) {
                        key = mapKey;
                        usernames = val;
                    } else {
                        key = key + "," + mapKey;
                        usernames = usernames + "," + val;
                    }
                }
                WeakHashMap<String, String> map = new WeakHashMap<>();
                // u_id carries the current user, and user_id carries the comma-joined ids to
                // remove.
                map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                map.put("user_id", key);
                mPresenter.moveBlack(map);
            }
        });
    }

    @Override
    public void initTitleBar() {
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible search box means search mode, so back restores the title, the bottom
                // menu and the full list instead of leaving.
                if (etSarch.getVisibility() == View.VISIBLE) {
                    etSarch.setVisibility(View.INVISIBLE);
                    tvTilte.setVisibility(View.VISIBLE);
                    llBottomMenu.setVisibility(View.VISIBLE);
                    showList.clear();
                    showList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                } else {
                    finish();
                }
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible title means normal mode: the first tap only opens an empty search box,
                // hides the bottom menu and clears the rows, and later taps run the search.
                if (tvTilte.getVisibility() == View.VISIBLE) {
                    etSarch.setText("");
                    etSarch.setVisibility(View.VISIBLE);
                    tvTilte.setVisibility(View.GONE);
                    llBottomMenu.setVisibility(View.GONE);
                    showList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    String searchKey = etSarch.getText().toString();
                    if (TextUtils.isEmpty(searchKey)) {
                        ToastUtil.toastShortShow(_getContext(), "请输入搜索内容");
                        return;
                    } else {
                        showList.clear();
                        for (int i = 0; i < dataList.size(); i++) {
                            BlackBean bean = dataList.get(i);
                            // Matching is a case-sensitive substring test on the username, and
                            // rows keep their dataList order.
                            if (bean.getUsername().contains(searchKey)) {
                                showList.add(bean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (showList.size() == 0) {
                            ToastUtil.toastShortShow(_getContext(), "搜索不到该用户");
                        }
                    }

                }

            }
        });
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) { //修改回车键功能
                // 先隐藏键盘
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(etSarch.getApplicationWindowToken(), 0);
                }
                // Enter reuses the search icon's click handling; returning false lets the key
                // event go on to the view's default handling.
                ivSearch.performClick();
            }
            return false;
        }
    };


    @Override
    public void getBlackListSuccess(List<BlackBean> list) {
        // A null or empty result shows the empty view and empties dataList and showList.
        if (list != null && list.size() > 0) {
            // Both lists are refilled, so any search filter is dropped and the full list is shown.
            mLoadService.showSuccess();
            dataList.clear();
            dataList.addAll(list);
            showList.clear();
            showList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            dataList.clear();
            showList.clear();
            adapter.notifyDataSetChanged();
            mLoadService.showCallback(EmptyCallback.class);
            ((TextView) mLoadService.getLoadLayout().findViewById(R.id.tv_empty)).setText("这里没有人~");
        }
    }

    @Override
    public void moveBlacktSuccess() {
        ToastUtil.toastShortShow(_getContext(), "用户 " + usernames + " 已移出黑名单");
        // The selection and its label are reset by hand before the refetch, so no removed id stays
        // selected.
        cbAllSelect.setChecked(false);
        tvCount.setText("0人");
        selectMap.clear();

        mPresenter.getBlackList(SPUtil.getInt("uid"));

    }

    public MyBlackActivity() {
        super(R.layout.activity_black);
    }
}
