package com.dravivia.shunchef.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.event.GoMallEvent;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.thirdpush.ThirdPushTokenMgr;
import com.dravivia.shunchef.ui.find.fragment.FindFragment;
import com.dravivia.shunchef.ui.home.HomeFragment;
import com.dravivia.shunchef.ui.liveroom.ChatActivity;
import com.dravivia.shunchef.ui.liveroom.IDAuthActivity;
import com.dravivia.shunchef.ui.liveroom.LiveRoomPreviewActivity;
import com.dravivia.shunchef.ui.liveroom.bean.LiveSettingBean;
import com.dravivia.shunchef.ui.liveroom.bean.UserSig;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.IMLVBLiveRoomListener;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.MLVBLiveRoom;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.PreventFastClickUtil;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AnchorInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AudienceInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.LoginInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.main.contract.MainContract;
import com.dravivia.shunchef.ui.main.presenter.MainPresenter;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.fragment.MallFragment;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.fragment.MyFragment;
import com.dravivia.shunchef.ui.release.ReleaseCreationActivity;
import com.dravivia.shunchef.ui.release.ReleaseDynamicActivity;
import com.dravivia.shunchef.util.InstallUtil;
import com.dravivia.shunchef.util.LocationUtils;
import com.dravivia.shunchef.util.NotificationUtils;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.chat.ChatUtils;
import com.dravivia.shunchef.view.BottomBar;
import com.dravivia.shunchef.view.FirstStartDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.obnorex.commonlibrary.base.BaseApplication;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Hosts the four main tabs and listens for IM messages, customer-service unread counts and
 * live-room errors to keep the badge, notifications and login state current.
 */
public class MainActivity extends AppBaseActivity<MainContract.Presenter> implements MainContract.View, BottomBar.OnMenuSelectedListener, TIMMessageListener {


    @BindView(R.id.tv_shop_cart_count)
    TextView tvCount;
    BottomBar bottomBar;
    HomeFragment homeFragment;
    FindFragment findFragment;
    MallFragment mallFragment;
    @BindView(R.id.comm_menu_fifth_iv)
    ImageView ivIssue;

    MyFragment myFragment;
    List<Fragment> fragmentList;
    private FragmentManager fm;
    /**
     * Placeholder so the first showFragment call has something to hide; it is never added to the
     * fragment manager.
     */
    private Fragment currentFragment = new Fragment();
    int read_collect;
    int read_comment;
    int read_supportw;
    int read_sys;
    private UnreadCountChangeListener unreadCountChangeListener;

    public MainActivity() {
        super(R.layout.activity_main, true);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        // Event 1000002 selects bottom-bar page 1 and 1000004 page 2. Both are BottomBar menu
        // indices as used in onMenuSelected (1 is mall, 2 is find), not fragmentList indices.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusEvent.class).compose(new SchedulerTransformer<RxBusEvent>()).subscribe(new Action1<RxBusEvent>() {
            @Override
            public void call(RxBusEvent rxBusEvent) {
                if (rxBusEvent.getId() == 1000002) {
                    bottomBar.setPage(1);
                } else if (rxBusEvent.getId() == 1000004) {
                    bottomBar.setPage(2);
                }
            }
        });

        ButterKnife.bind(this);
        tencentLogin();
        // When a "url" extra is present, a "share" MallBannerBean extra must also be present.
        // getN_login() == 1 means the page needs a logged-in user. The same intent, with all its
        // extras, is redirected to WebViewActivity.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            MallBannerBean mallBannerBean = getIntent().getParcelableExtra("share");
            if (mallBannerBean.getN_login() == 1) {
                if (LoginHelper.isLogin()) {
                    Intent intent = getIntent();
                    intent.setClass(_getContext(), WebViewActivity.class);
                    startActivity(intent);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
            } else {
                Intent intent = getIntent();
                intent.setClass(_getContext(), WebViewActivity.class);
                startActivity(intent);
            }
        }
        C2CChatManagerKit.getInstance().setOnNewMessageListener(onNewMessageListener);
        ivIssue.setOnClickListener(view -> {
            new XPopup.Builder(getMe()).asCustom(new BottomPopupView(getMe()) {
                @Override
                protected int getImplLayoutId() {
                    return R.layout.activity_release;
                }

                @Override
                protected void initPopupContent() {
                    super.initPopupContent();
                    //发布
                    findViewById(R.id.tv_release_creation).setOnClickListener(view -> {
                        // Inside the popup, getMe() and findViewById refer to the popup, so the
                        // guard and login check run per click.
                        if (PreventFastClickUtil.isTimeEnabled()) {
                            if (LoginHelper.isLogin()) {
                                dismiss();
                                OpenHelper.startActivity(getMe(), ReleaseCreationActivity.class);
                            } else {
                                LoginHelper.unLoginGoToLoginActivity(getMe());
                            }
                        }
                    });
                    //动态
                    findViewById(R.id.tv_release_dynamic).setOnClickListener(view -> {
                        if (PreventFastClickUtil.isTimeEnabled()) {
                            if (LoginHelper.isLogin()) {
                                dismiss();
                                OpenHelper.startActivity(getMe(), ReleaseDynamicActivity.class);
                            } else {
                                LoginHelper.unLoginGoToLoginActivity(getMe());
                            }
                        }
                    });
                    //直播
                    findViewById(R.id.tv_release_publish).setOnClickListener(view -> {
                        if (PreventFastClickUtil.isTimeEnabled()) {
                            if (LoginHelper.isLogin()) {
                                // Going live needs cached user info with an ID card number.
                                // Without it the user is sent to ID verification and the popup
                                // stays open.
                                UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                                if (userInfoBean == null) return;
                                String idcard = userInfoBean.getIdcard();
                                if (TextUtils.isEmpty(idcard)) {
                                    OpenHelper.startActivity(getMe(), IDAuthActivity.class);
                                } else {
                                    dismiss();
                                    OpenHelper.startActivity(getMe(), LiveRoomPreviewActivity.class);
                                }
                            } else {
                                LoginHelper.unLoginGoToLoginActivity(getMe());
                            }
                        }
                    });
                    findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
                }
            }).show();

        });
        mPresenter = new MainPresenter(this);
        // bottomBar must exist before initFragment, which calls setPage.
        bottomBar = new BottomBar(this, this);
        // initFragment must run before getLocation, whose callbacks call homeFragment.setLocation.
        initFragment();
        // 首次启动：同意用户协议和隐私政策后才继续使用，不同意则退出
        if (!"1".equals(SPUtil.getString("agree_rule"))) {
            new FirstStartDialog(this, yes -> {
                SPUtil.saveString("agree_rule", yes ? "1" : "0");
                if (!yes) finish();
            }).show();
        }
        getLocation();
        TIMManager.getInstance().addMessageListener(this);
        // The listener only ever shows the badge. Hiding it is left to getSum.
        Unicorn.addUnreadCountChangeListener(unreadCountChangeListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                SPUtil.saveInt("QIYU_UNREAD_COUNT", count);
                RxBus.getDefault().post(new RxBusEvent(1000001, "messageCount"));
                if (count > 0) {
                    tvCount.setVisibility(View.VISIBLE);
                }
            }
        }, true);

    }


    /**
     * Fetches a user signature from the server, then logs into the live-room SDK. Does nothing
     * when logged out, when the user is missing, or when the signature is empty.
     */
    private void tencentLogin() {
        if (!LoginHelper.isLogin()) {
            return;
        }

        UserBean userBean = LoginHelper.getUser();
        if (userBean == null) return;
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserSig(userBean.getId() + ""), disposable -> {
        }, new BaseSubscriber<UserSig>() {
            @Override
            public void onDissmissDialog() {

            }

            @Override
            public void onResult(UserSig data) {
                if (data == null) return;
                String userSig = data.getUser_sig();
                if (TextUtils.isEmpty(userSig)) {
                    return;
                }
                MLVBLiveRoom liveRoom = MLVBLiveRoom.sharedInstance(getMe());
                //1. 填入sdkAppID
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.sdkAppID = 0;
                //2. 填入用户ID（由您的服务器提供）
                loginInfo.userID = userBean.getId() + "";
                //3. 填入用户签名（由您的服务器提供）
                loginInfo.userSig = userSig;
                loginInfo.userName = userBean.getUsername();
                if (TextUtils.isEmpty(loginInfo.userName)) {
                    // Falls back to the numeric user ID when the user has no username.
                    loginInfo.userName = loginInfo.userID;
                }
                loginInfo.userAvatar = userBean.getAvatar();

                //4. 请求登录 SDK
                liveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        //第三方推送，推送Token设置到SDK
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(SPUtil.getString("CID"));
                        //再把token设置到TIM
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                        ChatUtils.getChatUnReadCount();
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });

            }
        });
    }

    /**
     * Runs only after getRealLocation's request code 201 is granted. The district is stored as the
     * area of the cached "LOCATION" address.
     */
    @PermissionSuccess(requestCode = 201)
    public void doSuccess() {
        LocationUtils.getInstance().getLoacattion(new LocationUtils.OnLocationChangedListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();
                ShopAddressBean bean = new ShopAddressBean();
                bean.setProvince(province);
                bean.setCity(city);
                bean.setArea(district);
                SPUtil.saveObjectToShare("LOCATION", bean);
                homeFragment.setLocation(bean.getArea());
            }

            @Override
            public void onFail(int errCode, String errInfo) {

            }
        });
    }

    /**
     * TIM UIKit path: a system notification is posted only while the app is in the background.
     */
    private ChatManagerKit.OnNewMessageListener onNewMessageListener=new ChatManagerKit.OnNewMessageListener() {
        @Override
        public void onNewMessage(MessageInfo msg, String userId) {
            //判断应用是否在后台
            if (!NotificationUtils.isBackground(_getContext())) {
                return;
            }
            notifyToChat(msg,userId);
        }
    };


    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // While a ChatActivity is open, the unread count is left alone and no notification is
        // posted.
        if (BaseApplication.getInstance().getActivityManager().getActivity(ChatActivity.class) != null) return false;
        int unReadCount = SPUtil.getInt("RONG_UNREAD_COUNT");
        // Each C2C message in the batch adds one to the stored count; other conversation types add
        // nothing. Example: stored 3, batch of 2 C2C and 1 group message gives 5.
        for (TIMMessage timMessage : msgs) {
            if (TIMConversationType.C2C == timMessage.getConversation().getType()) {
                unReadCount++;
            }
        }
        SPUtil.saveInt("RONG_UNREAD_COUNT", unReadCount);
        if (myFragment != null) {
            myFragment.refreshUnReadCount();
        }
        // A zero count gives no local reason for the badge, so the server sums decide it through
        // getSum.
        if (unReadCount > 0) {
            tvCount.setVisibility(View.VISIBLE);
        } else {
            WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
            if (LoginHelper.isLogin())
                mPresenter.getSum(params);
        }
        //判断应用是否在后台
        if (!NotificationUtils.isBackground(_getContext())) {
            return false;
        }
        if (msgs != null && msgs.size() > 0) {
            for (TIMMessage msg : msgs) {
                if (msg.getConversation().getType() == TIMConversationType.C2C) {
                    // Typing indicators never produce a notification.
                    if (!MessageInfoUtil.isTyping(msg)) {
                        List<MessageInfo> list = MessageInfoUtil.TIMMessage2MessageInfo(msg, false);
                        for (MessageInfo messageInfo : list) {
                            notifyToChat(messageInfo, msg.getSender());
                        }
                    }
                }
            }
        }
        // Always returns false, so the messages are not marked as consumed and other TIM listeners
        // still receive them.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TIMManager.getInstance().removeMessageListener(this);
        Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, false);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMallEvent(GoMallEvent event) {
        bottomBar.setPage(1);
    }

    /**
     * List order is home, find, mall, my. It differs from the menu positions in onMenuSelected.
     */
    public void initFragment() {
        fragmentList = new ArrayList<>();
        homeFragment = new HomeFragment();
        findFragment = new FindFragment();
        mallFragment = new MallFragment();
        myFragment = new MyFragment();

        fragmentList.add(homeFragment);//"首页"
        fragmentList.add(findFragment);// "发现"
        fragmentList.add(mallFragment);
        fragmentList.add(myFragment);//"我的"
        // The start page is chosen through the bottom bar so that onMenuSelected performs the
        // first showFragment.
        bottomBar.setPage(1);
    }

    public void refreshMallList() {
        if (mallFragment != null) {
            mallFragment.reFreshList();
        }
    }

    //替换fragment
    private void showFragment(Fragment to) {
        if (currentFragment != to) {
            if (fm == null) {
                fm = getSupportFragmentManager();
            }
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = to;
            if (!to.isAdded()) {
                // commitAllowingStateLoss lets a switch triggered after the state is saved, for
                // example from an event, go through without an exception.
                transaction
                        .add(R.id.fl_home_container, to)
                        .show(to)
                        .commitAllowingStateLoss();
            } else {
                transaction
                        .show(to)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onMenuSelected(int position) {

        // Position 1 shows the mall and 2 shows find, matching the RxBus page ids in initView.
        switch (position) {
            case 0:
                showFragment(homeFragment);
                break;
            case 1:
                showFragment(mallFragment);
                break;
            case 2:
                showFragment(findFragment);
                break;
            case 3:
                showFragment(myFragment);
                break;
        }
    }

    /**
     * Neither super nor the fragment manager saves anything here. On recreation no fragments are
     * restored, and initFragment builds new ones.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Live settings, unread sums and the live-room listener are refreshed on every resume.
        // setListener replaces any listener set earlier.
        reauestLiveSetting();
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        if (LoginHelper.isLogin())
            mPresenter.getSum(params);
        MLVBLiveRoom.sharedInstance(this).setListener(new IMLVBLiveRoomListener() {

            @Override
            public void onDebugLog(String log) {

            }

            @Override
            public void onError(int errCode, String errInfo, Bundle extraInfo) {
                // Error -7 clears the stored user, login flag, uid and token before anything else.
                // Then it broadcasts logout (RxBus id 4), leaves the live room and customer
                // service, and opens login.
                if (errCode == -7) {
                    ToastUtils.showShort("您的账号已在其他地方登录，您被迫下线。");
                    SPUtil.saveObjectToShare("user", null);
                    SPUtil.saveString("isLogin", "0");
                    SPUtil.saveInt("uid", 0);
                    SPUtil.saveString("token", "");
                    RxBus.getDefault().post(new RxBusEvent(4, "logout"));
                    MLVBLiveRoom.sharedInstance(getMe()).logout();
                    Unicorn.logout();
                    OpenHelper.startActivity(MainActivity.this, LoginActivity.class);
                }
            }

            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

            }

            @Override
            public void onRoomDestroy(String roomID) {

            }

            @Override
            public void onAnchorEnter(AnchorInfo anchorInfo) {

            }

            @Override
            public void onAnchorExit(AnchorInfo anchorInfo) {

            }

            @Override
            public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

            }

            @Override
            public void onKickoutJoinAnchor() {

            }

            @Override
            public void onRequestRoomPK(AnchorInfo anchorInfo) {

            }

            @Override
            public void onQuitRoomPK(AnchorInfo anchorInfo) {

            }

            @Override
            public void onAudienceEnter(AudienceInfo audienceInfo) {

            }

            @Override
            public void onAudienceExit(AudienceInfo audienceInfo) {

            }

            @Override
            public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {

            }

            @Override
            public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String msg, String extInfo, String extra) {

            }

            @Override
            public void onReceiveGiftCount(String totalNum) {

            }

            @Override
            public void onForceOffline(String message) {
                onError(-7, message, null);
            }

        });
    }

    private void reauestLiveSetting() {
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).reauestLiveSetting(), disposable -> {
        }, new BaseSubscriber<LiveSettingBean>() {
            @Override
            public void onDissmissDialog() {
            }

            @Override
            public void onResult(LiveSettingBean data) {
                //直播设置
                if (data != null) {
                    SPUtil.saveObjectToShare(getMe(), "live_setting", data);
                }
            }
        });
    }

    /**
     * data must hold at least four entries, in order: collect, comment, support, system. Fewer
     * throws IndexOutOfBoundsException. The badge is hidden only when all four counts are zero.
     */
    @Override
    public void getSum(List<IsReadNumBean> data) {
        read_collect = data.get(0).getNum();
        read_comment = data.get(1).getNum();
        read_supportw = data.get(2).getNum();
        read_sys = data.get(3).getNum();
        if (data.get(0).getNum() == 0) {
            if (data.get(1).getNum() == 0) {
                if (data.get(2).getNum() == 0) {
                    if (data.get(3).getNum() == 0) {
                        tvCount.setVisibility(View.GONE);
                    } else {
                        tvCount.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                }
            } else {
                tvCount.setVisibility(View.VISIBLE);
            }
        } else {
            tvCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 201 routes the grant to doSuccess. A denial leaves the location unset.
     */
    private void getRealLocation() {
        PermissionGen.with(this)
                .addRequestCode(201)
                .permissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .request();
    }

    /**
     * The server's default address is preferred when logged in. Device location is used when
     * logged out, when the address is null, or when the request fails.
     */
    public void getLocation() {
        if (LoginHelper.isLogin()) {
            HttpManager.api.getDefaultAddress().compose(RxHelper.handleResult()).subscribe(new DefaultSubscriber<ShopAddressBean>(_getContext()) {
                @Override
                protected void _onNext(ShopAddressBean shopAddressBean) {
                    if (shopAddressBean != null) {
                        SPUtil.saveObjectToShare("LOCATION", shopAddressBean);
                        homeFragment.setLocation(shopAddressBean.getArea());
                    } else {
                        getRealLocation();
                    }
                }

                @Override
                protected void _onError(Throwable e) {
                    getRealLocation();
                }

                @Override
                protected void _onCompleted() {

                }

            });
        } else {
            getRealLocation();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == InstallUtil.UNKNOWN_CODE) {
            if (homeFragment != null) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Builds a preview per type: the text body for type 0, and a bracketed label for image (32),
     * voice (48), video (64) and file (80). Any other type gives an empty preview.
     */
    private void notifyToChat(MessageInfo msg, String from) {
        String message = "";
        if (msg.getMsgType() == 0) {
            message = msg.getExtra().toString();
        } else if (msg.getMsgType() == 32) {
            message = "【图片】";
        } else if (msg.getMsgType() == 48) {
            message = "【语音】";
        } else if (msg.getMsgType() == 64) {
            message = "【视频】";
        } else if (msg.getMsgType() == 80) {
            message = "【文件】";
        }
        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(from);
        // No notification is posted if the sender's profile is not in the local cache.
        if (timUserProfile == null) return;
        String username = timUserProfile.getNickName();
        if (TextUtils.isEmpty(username)) {
            username = from;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(from);
        chatInfo.setChatName(username);
        chatInfo.setTopChat(false);
        // from must be a numeric user ID; otherwise parseInt throws NumberFormatException. It is
        // also the notification id, so a newer message from the same sender takes that sender's
        // slot.
        NotificationUtils notificationUtils = new NotificationUtils(this,
                Integer.parseInt(from), "Message", R.mipmap.ic_launcher, username,
                message);
        Intent intent = new Intent(_getContext(), ChatActivity.class);
        intent.putExtra("SENDER", from);
        intent.putExtra("CHATNAME", username);
        // NEW_TASK lets the notification start ChatActivity from outside an existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationUtils.notified(intent);
    }
}
