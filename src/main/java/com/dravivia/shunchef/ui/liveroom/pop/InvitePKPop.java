/*
 * A bottom popup where a host picks another host to invite to a PK. An indicator switches the
 * container between three tabs: online hosts, followed hosts and a fixed list of rules. The first
 * two tabs reuse one list view and one adapter, and each network reply replaces the adapter's rows
 * through refresh. A search box sends a keyword query into the same adapter. Tapping a row's
 * invite button passes that row's AnchorBean to the OnPKCallback given at construction, and this
 * class does nothing more with the choice.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.adapter.TabAdapter;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewAdapter;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewHolder;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvitePKPop extends BottomPopupView {
    /**
     * May be null, so the click handler checks it before calling it.
     */
    private OnPKCallback mOnPKCallback;

    public InvitePKPop(Context context, OnPKCallback mOnPKCallback) {
        super(context);
        this.mOnPKCallback = mOnPKCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_invite_pk;
    }

    /**
     * Shared by all three fetch methods, which refresh it from their replies. It must be assigned
     * before any of them runs, which initPopupContent does before its first doGetAnchorList call.
     */
    BaseRecyclerViewAdapter adapter;
    /**
     * Nothing in this class changes page or page_size after this, so every request asks for page 1
     * with 10 rows.
     */
    private int page = 1;
    private int page_size = 10;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        FixedIndicatorView indicator = findViewById(R.id.indicator);
        LinearLayout layout_container = findViewById(R.id.layout_container);
        // Both tab bodies are inflated once with no parent and kept, so tab switches only detach
        // and reattach them.
        View publisher_list_layout = LayoutInflater.from(getContext()).inflate(R.layout.publisher_list_layout, null);
        View publisher_rules_layout = LayoutInflater.from(getContext()).inflate(R.layout.publisher_rules_layout, null);
        RecyclerView recyclerView = (RecyclerView) publisher_list_layout.findViewById(R.id.recycler);
        EditText et_search = publisher_list_layout.findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input that is empty or only whitespace becomes "", and the search is still
                    // sent with that value.
                    String trim = TextUtils.isEmpty(et_search.getText().toString().trim()) ? "" : et_search.getText().toString().trim();
                    doSearch(trim);
                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs after the search starts.
                return false;
            }
        });
        RecyclerView rv_rules = publisher_rules_layout.findViewById(R.id.recycler_rules);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The container is cleared and given the list body, so the popup opens on tab 0 to match
        // the first fetch below.
        layout_container.removeAllViews();
        layout_container.addView(publisher_list_layout);
        rv_rules.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerViewAdapter<AnchorBean, BaseRecyclerViewHolder>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_anchor_list));
            }

            @Override
            protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, AnchorBean anchorBean) {
                ImageLoadUtil.ImageLoad(InvitePKPop.this.getContext(), anchorBean.getAvatar(), (ImageView) holder.getView(R.id.avr));
                // The row shows a fixed Chinese label for the current viewer count, followed by
                // the host's online value.
                holder.setText(R.id.online, "当前观看人数：" + anchorBean.getOnline());
                holder.setText(R.id.user_name, anchorBean.getUsername());
                if (LoginHelper.isLogin()) {
                    // When a user is logged in, the invite button is hidden on the row whose u_id
                    // equals that user's id, so a host cannot invite themself. When no one is
                    // logged in, this line is skipped and the button's visibility is left as it
                    // is.
                    holder.setVisible(R.id.invited, LoginHelper.getUser().getId() != anchorBean.getU_id());
                }
                // The click handler captures this row's anchorBean, so the callback receives the
                // host shown on the tapped row.
                holder.setOnClickListener(R.id.invited, view -> {
                    if (mOnPKCallback != null) {
                        mOnPKCallback.invitedPK(anchorBean);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        doGetAnchorList();
        // This local variable hides the field of the same name. The refresh below fills the rules
        // list, not the host list.
        BaseRecyclerViewAdapter<String, BaseRecyclerViewHolder> adapter = new BaseRecyclerViewAdapter<String, BaseRecyclerViewHolder>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_rules));
            }

            @Override
            protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, String rule) {
                holder.setText(R.id.text, rule);
            }
        };
        rv_rules.setAdapter(adapter);
        // Four fixed rule strings are loaded once here and shown only under tab 2.
        adapter.refresh(new ArrayList<String>() {{
            add("1:主播严禁出现任何低俗，色情，恶意攻击的内容，严禁穿着暴露，严禁挑战任何危险行为。");
            add(" 2:严禁以现金及其他任何可兑换为现金的方式作为pk胜利的一方的“战利品”，严禁恶意诱导用户刷礼物。");
            add(" 3: pk模式下，主播不得以红包或其他任何 可兑换为现金的方式回馈赠送礼物的粉丝或用户。");
            add(" 4:pk模式下，严禁其他任何直接或间接的现金回兑行为。");
        }});
        indicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        int selectColor = Color.parseColor("#34353A");
        int unSelectColor = Color.parseColor("#5D5D5D");
        // Draws the selected-tab bar in selectColor with a height of 6 and a width of 60.
        indicator.setScrollBar(new ColorBar(getContext(), selectColor, 6) {
            {
                setWidth(60);
            }
        });
        indicator.setOnTransitionListener(new OnTransitionTextListener() {
            {
                setColor(selectColor, unSelectColor);
                // Selected tab text is drawn at size 18.2 and unselected tab text at 14.
                setSize(18.2f, 14);
            }
        });
        indicator.setAdapter(new TabAdapter(getContext(), titles));
        // The indexes follow the order of titles. Reordering that list without changing these
        // branches puts the wrong content under a tab.
        indicator.setOnItemSelectListener((selectItemView, select, preSelect) -> {
            // Clearing first keeps only one body in the container. For tab 0 and tab 1 the same
            // list view is re-added.
            layout_container.removeAllViews();
            if (select == 0) {
                layout_container.addView(publisher_list_layout);
                // Every time tab 0 is selected, the list is fetched again. If replies from
                // different tabs overlap, whichever one arrives last sets the rows.
                doGetAnchorList();
            } else if (select == 1) {
                layout_container.addView(publisher_list_layout);
                doGetAnchorListFllaw();
            } else if (select == 2) {
                layout_container.addView(publisher_rules_layout);
            }
        });
    }

    private void doGetAnchorListFllaw() {
        // The followed-hosts query sends the logged-in user's id with the fixed page parameters.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).doGetAnchorListFllaw(new HashMap<String, String>() {{
            put("u_id", LoginHelper.getUser().getId() + "");
            put("page", page + "");
            put("page_size", page_size + "");
        }}), disposable -> {

        }, new BaseSubscriber<PageBean<AnchorBean>>() {
            @Override
            public void onResult(PageBean<AnchorBean> anchorPage) {
                // Replaces all current rows with this page's list rather than appending to them.
                adapter.refresh(anchorPage.getList());
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    private void doGetAnchorList() {
        // Same parameters as the followed query but a different endpoint, which returns online
        // hosts.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getOnlineAnchor(new HashMap<String, String>() {{
            put("u_id", LoginHelper.getUser().getId() + "");
            put("page", page + "");
            put("page_size", page_size + "");
        }}), disposable -> {

        }, new BaseSubscriber<PageBean<AnchorBean>>() {
            @Override
            public void onResult(PageBean<AnchorBean> anchorPage) {
                // Replaces the rows, so results from a previous search or tab are dropped.
                adapter.refresh(anchorPage.getList());
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    private void doSearch(String searStr) {
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getSearchAnchor(new HashMap<String, String>() {{
            // The search sends the keyword under "param" and sends no user id.
            put("param", searStr);
            put("page", page + "");
            put("page_size", page_size + "");
        }}), disposable -> {

        }, new BaseSubscriber<PageBean<AnchorBean>>() {
            @Override
            public void onResult(PageBean<AnchorBean> anchorPage) {
                // Search results fill the same adapter as tabs 0 and 1, and switching tabs
                // replaces them.
                adapter.refresh(anchorPage.getList());
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    /**
     * Implemented by the caller to act on the host chosen for a PK invitation.
     */
    public interface OnPKCallback {
        void invitedPK(AnchorBean anchorBean);
    }

    /**
     * The tab order is given by the position of each title, and indexes 0 to 2 in the selection
     * listener depend on this order.
     */
    private List<String> titles = new ArrayList<String>() {
        {
            add("主播列表");
            add("关注主播");
            add("规则");
        }
    };
}
