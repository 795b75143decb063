/*
 * Drives the personal page. loadData either resets the header to a logged-out state or asks
 * MyPresenter for the profile and the unread sums. The presenter answers through getMyInfoSuccess,
 * getSum, daySignSuccess and showNotApplyDialog. Reloads happen on creation, on pull-to-refresh,
 * when the fragment becomes visible again and on some RxBus event ids. Every menu cell and header
 * button checks login first, then opens a screen, mostly by starting an activity with extras. The
 * unread label adds a server total to a chat count stored locally.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.ui.mall.activity.ShopAddressActivity;
import com.dravivia.shunchef.ui.my.activity.CouponActivity;
import com.dravivia.shunchef.ui.my.activity.LiveRoomMangerActivity;
import com.dravivia.shunchef.ui.my.activity.MessageCenterXActivity;
import com.dravivia.shunchef.ui.my.activity.MyCreationAndDynamicActivity;
import com.dravivia.shunchef.ui.my.activity.MyFansActivity;
import com.dravivia.shunchef.ui.my.activity.MyFocusGroupActivity;
import com.dravivia.shunchef.ui.my.activity.MyGoodActivity;
import com.dravivia.shunchef.ui.my.activity.MyInfoActivity;
import com.dravivia.shunchef.ui.my.activity.MyLikeActivity;
import com.dravivia.shunchef.ui.my.activity.MyMedalActivity;
import com.dravivia.shunchef.ui.my.activity.MyPrizeDrawActivity;
import com.dravivia.shunchef.ui.my.activity.MyRewardActivity;
import com.dravivia.shunchef.ui.my.activity.MyWalletActivity;
import com.dravivia.shunchef.ui.my.activity.OrderCenterActivity;
import com.dravivia.shunchef.ui.my.activity.SetActivity;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MyContract;
import com.dravivia.shunchef.ui.my.presenter.MyPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.HintDialog;
import com.dravivia.shunchef.view.LocationGridView;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.WeakHashMap;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.functions.Action1;

/**
 * 我的: the profile summary with counts, daily sign-in and the menu of the personal screens.
 * The loaded profile is kept in SP as "user_info", which many screens read.
 */
public class MyFragment extends AppBaseFragment<MyContract.Presenter> implements MyContract.View {
    TextView tvUserName;
    TextView tvSign;
    CircleImageView ivAvatar;
    TextView tvMyDynamic;
    TextView tvMyCreation;
    TextView tvFocusCount;
    TextView tvFansCount;
    SmartRefreshLayout refreshMy;
    TextView tvDaySign;
    ImageView ivRole;
    TextView tvRole;
    TextView tv_uid;
    LocationGridView gridView;

    /**
     * Grid positions are indexes into this array, and openMenu's switch uses the same indexes.
     * Reordering entries here therefore means changing openMenu too, and index 5 also gets the
     * unread suffix.
     */
    private static final String[] MENU = {"我的订单", "售后服务", "我的钱包", "优惠券", "我的收藏", "消息中心", "我的勋章",
            "我的打赏", "我的抽奖", "直播管理", "直播商品", "收货地址", "邀请好友", "申请开店"};
    /**
     * This is the copy the adapter shows. refreshUnReadCount edits its entries, while MENU keeps
     * the plain labels that each rebuild starts from.
     */
    private String[] menuText = MENU.clone();
    private ArrayAdapter<String> menuAdapter;
    /**
     * The role of the last loaded profile. It stays 0 until getMyInfoSuccess runs and is passed on
     * to the wallet screen.
     */
    private int role;
    /**
     * The total of the server unread counts from the last getSum. It is reset to 0 when the user
     * is logged out.
     */
    private int serverUnread;

    public MyFragment() {
        super(R.layout.fragment_my);
    }

    @Override
    public void initView(View view) {
        // ButterKnife.bind runs before any view field below is used.
        ButterKnife.bind(this, view);
        // The presenter must exist before loadData is called at the end of this method.
        mPresenter = new MyPresenter(this);
        // The adapter is backed by menuText, so edits to that array appear after
        // notifyDataSetChanged. It is created before the first loadData because refreshUnReadCount
        // returns early while menuAdapter is null.
        menuAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_my_menu, R.id.tv_name, menuText);
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openMenu(position);
            }
        });
        // Only pull-to-refresh is enabled; load-more is turned off.
        refreshMy.setEnableLoadMore(false);
        refreshMy.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void initRxBus() {
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusEvent.class)
                .compose(new SchedulerTransformer<RxBusEvent>())
                .subscribe(new Action1<RxBusEvent>() {
                    @Override
                    public void call(RxBusEvent event) {
                        int id = event.getId();
                        // These ids cause a full reload. 1000001 only redraws the unread suffix
                        // from the stored counts, and any other id is ignored.
                        if (id == 2 || id == 3 || id == 4 || id == 10102 || id == 1000003) {
                            loadData();
                        } else if (id == 1000001) {
                            refreshUnReadCount();
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // refreshMy is still null before the views are bound, so a visibility change that early
        // skips the load.
        if (!hidden && refreshMy != null) loadData();
    }

    private void loadData() {
        // When logged out, no request is made. The header is reset to placeholders and zero
        // counts, and the spinner is stopped here because no presenter callback will stop it.
        if (!LoginHelper.isLogin()) {
            refreshMy.finishRefresh();
            tvUserName.setText("点击登录");
            tvSign.setText("登录后查看更多精彩内容");
            tv_uid.setText("");
            tvRole.setText("");
            ivRole.setVisibility(View.GONE);
            ivAvatar.setImageDrawable(new ColorDrawable(Color.LTGRAY));
            tvFocusCount.setText("0");
            tvFansCount.setText("0");
            tvMyCreation.setText("0");
            tvMyDynamic.setText("0");
            // The server count is cleared so that a later login does not show a stale total before
            // getSum answers.
            serverUnread = 0;
            refreshUnReadCount();
            return;
        }
        // Both requests use the uid stored as an int in SP, and the results come back through
        // separate callbacks. Only getMyInfoSuccess stops the refresh spinner.
        mPresenter.getMyInfo(String.valueOf(SPUtil.getInt("uid")));
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        mPresenter.getSum(params);
    }

    @Override
    public void getMyInfoSuccess(UserInfoBean data) {
        // The spinner stops before the null check, so it also ends when no data arrives.
        refreshMy.finishRefresh();
        if (data == null) return;
        // The profile is cached before the views update, and openMenu reads it back later for the
        // message centre avatar.
        SPUtil.saveObjectToShare("user_info", data);
        role = data.getRole();
        tvUserName.setText(data.getUsername());
        tvSign.setText(TextUtils.isEmpty(data.getSignature()) ? "这个人很懒，什么都没有留下" : data.getSignature());
        tv_uid.setText("ID:" + data.getUid());
        ImageLoadUtil.ImageLoad(getActivity(), data.getAvatar(), ivAvatar);
        // Role 4 shows 达人, role 2 shows 商家 and any other role shows 普通用户. The icon is hidden only
        // for role 1, so role 0 or 3 shows the icon next to the plain label.
        tvRole.setText(role == 4 ? "达人" : role == 2 ? "商家" : "普通用户");
        ivRole.setVisibility(role == 1 ? View.GONE : View.VISIBLE);
        tvFocusCount.setText(String.valueOf(data.getFollow_count()));
        tvFansCount.setText(String.valueOf(data.getFans_count()));
        tvMyCreation.setText(String.valueOf(data.getWorks_count()));
        tvMyDynamic.setText(String.valueOf(data.getTrends_count()));
    }

    @Override
    public void getSum(List<IsReadNumBean> data) {
        // The total is reset before summing, so repeated calls replace it rather than add to it. A
        // null list leaves it at 0.
        serverUnread = 0;
        if (data != null) {
            for (IsReadNumBean bean : data) serverUnread += bean.getNum();
        }
        refreshUnReadCount();
    }

    /**
     * Shows the unread count (server notices plus one-to-one chat) on the 消息中心 cell.
     */
    public void refreshUnReadCount() {
        if (menuAdapter == null) return;
        // A logged-out user always sees no count. For example, 5 from the server plus 3 from chat
        // gives 消息中心(8), and a total of 120 gives 消息中心(99+).
        int count = LoginHelper.isLogin() ? serverUnread + SPUtil.getInt("RONG_UNREAD_COUNT") : 0;
        // The label is rebuilt from MENU each time, so the suffix never stacks.
        menuText[5] = count > 0 ? MENU[5] + "(" + (count > 99 ? "99+" : count) + ")" : MENU[5];
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void daySignSuccess() {
        // Only the label changes; no reload follows.
        tvDaySign.setText("已签到");
    }

    @Override
    public void showNotApplyDialog() {
        HintDialog hintDialog = new HintDialog(getActivity(), new HintDialog.CallBack() {
            @Override
            public void confirm() {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("sign", 21);
                OpenHelper.startActivity(getActivity(), intent);
            }
        });
        hintDialog.show();
        hintDialog.setContent("您还未申请开店，是否前往申请？");
    }

    /**
     * Handles header clicks by view id. A logged-out user is sent to login whatever was tapped,
     * and ids that are not listed do nothing.
     */
    public void onViewClicked(View view) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.unLoginGoToLoginActivity(getActivity());
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_day_sign:
                mPresenter.daySign();
                break;
            case R.id.iv_set:
                OpenHelper.startActivity(getActivity(), SetActivity.class);
                break;
            case R.id.ll_my_info:
                OpenHelper.startActivity(getActivity(), MyInfoActivity.class);
                break;
            case R.id.ll_my_creation:
            case R.id.ll_my_dynamic:
                intent = new Intent(getActivity(), MyCreationAndDynamicActivity.class);
                intent.putExtra("user_id", SPUtil.getInt("uid"));
                // One screen serves both entries: index 0 for ll_my_creation and 1 for
                // ll_my_dynamic.
                intent.putExtra("index", view.getId() == R.id.ll_my_creation ? 0 : 1);
                OpenHelper.startActivity(getActivity(), intent);
                break;
            case R.id.ll_my_focus:
                OpenHelper.startActivity(getActivity(), MyFocusGroupActivity.class);
                break;
            case R.id.ll_my_fans:
                OpenHelper.startActivity(getActivity(), MyFansActivity.class);
                break;
        }
    }

    /**
     * Maps each grid position, which is the MENU index, to a screen. A logged-out tap goes to
     * login instead.
     */
    private void openMenu(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.unLoginGoToLoginActivity(getActivity());
            return;
        }
        Intent intent;
        switch (position) {
            case 0:
            case 1:
                intent = new Intent(getActivity(), OrderCenterActivity.class);
                // Positions 0 and 1 open the same screen, with sign 1 or sign 2.
                intent.putExtra("sign", position + 1);
                OpenHelper.startActivity(getActivity(), intent);
                break;
            case 2:
                intent = new Intent(getActivity(), MyWalletActivity.class);
                // Passes the role from the last profile, or 0 if no profile has loaded.
                intent.putExtra("role", role);
                OpenHelper.startActivity(getActivity(), intent);
                break;
            case 3:
                intent = new Intent(getActivity(), CouponActivity.class);
                intent.putExtra("from", 1);
                OpenHelper.startActivity(getActivity(), intent);
                break;
            case 4:
                OpenHelper.startActivity(getActivity(), MyLikeActivity.class);
                break;
            case 5:
                // Reads the cached profile. If there is none, the message centre opens without the
                // avatar extra.
                UserInfoBean info = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                intent = new Intent(getActivity(), MessageCenterXActivity.class);
                if (info != null) intent.putExtra("avatar", info.getAvatar());
                OpenHelper.startActivity(getActivity(), intent);
                break;
            case 6:
                OpenHelper.startActivity(getActivity(), MyMedalActivity.class);
                break;
            case 7:
                OpenHelper.startActivity(getActivity(), MyRewardActivity.class);
                break;
            case 8:
                OpenHelper.startActivity(getActivity(), MyPrizeDrawActivity.class);
                break;
            case 9:
                OpenHelper.startActivity(getActivity(), LiveRoomMangerActivity.class);
                break;
            case 10:
                OpenHelper.startActivity(getActivity(), MyGoodActivity.class);
                break;
            case 11:
                intent = new Intent(getActivity(), ShopAddressActivity.class);
                intent.putExtra("sign", 1);
                OpenHelper.startActivity(getActivity(), intent);
                break;
            case 12:
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("sign", 11);
                OpenHelper.startActivity(getActivity(), intent);
                break;
            case 13:
                // Nothing opens directly here; what follows depends on the presenter's callback.
                mPresenter.isApplyShop();
                break;
        }
    }
}
