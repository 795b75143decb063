/*
 * Runs the anchor side of a live broadcast. It starts the camera preview, creates a room through
 * MLVBLiveRoom and overlays chat, danmaku, gift effects, audience avatars and the activity
 * widgets. initView binds the views and starts the preview, then startPublish creates the room; on
 * success initRoomInfo stores RoomInfo in mRoomInfo, which many later click handlers read. Room
 * events arrive through the IMLVBLiveRoomListener callbacks, which append ChatEntity rows to
 * mChatListAdapter and feed the PK scores. Linked PK runs on three flags (mPendingPKReq,
 * mIsBeingLinkPK, mIsPKing) through joinPK, beginCountdownPk and pkCFTime, and back out through
 * stopLinkPK. Every request made here passes its Disposable to addSubscribe, and onDestroy clears
 * them together.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.config.ShareUtil;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.ui.home.bean.RoomFinishInfoBean;
import com.dravivia.shunchef.ui.liveroom.adapter.ChatListAdapter;
import com.dravivia.shunchef.ui.liveroom.adapter.RunkListAdapter;
import com.dravivia.shunchef.ui.liveroom.bean.ChatEntity;
import com.dravivia.shunchef.ui.liveroom.bean.GiftBean;
import com.dravivia.shunchef.ui.liveroom.bean.LiveSettingBean;
import com.dravivia.shunchef.ui.liveroom.bean.LuckGift;
import com.dravivia.shunchef.ui.liveroom.bean.RoomChatBean;
import com.dravivia.shunchef.ui.liveroom.bean.ViolationInfoBean;
import com.dravivia.shunchef.ui.liveroom.danmu.Danmu;
import com.dravivia.shunchef.ui.liveroom.danmu.DanmuControl;
import com.dravivia.shunchef.ui.liveroom.interfa.ILiveRoom;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.IMLVBLiveRoomListener;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.MLVBLiveRoom;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.FilterUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.PreventFastClickUtil;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AnchorInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AudienceInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.LuckDrawBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RedPacketBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RoomInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RunkBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.SendGiftResponseBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.UserProductBean;
import com.dravivia.shunchef.ui.liveroom.pop.GiftBagPop;
import com.dravivia.shunchef.ui.liveroom.pop.GiftGuessResultPop;
import com.dravivia.shunchef.ui.liveroom.pop.GoodListPop;
import com.dravivia.shunchef.ui.liveroom.pop.HourListPop;
import com.dravivia.shunchef.ui.liveroom.pop.InputBoxPop;
import com.dravivia.shunchef.ui.liveroom.pop.InvitePKPop;
import com.dravivia.shunchef.ui.liveroom.pop.PeopleInfoPop;
import com.dravivia.shunchef.ui.liveroom.pop.RedPacketPop;
import com.dravivia.shunchef.ui.liveroom.pop.RedPacketResultPop;
import com.dravivia.shunchef.ui.liveroom.pop.SendRedPacketPop;
import com.dravivia.shunchef.ui.liveroom.pop.SharePop;
import com.dravivia.shunchef.ui.liveroom.presenter.LiveRoomPresenter;
import com.dravivia.shunchef.ui.liveroom.util.FormatUtils;
import com.dravivia.shunchef.ui.liveroom.util.MessageDialog;
import com.dravivia.shunchef.ui.liveroom.util.SoftKeyBoardListener;
import com.dravivia.shunchef.ui.liveroom.util.SvgaUtils;
import com.dravivia.shunchef.ui.liveroom.util.avatarview.OverLapViewGroup;
import com.dravivia.shunchef.ui.liveroom.util.countdown.StringUtil;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.DensityUtils;
import com.dravivia.shunchef.util.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.opensource.svgaplayer.SVGAImageView;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tianyue88.recycleradapter_lib.OnItemClickListener;
import com.tianyue88.recycleradapter_lib.layoutmanager.VSpaceItemDecoration;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.DataFormatUtil;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * The activity is its own soft-keyboard listener and its own live room listener, so room events
 * and keyboard changes land in the methods below. startPublish registers it on mLiveRoom, and
 * stopPublish clears that registration.
 */
public class LiveRoomActivity extends AppBaseActivity<ILiveRoom.Presenter> implements ILiveRoom.View, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, IMLVBLiveRoomListener, LifecycleOwner {
    //svga特效
    @BindView(R.id.svga)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.chat_room_layout)
    FrameLayout chat_room_layout;
    @BindView(R.id.chat_recycler)
    RecyclerView chat_recycler;
    @BindView(R.id.danmaku_view)
    IDanmakuView danmakuView;
    /**
     * Created in initView only after login and stored user info are found. Until then it stays
     * null, which is why onStop, onResume and onDestroy check it before use.
     */
    DanmuControl mDanmuControl;
    //连麦
    @BindView(R.id.video_left)
    TXCloudVideoView mVideoViewLeft;        // 左视频画面
    @BindView(R.id.video_right)
    TXCloudVideoView mVideoViewRight;       // 右视频画面
    @BindView(R.id.layout_pk)
    LinearLayout mLayoutPk;             // PK状态布局
    @BindView(R.id.amount_location)
    TextView amount_location;             // 累积收金额
    @BindView(R.id.keyboard_height)
    TextView keyboardHeight;
    @BindView(R.id.more_action)
    TextView moreAction;
    /**
     * Built in initView only for a logged-in user. The goods-list branch uses it to show the
     * selling rule texts.
     */
    MessageDialog mMessageDialogWithTitle;
    @BindView(R.id.action_fram)
    RelativeLayout action_fram;
    //聊天列表
    ChatListAdapter mChatListAdapter;
    //房间信息
    RoomInfo mRoomInfo;
    //观众头像列表
    @BindView(R.id.oval_lap)
    OverLapViewGroup ovalLap;
    /**
     * Its text comes from RxBus events with id 5546, handled in initRxBus.
     */
    @BindView(R.id.hour_runk_text)
    TextView hour_runk_text;
    //小时榜
    HourListPop hourListPop;
    @BindView(R.id.guess_gift)
    LinearLayout guessGift;
    @BindView(R.id.get_packet)
    LinearLayout getPacket;
    @BindView(R.id.publisher_avr)
    ImageView mPublisherAvr;
    @BindView(R.id.publisher_name)
    TextView mPublisherName;

    @BindView(R.id.aud_count)
    TextView aud_count;
    @BindView(R.id.sub_face)
    ImageView sub_face;
    private BasePopupView inputBox;
    @BindView(R.id.loading_background_pk)
    FrameLayout loading_background_pk;
    @BindView(R.id.loading_imageview_pk)
    ImageView loading_imageview_pk;
    @BindView(R.id.pk_progress)
    ProgressBar pk_progress;
    @BindView(R.id.left_pk_score)
    TextView left_pk_score;
    @BindView(R.id.right_pk_score)
    TextView right_pk_score;
    @BindView(R.id.tv_pk_time)
    TextView tv_pk_time;
    @BindView(R.id.tv_pk_title)
    TextView tv_pk_title;
    @BindView(R.id.iv_left)
    TextView iv_left;
    @BindView(R.id.iv_right)
    TextView iv_right;
    @BindView(R.id.tv_red_packet)
    TextView tv_red_packet;

    BasePopupView popGetGuess;
    /**
     * Keeps the grab popup opened by getRedPacket when the packet is open and not yet received.
     */
    private BasePopupView popGetRedPacket;
    private BasePopupView popPeopleInfo;
    private BasePopupView moreActionPop;
    /**
     * Created by startTimer after the room is created. Its task advances mSecond once a second.
     */
    private Timer mBroadcastTimer;
    private BroadcastTimerTask mBroadcastTimerTask;
    @BindView(R.id.tv_gift_packet)
    TextView tv_gift_packet;
    //PK请求相关弹窗
    private BasePopupView popRecePk;
    private BasePopupView popSendPk;
    private BasePopupView popWaitePk;

    //退出直播确认框
    private BasePopupView exitPop;

    //直播结束统计
    private BasePopupView finishDetailsPop;

    // 视频预览view
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;                  //预览视图

    /**
     * Created lazily by addSubscribe, so it stays null until the first request is registered.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Fetched in initView from MLVBLiveRoom.sharedInstance for logged-in users only. The lifecycle
     * callbacks check it for null because it can still be unset there.
     */
    protected MLVBLiveRoom mLiveRoom;

    /**
     * Every startLocalPreview call passes this value, so restarting the preview on resume, on PK
     * start and on PK end keeps the camera chosen with switch_cam. Its default comes from the
     * intent extra "isFront".
     */
    private boolean isFront = true;
    private String roomName;//房间名称
    private String faceUrl;
    /**
     * One timer slot shared by the PK scoring phase and the punishment phase. When pkCFTime
     * starts, it replaces the scoring timer, so a cancel in stopLinkPK or onDestroy stops
     * whichever phase is running.
     */
    private CountDownTimer mCountDownTimer;// PK计时器
    private CountDownTimer mRedTimer;// 红包计时器
    private CountDownTimer mGiftTimer;// 抽奖计时器

    /**
     * Bound to the main thread in initView. onRequestRoomPK uses it for the ten-second timeout of
     * an incoming PK invite.
     */
    private Handler mHandler;

    private LayoutInflater mInflater;

    // 是否处于连麦PK状态
    private boolean mIsBeingLinkPK = false;

    /**
     * True only during the scoring phase. beginCountdownPk's onFinish clears it while
     * mIsBeingLinkPK stays true through the punishment phase. Gifts add to the PK score only while
     * both flags are true.
     */
    private boolean mIsPKing = false;

    /**
     * Set while an outgoing PK request waits for an answer and while an incoming invite popup is
     * open. onRequestRoomPK refuses new invites while it is set.
     */
    private boolean mPendingPKReq = false;
    /**
     * Scoring phase length in minutes. 5 gives a CountDownTimer of 5 * 60 * 1000 - 1 = 299,999 ms.
     */
    private long pkTime = 5;
    /**
     * Punishment phase length in minutes. pkCFTime converts it the same way as pkTime.
     */
    private long pkCFTime = 5;
    // 当前本地预览所用的view
    private TXCloudVideoView mCurrentVideoView = null;

    /**
     * handleMemberJoinMsg increments both counters. handleMemberQuitMsg lowers only
     * mCurrentMemberCount, which is the value shown in aud_count.
     */
    protected long mTotalMemberCount = 0;
    protected long mCurrentMemberCount = 0;
    /**
     * Seconds since the room was created. BroadcastTimerTask increments it and passes it to
     * onBroadcasterTimeUpdate.
     */
    protected long mSecond = 0;


    private Unbinder mUnbinder;
    private long mFunsCount = 0; // 粉丝数量
    /**
     * Becomes true once room info loads after room creation. onBackPressed uses it to choose
     * between the exit confirmation and leaving at once.
     */
    private boolean isLiving = false;
    /**
     * Own side's PK score, raised by gifts while the PK is scoring. mPKGiftCount holds the other
     * side's score from onReceiveGiftCount. stopLinkPK resets both to 0.
     */
    private double mCurrentPKGiftCount = 0;
    private double mPKGiftCount = 0;

    /**
     * Built on the first open and reused after that. Its callbacks write mGiftCount and
     * mSelectGift, so the selected gift carries over between openings.
     */
    private GiftBagPop popGiftBag;
    private GiftBean mSelectGift;
    /**
     * Reset to 1 each time the gift bag opens, so a count picked earlier does not carry over.
     */
    private int mGiftCount = 1;
    private LinkedList<AudienceInfo> mAudiences = new LinkedList<AudienceInfo>();
    /**
     * Running total of gift income. updateGiftCount adds to it, and the amount_location label
     * shows it.
     */
    private double mAmount = 0;//礼物 收入金额
    /**
     * Toggled from the more-actions menu. While false, incoming chat and join messages are not
     * added as danmaku.
     */
    boolean mIsDanMu = true;
    /**
     * Set in initView from the stored "GIFT_STATUS" value. Any value other than 2 enables SVGA
     * gift effects.
     */
    private boolean mIsGift = true;
    private SvgaUtils mSvgaUtils;

    /**
     * requestAnchorIsDaihuo sets these three fields. isCanDaihuo becomes true when the product
     * list loads, message holds the server text when it does not, and isEmpty marks a product list
     * with no items.
     */
    private boolean isCanDaihuo = false;
    private String message = "";
    private boolean isEmpty = false;

    /**
     * Passes the publish layout to the base activity, which inflates it.
     */
    public LiveRoomActivity() {
        super(R.layout.activity_live_room_publish);
    }

    /**
     * Shows or hides the PK loading overlay and starts or stops its frame animation. The image is
     * set again on every call, and the cast requires linkmic_loading to be an animation drawable;
     * otherwise the cast throws ClassCastException.
     */
    private void showLoading(boolean show) {
        loading_background_pk.setVisibility(show ? View.VISIBLE : View.GONE);
        loading_imageview_pk.setVisibility(show ? View.VISIBLE : View.GONE);
        loading_imageview_pk.setImageResource(R.drawable.linkmic_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loading_imageview_pk.getDrawable();
        if (show) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * Every HttpRequestUtils call in this class passes this method as its disposable hook. That
     * way the clear in onDestroy disposes all of their subscriptions at once.
     */
    private void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Uses a daemon Timer whose first tick comes after 1000 ms and then every 1000 ms. The null
     * check keeps repeated calls from scheduling a second task.
     */
    private void startTimer() {
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    /**
     * Cancels the task and the timer but leaves both fields set. After a stop, the null check in
     * startTimer no longer passes.
     */
    private void stopTimer() {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
            mBroadcastTimer.cancel();
        }
    }

    /**
     * Single ButterKnife dispatcher for the room buttons. Most branches first ask
     * PreventFastClickUtil.isTimeEnabled, so quick repeated taps open a popup or send a request
     * once.
     */
    @OnClick({R.id.switch_cam, R.id.finish, R.id.aud_count, R.id.btn_hour_list, R.id.share, R.id.publisher_avr, R.id.stop_pk, R.id.get_packet, R.id.gift_bag, R.id.guess_gift, R.id.more_action, R.id.input_box, R.id.btn_goods_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aud_count://观众排行榜
                // The ranking request needs the anchor uid from mRoomInfo, so taps before the room
                // info loads do nothing.
                if (mRoomInfo == null) return;
                if (PreventFastClickUtil.isTimeEnabled()) {
                    new XPopup.Builder(getMe())
                            .enableDrag(false)
                            .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                            .asCustom(new BottomPopupView(getMe()) {
                                @Override
                                protected void initPopupContent() {
                                    super.initPopupContent();
                                    // These views come from pop_live_runk_list, the layout the
                                    // popup returns from getImplLayoutId.
                                    RecyclerView recyclerRunk = findViewById(R.id.recycler_runk);
                                    View empty = findViewById(R.id.empty);
                                    RunkListAdapter adapter = new RunkListAdapter(getMe());
                                    recyclerRunk.setLayoutManager(new LinearLayoutManager(getMe()));
                                    recyclerRunk.setAdapter(adapter);
                                    adapter.setOnItemClickListener(new OnItemClickListener<RunkBean.ListBean>() {
                                        @Override
                                        public void onClick(View itemView, int position, RunkBean.ListBean item) {
                                            // Only the follow button inside a ranking row triggers
                                            // a request. Taps on other parts of the row are
                                            // ignored.
                                            if (itemView.getId() == R.id.like) {
                                                if (LoginHelper.isLogin()) {
                                                    // The row's current follow_status is sent as the
                                                    // type, and success flips it. Type "0" makes the
                                                    // button read "已关注" (followed) and stores 1; any
                                                    // other type restores "关注" (follow) and stores 0.
                                                    String type = "" + item.getFollow_status();
                                                    HttpManager.api.follow(new WeakHashMap<String, String>() {
                                                        {
                                                            put("user_id", "" + item.getReward_uid());
                                                            put("type", type);
                                                        }
                                                    }).compose(RxHelper.handleResult())
                                                            .subscribe(new DefaultSubscriber<String>(getMe()) {
                                                                @Override
                                                                protected void _onNext(String s) {
                                                                    ((TextView) itemView).setText(type.equals("0") ? "已关注" : "关注");
                                                                    item.setFollow_status(type.equals("0") ? 1 : 0);
                                                                }

                                                                @Override
                                                                protected void _onCompleted() {
                                                                }

                                                                @Override
                                                                protected void _onError(Throwable e) {
                                                                }
                                                            });
                                                } else {
                                                    LoginHelper.unLoginGoToLoginActivity(getMe());
                                                }
                                            }
                                        }
                                    });
                                    // Asks for the ranking of this anchor. user_id is added only
                                    // for a logged-in viewer, so the server can report follow
                                    // states.
                                    HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getRunkList(new HashMap<String, String>() {
                                        {
                                            put("anchor_uid", "" + mRoomInfo.getU_id());
                                            if (LoginHelper.isLogin()) {
                                                put("user_id", "" + LoginHelper.getUser().getId());
                                            }
                                        }
                                    }), disposable -> addSubscribe(disposable), new BaseSubscriber<RunkBean>() {
                                        @Override
                                        public void onResult(RunkBean bean) {
                                            // The empty view is hidden first and shown again when
                                            // the body is null or has an empty list. In that case
                                            // the adapter is cleared so no rows remain from
                                            // before.
                                            empty.setVisibility(View.GONE);
                                            if (bean != null && bean.getList().size() > 0) {
                                                adapter.refresh(bean.getList());
                                            } else {
                                                empty.setVisibility(View.VISIBLE);
                                                adapter.clear();
                                            }
                                        }

                                        @Override
                                        public void onDissmissDialog() {
                                        }
                                    });
                                }

                                @Override
                                protected int getImplLayoutId() {
                                    return R.layout.pop_live_runk_list;
                                }
                            }).show();
                }
                break;
            case R.id.btn_goods_list://商品列表
                if (PreventFastClickUtil.isTimeEnabled()) {
                    // The goods list passes three checks in turn: the stored live settings must
                    // load, bring_goods must equal 1, and requestAnchorIsDaihuo must have allowed
                    // selling. An exception while reading the settings leaves bean null and ends
                    // in the "获取系统设置失败" toast.
                    LiveSettingBean bean = null;
                    try {
                        bean = (LiveSettingBean) SPUtil.getObjectFromShare("live_setting");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        if (bean.getBring_goods() == 1) {
                            if (isCanDaihuo) {
                                // The anchor may sell but has no products, so a rule dialog
                                // replaces the empty list. When selling is not allowed, the server
                                // message kept in message is shown instead.
                                if (isEmpty) {
                                    mMessageDialogWithTitle.showMessageDialogWithTitle("带货规则", "您还没有添加商品");
                                } else {
                                    GoodListPop goodListPop = new GoodListPop(getMe(), mRoomInfo.getU_id(), false);
                                    new XPopup.Builder(getMe())
                                            .enableDrag(false)
                                            .popupAnimation(PopupAnimation.ScaleAlphaFromLeftBottom)
                                            .asCustom(goodListPop).show();
                                }
                            } else {
                                mMessageDialogWithTitle.showMessageDialogWithTitle("带货规则", message);
                            }
                        } else {
                            ToastUtils.showShort(" 带货功能未开放");
                        }
                    } else {
                        ToastUtils.showShort("获取系统设置失败");
                    }
                }
                break;
            case R.id.btn_hour_list://小时榜
                if (PreventFastClickUtil.isTimeEnabled()) {
                    showHourList();
                }
                break;
            case R.id.finish:
                // Taps are ignored while the exit confirmation or the end-of-live statistics are
                // showing, so a second dialog never opens on top.
                if (exitPop != null && exitPop.isShow()) {
                    return;
                }
                if (finishDetailsPop != null && finishDetailsPop.isShow()) {
                    return;
                }
                showExitInfoDialog("当前正在直播，是否退出直播？", false);
                break;
            case R.id.more_action://更多功能
                if (PreventFastClickUtil.isTimeEnabled()) {
                    showMoreAction();
                }
                break;
            case R.id.input_box://输入框
                if (PreventFastClickUtil.isTimeEnabled()) {
                    showInputBox(false, "");
                }
                break;
            case R.id.get_packet:
                if (PreventFastClickUtil.isTimeEnabled()) {
                    getRedPacket();
                }
                break;
            case R.id.guess_gift:
                if (PreventFastClickUtil.isTimeEnabled()) {
                    giftGuess();
                }
                break;
            case R.id.gift_bag://赠送礼物
                if (PreventFastClickUtil.isTimeEnabled()) {
                    showGiftBagDialog();
                }
                break;
            case R.id.switch_cam: // 切换摄像头
                // The mLiveRoom null check comes before the debounce check. isFront changes only
                // when the camera actually switches, so later preview restarts use the same
                // camera.
                if (mLiveRoom == null) {
                    return;
                }
                if (PreventFastClickUtil.isTimeEnabled()) {
                    isFront = !isFront;
                    mLiveRoom.switchCamera();
                }
                break;
            case R.id.publisher_avr:
                if (PreventFastClickUtil.isTimeEnabled()) {
                    // Opens the anchor's own profile card with the current user id. It reads
                    // mRoomInfo, which initRoomInfo sets once room info loads.
                    showPeopleInfo(LoginHelper.getUser().getId() + "", mRoomInfo.getGroup_id());
                }
                break;
            case R.id.share:
                if (PreventFastClickUtil.isTimeEnabled()) {
                    // The share target carries the room name as title, the cover as thumbnail only
                    // when faceUrl is non-empty, and a fixed description. The three SharePop
                    // callbacks send this same UMWeb to WeChat chat, QQ and WeChat moments.
                    UMWeb umWeb = new UMWeb("http://app.example/h5/download/index.html");
                    umWeb.setTitle(roomName);// 标题
                    if (!TextUtils.isEmpty(faceUrl)) {
                        umWeb.setThumb(new UMImage(getMe(), faceUrl));
                    }
                    umWeb.setDescription("属于你的新鲜时光");//描述
                    SharePop sharePop = new SharePop(getMe(), new SharePop.OnShareCallback() {
                        @Override
                        public void wechatShare() {
                            ShareUtil.shareWXUrl(getMe(), umWeb);
                        }

                        @Override
                        public void qqShare() {
                            ShareUtil.shareQQUrl(getMe(), umWeb);
                        }

                        @Override
                        public void momentShare() {
                            ShareUtil.shareWXManyUrl(getMe(), umWeb);
                        }
                    });
                    new XPopup.Builder(getMe()).asCustom(sharePop).show();
                }
                break;
            case R.id.stop_pk:
                // Acts only during a linked PK. notify is true, so stopLinkPK also calls
                // quitRoomPK.
                if (mIsBeingLinkPK) {
                    stopLinkPK(true, mPkLinkAnchor);
                }
                break;
        }
    }

    /**
     * Opens the profile card for a user in this room. When the anchor appoints a room manager or
     * mutes someone, the notice is sent to the room as a "system" custom message and also added
     * locally as a type 6 row.
     */
    private void showPeopleInfo(String userid, String groupId) {
        PeopleInfoPop peopleInfoPop = new PeopleInfoPop(getMe(), mRoomInfo.getU_id() + "", userid, groupId, new PeopleInfoPop.GuanLiCallback() {
            @Override
            public void renminSuccess(String userName) {
                mLiveRoom.sendRoomCustomMsg("system", userName + "被任命为房管", null);

                // Whether the list is at the bottom is read before the row is added. Auto-scroll
                // happens only if the anchor was already at the bottom, so reading older messages
                // is not interrupted.
                boolean vis = isVisBottom(chat_recycler);
                ChatEntity entity = new ChatEntity(6, "", "", "", userName + "被任命为房管");
                mChatListAdapter.update(entity);
                if (vis) {
                    chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
                }
            }

            @Override
            public void jinyanSuccess(String userName) {
                mLiveRoom.sendRoomCustomMsg("system", userName + "已被禁言", null);

                boolean vis = isVisBottom(chat_recycler);
                ChatEntity entity = new ChatEntity(6, "", "", "", userName + "已被禁言");
                mChatListAdapter.update(entity);
                if (vis) {
                    chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
                }
            }

            @Override
            public void guanZhu(String label) {

            }
        });
        new XPopup.Builder(getMe())
                .asCustom(peopleInfoPop)
                .show();
    }

    /**
     * A new input popup is built on every call and kept in mInputBox so keyBoardHide can close it.
     * isAt and userName pre-fill a reply when a name in the chat is long-pressed.
     */
    private void showInputBox(boolean isAt, String userName) {
        mInputBox = new XPopup.Builder(getMe()).autoOpenSoftInput(true)
                .hasShadowBg(false)//去掉半透明背景
                .moveUpToKeyboard(true) //是否移动到软键盘上面
                .asCustom(new InputBoxPop(getMe(), userName, isAt) {
                    @Override
                    public void send(String message) {
                        // The popup closes even for an empty message, but only non-empty text is
                        // sent. The extra payload is the JSON of the stored RoomChatBean followed
                        // by "&" and the text, so "hi" goes out as "<bean json>&hi". Any exception
                        // while reading or converting the bean drops the message silently.
                        mInputBox.dismiss();
                        if (!TextUtils.isEmpty(message)) {
                            try {
                                RoomChatBean bean = (RoomChatBean) SPUtil.getObjectFromShare("room_chat_bean");
                                mLiveRoom.sendRoomTextMsg(message, DataFormatUtil.beanToJson(bean) + "&" + message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).show();
    }

    @Override
    public void keyBoardShow(int height) {
        try {
            if (keyboardHeight != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyboardHeight.getLayoutParams();
                layoutParams.height = height;
                keyboardHeight.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void keyBoardHide(int height) {
        try {
            if (mInputBox != null) {
                mInputBox.dismiss();
            }

            if (keyboardHeight != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyboardHeight.getLayoutParams();
                layoutParams.height = 0;
                keyboardHeight.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Loads the current red packet for this anchor, using the anchor's id as both sender and
     * current user. Only status 0 with receive_status 0 opens the grab popup; every other
     * combination shows the result list for that packet id.
     */
    private void getRedPacket() {
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getRedPacketInfo(new HashMap<String, String>() {
                    {
                        put("send_uid", LoginHelper.getUser().getId() + "");
                        put("current_uid", LoginHelper.getUser().getId() + "");
                    }
                }), disposable -> addSubscribe(disposable), new BaseSubscriber<RedPacketBean>() {
                    @Override
                    public void onDissmissDialog() {
                    }

                    @Override
                    public void onResult(RedPacketBean bean) {
                        if (bean.getStatus() == 0) {
                            if (bean.getReceive_status() == 0) {
                                RedPacketPop redPacketPop = new RedPacketPop(getMe(), bean, "" + LoginHelper.getUser().getId());
                                popGetRedPacket = new XPopup.Builder(getMe()).dismissOnTouchOutside(false).asCustom(redPacketPop).show();
                            } else {
                                getRedPacketResult(bean.getId());
                            }
                        } else {
                            getRedPacketResult(bean.getId());
                        }

                    }
                }

        );
    }

    /**
     * The packet id is passed to RedPacketResultPop as a string.
     */
    private void getRedPacketResult(int luckId) {
        new XPopup.Builder(getMe()).asCustom(new RedPacketResultPop(getMe(), luckId + "")).show();
    }

    //礼物猜拳
    private void giftGuess() {
        // Loads the current lucky draw of this anchor, using the anchor's id both as publisher and
        // as current user.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLuckDrawInfo(new HashMap<String, String>() {
                    {
                        put("publish_uid", LoginHelper.getUser().getId() + "");
                        put("current_uid", LoginHelper.getUser().getId() + "");
                    }
                }), disposable -> addSubscribe(disposable), new BaseSubscriber<LuckDrawBean>() {
                    @Override
                    public void onDissmissDialog() {
                    }

                    @Override
                    public void onResult(LuckDrawBean bean) {
                        // Status 0 with bet_status 1 opens the guessing screen. Every other
                        // combination shows the result popup of this draw.
                        if (bean.getStatus() == 0) {
                            if (bean.getBet_status() == 1) {
                                // The guessing screen receives the draw id and the whole
                                // LuckDrawBean. The bean is passed as an extra, so it must be a
                                // Serializable or Parcelable type.
                                Intent intent = new Intent(getMe(), GuessGiftActivity.class);
                                intent.putExtra("luckId", bean.getId());
                                intent.putExtra("data", bean);
                                startActivity(intent);
                            } else {
                                getLuckGiftResult(bean.getId(), bean.getBet_status());
                            }
                        } else {
                            getLuckGiftResult(bean.getId(), bean.getBet_status());
                        }
                    }

                }

        );
    }


    /**
     * Opens the result popup for the draw, keyed by the current user id and the draw id.
     */
    final void getLuckGiftResult(int luckId, int status) {
        new XPopup.Builder(getMe()).asCustom(new GiftGuessResultPop(getMe(), LoginHelper.getUser().getId(), luckId)).show();
    }

    /**
     * mGiftCount returns to 1 on each opening. The popup is created once, so its callbacks keep
     * writing the same fields and the last picked gift stays selected.
     */
    private void showGiftBagDialog() {
        mGiftCount = 1;
        if (popGiftBag == null) {
            popGiftBag = new GiftBagPop(getMe(), new GiftBagPop.GiftBagCallback() {
                @Override
                public void number(int count) {
                    mGiftCount = count;
                }

                @Override
                public void onclickPosition(GiftBean bean) {
                    mSelectGift = bean;
                }

                @Override
                public void send(View view) {
                    // Sending needs a selected gift. The send button stays disabled until the
                    // request reports back through onDissmissDialog, onResult or
                    // onParamsEmptyMessage, each of which enables it again.
                    if (mSelectGift == null) {
                        ToastUtils.showShort("请选择礼物");
                        return;
                    }
                    popGiftBag.dismiss();
                    view.setEnabled(false);
                    // The anchor gives the gift to itself: u_id and reward_uid are both the
                    // current user. amount is the count chosen in the bag.
                    HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).giveGift(new WeakHashMap<String, String>() {
                                {
                                    put("gift_id", mSelectGift.getId() + "");// 礼物id
                                    put("u_id", LoginHelper.getUser().getId() + "");// 所属用户id
                                    put("reward_uid", LoginHelper.getUser().getId() + ""); //被赠送用户id
                                    put("amount", mGiftCount + ""); //数量
                                }
                            }

                            ), disposable -> addSubscribe(disposable), new BaseSubscriberPost<SendGiftResponseBean>() {
                                @Override
                                public void onDissmissDialog() {
                                    view.setEnabled(true);
                                }

                                @Override
                                public void onResult(SendGiftResponseBean bean) {
                                    ToastUtils.showShort("礼物发送成功");
                                    view.setEnabled(true);
                                    // The server's total adds to the income label. The gift
                                    // message has the form "gift name&total", for example
                                    // "Rose&10". onRecvRoomCustomMsg reads the number after "&"
                                    // from that same form.
                                    updateGiftCount(bean.getTotal());
                                    // 列表在底部时才自动滚动
                                    boolean vis = isVisBottom(chat_recycler);

                                    //发送礼物消息
                                    String message = bean.getGift_name() + "&" + bean.getTotal();
                                    // The SVGA effect URL comes from the locally selected gift,
                                    // while the icon comes from the server response.
                                    String giftSvgaUrl = mSelectGift.getEffects();
                                    mLiveRoom.sendGiftMsg("gift", message, bean.getGift_icon(), giftSvgaUrl, null);
                                    //更新pk进度条
                                    if (mIsBeingLinkPK && mIsPKing) {
                                        // During scoring the gift total raises our PK score,
                                        // redraws the bar and is sent to the linked anchor as an
                                        // increment. That relies on mPkLinkAnchor having been set
                                        // when the PK started.
                                        mCurrentPKGiftCount += bean.getTotal();
                                        updatePKProgress();
                                        mLiveRoom.sendC2CMessage(mPkLinkAnchor.userID, bean.getTotal());
                                    }
                                    ChatEntity entity = new ChatEntity(3, LoginHelper.getUser().getId() + "", LoginHelper.getUser().getUsername(), LoginHelper.getUser().getAvatar(), message);
                                    entity.giftIcon = mSelectGift.getIcon();

                                    // The effect plays only when the gift has an SVGA URL and
                                    // effects are enabled.
                                    if (!TextUtils.isEmpty(giftSvgaUrl) && mIsGift) {
                                        mSvgaUtils.startAnimator(giftSvgaUrl);
                                    }
                                    mChatListAdapter.update(entity);
                                    if (vis) {
                                        chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
                                    }
                                }

                                @Override
                                public void onParamsEmptyMessage(String message) {
                                    view.setEnabled(true);
                                }
                            }

                    );
                }
            });
        }

        new XPopup.Builder(getMe()).hasShadowBg(false).enableDrag(true).asCustom(popGiftBag).show();
    }

    // 累积赠送
    private void updateGiftCount(double rewardTotal) {
        // Adds the reward and shows the total with two decimals through FormatUtils.formatMoney.
        // onCreateRoomSuccess calls it with 0, which only prints the starting amount.
        this.mAmount += rewardTotal;
        amount_location.setText("收入" + FormatUtils.formatMoney(mAmount + "", 2));
    }

    private void showMoreAction() {
        // The popup is built once and anchored above moreAction. Because onCreate reads the stored
        // live settings once, later openings keep the settings read at the first one.
        if (moreActionPop == null) {
            moreActionPop = new XPopup.Builder(getMe())
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .isCenterHorizontal(true).popupPosition(PopupPosition.Top).atView(moreAction)
                    .asCustom(new AttachPopupView(getMe()) {
                        @Override
                        public Drawable getPopupBackground() {
                            return getResources().getDrawable(R.drawable.shape_trans_);
                        }

                        @Override
                        protected void onCreate() {
                            LiveSettingBean settingBean = null;
                            try {
                                settingBean = (LiveSettingBean) SPUtil.getObjectFromShare("live_setting");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LiveSettingBean finalSettingBean = settingBean;
                            findViewById(R.id.active_red).setOnClickListener(view -> {
                                moreActionPop.dismiss();
                                if (finalSettingBean != null) {
                                    // The activity entry is refused only when both gift and
                                    // luck_draw are 0. With no stored settings, tapping it just
                                    // closes the menu.
                                    if (finalSettingBean.getGift() == 0 && finalSettingBean.getLuck_draw() == 0) {
                                        ToastUtils.showShort("发起活动功能未开放");
                                    } else {
                                        showRedPacketDialog();
                                    }
                                }
                            });
                            findViewById(R.id.active_pk).setOnClickListener(view -> {
                                moreActionPop.dismiss();
                                if (finalSettingBean != null) {
                                    // PK needs pk == 1 in the settings and no linked PK already
                                    // running; otherwise a toast explains the refusal.
                                    if (finalSettingBean.getPk() == 1) {
                                        if (mIsBeingLinkPK) {
                                            ToastUtils.showShort("当前PK连麦中...");
                                            return;
                                        }
                                        requestPKAnchorList();
                                    } else {
                                        ToastUtils.showShort("pk功能未开放");
                                    }
                                }

                            });
                            // The danmaku button starts selected because mIsDanMu starts true.
                            // Each tap flips the flag, the selected state and the visibility of
                            // the danmaku view together.
                            TextView danmu = findViewById(R.id.active_dan);
                            danmu.setSelected(true);
                            danmu.setOnClickListener(view -> {
                                moreActionPop.dismiss();
                                if (mIsDanMu) {
                                    mIsDanMu = false;
                                    mDanmuControl.hide();
                                    danmu.setSelected(false);
                                } else {
                                    mIsDanMu = true;
                                    danmu.setSelected(true);
                                    mDanmuControl.show();
                                }

                            });
                        }

                        @Override
                        protected int getImplLayoutId() {
                            return R.layout.pop_room_more_action;
                        }
                    });
        }
        moreActionPop.show();
    }

    /**
     * Shows the list of anchors to invite. Choosing one closes the list, opens a waiting popup
     * that back and outside taps cannot close, and then sends the request.
     */
    private void requestPKAnchorList() {
        InvitePKPop invitePKPop = new InvitePKPop(getMe(), new InvitePKPop.OnPKCallback() {
            @Override
            public void invitedPK(AnchorBean bean) {
                popSendPk.dismiss();
                // The waiting popup's cancel button only closes the popup itself.
                popWaitePk = new XPopup.Builder(getMe()).enableDrag(false).dismissOnBackPressed(false).dismissOnTouchOutside(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(new BottomPopupView(getMe()) {
                    @Override
                    protected void onCreate() {
                        findViewById(R.id.cancel).setOnClickListener(view -> {
                            popWaitePk.dismiss();
                        });
                    }

                    @Override
                    protected int getImplLayoutId() {
                        return R.layout.pop_waite_pk;
                    }
                }).show();
                sendPKRequest(bean.getU_id() + "");
            }
        });
        popSendPk = new XPopup.Builder(getMe()).enableDrag(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).moveUpToKeyboard(false).asCustom(invitePKPop).show();
    }

    // 发起PK协议
    private void sendPKRequest(String userId) {
        // Set before the request goes out, so onRequestRoomPK turns away other anchors while we
        // wait. It is cleared again when the request ends.
        mPendingPKReq = true;
        // Each outcome clears mPendingPKReq and closes the waiting popup. On accept, mPkLinkAnchor
        // is set before joinPK, because gift increments and stopLinkPK use it as the target.
        mLiveRoom.requestRoomPK(userId, new RequestRoomPKCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                mPendingPKReq = false;
                popWaitePk.dismiss();
                ToastUtils.showShort("PK请求发生错误");
            }

            @Override
            public void onTimeOut() {
                mPendingPKReq = false;
                popWaitePk.dismiss();
                ToastUtils.showShort("PK请求超时，主播没有做出回应");
            }

            @Override
            public void onReject(String reason) {
                mPendingPKReq = false;
                ToastUtils.showShort(reason);
                popWaitePk.dismiss();
            }

            @Override
            public void onAccept(AnchorInfo anchorInfo) {
                ToastUtils.showShort("主播接受了您的PK请求，开始PK");
                mPkLinkAnchor = anchorInfo;
                mPendingPKReq = false;
                popWaitePk.dismiss();
                joinPK(anchorInfo);
            }
        });
    }

    /**
     * PK倒计时，结束后上报PK结果
     */
    private void beginCountdownPk() {
        // The scoreboard starts from the current scores before the countdown begins.
        left_pk_score.setText("我方 " + mCurrentPKGiftCount);
        right_pk_score.setText(mPKGiftCount + " 对方");
        tv_pk_time.setVisibility(View.VISIBLE);
        // The duration is one millisecond short of pkTime minutes, so with 5 minutes the first
        // tick reads 299,999 ms, which is 299 seconds. Each tick shows the last two fields that
        // StringUtil.secToTimes returns.
        mCountDownTimer = new CountDownTimer(pkTime * 60 * 1000 - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    long second = millisUntilFinished / 1000;
                    String[] times = StringUtil.secToTimes(second);
                    tv_pk_time.setText(times[1] + " : " + times[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Scoring ends here. The scores decide the result and the next phase, and the result
            // is then posted to the server.
            @Override
            public void onFinish() {
                if (tv_pk_time != null) {
                    tv_pk_time.setText("");
                }
                mIsPKing = false;

                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                int status = 0;
                // Winning and losing both start the punishment countdown, with the victory and
                // defeat icons swapped between the sides. A draw hides the timer and icons and
                // posts status 2. For example, 30 against 12 gives status 1, and pk_reward is sent
                // as "30.0&12.0" because the scores are doubles.
                if (mCurrentPKGiftCount > mPKGiftCount) {
                    tv_pk_title.setText("惩罚时间");
                    status = 1;
                    iv_left.setBackgroundResource(R.drawable.ico_victory);
                    iv_right.setBackgroundResource(R.drawable.ico_defeat);
                    pkCFTime();
                } else if (mCurrentPKGiftCount < mPKGiftCount) {
                    tv_pk_title.setText("惩罚时间");
                    status = 0;
                    iv_left.setBackgroundResource(R.drawable.ico_defeat);
                    iv_right.setBackgroundResource(R.drawable.ico_victory);
                    pkCFTime();
                } else if (mCurrentPKGiftCount == mPKGiftCount) {
                    tv_pk_title.setText("平局");
                    status = 2;
                    tv_pk_time.setVisibility(View.GONE);
                    iv_left.setVisibility(View.INVISIBLE);
                    iv_right.setVisibility(View.INVISIBLE);
                } else {
                    status = 2;
                    tv_pk_title.setText("PK结束");
                    tv_pk_time.setVisibility(View.GONE);
                    iv_left.setBackgroundResource(R.drawable.ico_victory);
                    iv_right.setBackgroundResource(R.drawable.ico_victory);
                }
                int finalStatus = status;
                // The result is posted once per finished scoring phase. A successful post is only
                // logged.
                HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).uploadPKResult(new HashMap<String, String>() {
                    {
                        put("anchor_uid", mRoomInfo.getU_id() + "");  //主播id
                        put("pk_result", finalStatus + "");  //pk结果(0:失败,1:胜利,2:平局)
                        put("pk_reward", mCurrentPKGiftCount + "&" + mPKGiftCount);  //双方礼物数
                    }
                }), disposable -> addSubscribe(disposable), new BaseSubscriberPost() {
                    @Override
                    public void onDissmissDialog() {
                    }

                    @Override
                    public void onResult(Object bean) {
                        MyLogUtil.d("上报PK结果", "成功");
                    }
                });
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Starts a linked PK on both the accepting side and the requesting side. The room is told
     * "PKING", and the local preview moves from the full-screen view to the left half while the
     * peer's stream plays on the right.
     */
    private void joinPK(AnchorInfo anchorInfo) {
        mLiveRoom.sendRoomCustomMsg("PKING", "", null);
        mPendingPKReq = false;
        mIsBeingLinkPK = true;
        mIsPKing = true;
        // The preview is stopped before it restarts in mVideoViewLeft. mCurrentVideoView is
        // updated so onResume restarts the preview in the PK view.
        mLiveRoom.stopLocalPreview();
        mLayoutPk.setVisibility(View.VISIBLE);
        tv_pk_title.setText("PK时间");
        iv_left.setVisibility(View.INVISIBLE);
        iv_right.setVisibility(View.INVISIBLE);

        mCurrentVideoView = mVideoViewLeft;
        mLiveRoom.startLocalPreview(isFront, mCurrentVideoView);
        beginCountdownPk();
        mLiveRoom.updateLiveRoomStatusPK(true, anchorInfo.userID);
        // If the peer's stream fails to play, the PK is torn down through stopLinkPK with notify
        // set.
        mLiveRoom.startRemoteView(anchorInfo, mVideoViewRight, new PlayCallback() {

            @Override
            public void onBegin() {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                stopLinkPK(true, anchorInfo);
            }

            @Override
            public void onEvent(int event, Bundle extraInfo) {
            }
        });
    }

    // 惩罚时间倒计时
    private void pkCFTime() {
        // The punishment phase reuses mCountDownTimer with pkCFTime minutes, computed the same way
        // as the scoring phase. When it ends, the title reads "PK结束" and the timer hides, but the
        // link flags stay set until stopLinkPK runs.
        mCountDownTimer = new CountDownTimer(pkCFTime * 60 * 1000 - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    long second = millisUntilFinished / 1000;
                    String[] times = StringUtil.secToTimes(second);
                    tv_pk_time.setText(times[1] + " : " + times[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                if (tv_pk_time != null) {
                    tv_pk_time.setText("");
                }
                tv_pk_title.setText("PK结束");
                tv_pk_time.setVisibility(View.GONE);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Receives the elapsed broadcast seconds on the UI thread once a second. The body is empty
     * here.
     */
    protected void onBroadcasterTimeUpdate(long second) {
    }

    //输入框
    BasePopupView mInputBox;

    //发起红包或抽奖活动
    private void showRedPacketDialog() {
        // One popup offers two activity types, a red packet and a gift lucky draw. On success,
        // each shows its entry button and runs a countdown for its lifetime.
        new XPopup.Builder(getMe()).dismissOnTouchOutside(false).asCustom(new SendRedPacketPop(getMe(), new SendRedPacketPop.OnRedPacketCallback() {
            @Override
            public void sendRedPacket(String money, String num, long times) {
                HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).sendRedPacket(new WeakHashMap<String, String>() {
                            {
                                put("u_id", LoginHelper.getUser().getId() + "");// 主播id
                                put("money", money);// 金额
                                put("number", num); //数量
                                // The server receives whole minutes from integer division, so 90
                                // seconds is sent as "1". The local countdown below still runs the
                                // full 90 seconds.
                                put("minutes", times / 60 + ""); //剩余时间
                            }
                        }

                        ), disposable -> addSubscribe(disposable), new BaseSubscriberPost<RedPacketBean>() {
                            @Override
                            public void onDissmissDialog() {
                            }

                            @Override
                            public void onResult(RedPacketBean bean) {
                                // The announced value is money times num, for example "2.5" and
                                // "4" give 10.0. Text that does not parse leaves it at 0.
                                double amount = 0d;
                                try {
                                    amount = Double.parseDouble(money) * Double.parseDouble(num);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                String content = "主播发了一个价值￥" + amount + "的红包";
                                mLiveRoom.sendRoomCustomMsg("redbag", content, null);
                                getPacket.setVisibility(View.VISIBLE);
                                ChatEntity entity = new ChatEntity(4, "", "", "", content);
                                mChatListAdapter.update(entity);

                                // The countdown shows minutes and seconds left on the red packet
                                // button and blanks the text when time runs out.
                                mRedTimer = new CountDownTimer(times * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            long second = millisUntilFinished / 1000;
                                            String[] times = StringUtil.secToTimes(second);
                                            tv_red_packet.setText(times[1] + " : " + times[2]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (tv_red_packet != null) {
                                            tv_red_packet.setText("");
                                        }
                                    }
                                };
                                mRedTimer.start();
                            }
                        }

                );

            }

            @Override
            public void sendGuessGift(String gift, String giftToken, String giftNum, long seconds) {
                // Creates a lucky draw with the gift name, the hand gesture and the count. Like
                // the red packet, minutes is seconds / 60 by integer division.
                HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).sendLuck(new WeakHashMap<String, String>() {
                            {
                                put("publish_uid", LoginHelper.getUser().getId() + "");// 主播id
                                put("name", gift);// 礼物名字
                                put("command", giftToken); //手势
                                put("number", giftNum); //数量
                                put("minutes", seconds / 60 + ""); //剩余时间
                            }
                        }), disposable -> addSubscribe(disposable),

                        new BaseSubscriberPost<LuckGift>() {


                            @Override
                            public void onDissmissDialog() {
                            }

                            @Override
                            public void onResult(LuckGift bean) {
                                // On success the draw entry appears, the room is told with a
                                // "reward" message and a type 5 row is added locally.
                                guessGift.setVisibility(View.VISIBLE);
                                mLiveRoom.sendRoomCustomMsg("reward", "主播发起了一个抽奖", null);
                                ChatEntity entity = new ChatEntity(5, "", "", "", "主播发起了一个抽奖");
                                mChatListAdapter.update(entity);

                                // The countdown on the draw button uses the full seconds value,
                                // not the rounded minutes sent to the server.
                                mGiftTimer = new CountDownTimer(seconds * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            long second = millisUntilFinished / 1000;
                                            String[] times = StringUtil.secToTimes(second);
                                            tv_gift_packet.setText(times[1] + " : " + times[2]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (tv_gift_packet != null) {
                                            tv_gift_packet.setText("");
                                        }
                                    }
                                };
                                mGiftTimer.start();
                            }
                        }

                );
            }
        })).show();
    }

    //小时榜
    private void showHourList() {
        // A new hour list popup is built on each opening. It reads the anchor uid from mRoomInfo,
        // which initRoomInfo sets once room info loads.
        hourListPop = new HourListPop(getMe(), mRoomInfo.getU_id() + "");
        new XPopup.Builder(getMe()).enableDrag(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).hasShadowBg(false).asCustom(hourListPop).show();
    }

    @Override
    public void getIntentData() {
        // When extras are present, missing keys fall back to an empty room name, an empty cover
        // and the front camera.
        if (getIntent().getExtras() != null) {
            roomName = getIntent().getExtras().getString("roomName", "");
            faceUrl = getIntent().getExtras().getString("faceUrl", "");
            isFront = getIntent().getExtras().getBoolean("isFront", true);
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black).statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        // The RxBus subscription is made before the login check, so its events are handled even
        // when the user is sent to login.
        initRxBus();
        mIsGift = SPUtil.getInt("GIFT_STATUS") != 2;
        mHandler = new Handler();
        if (LoginHelper.isLogin()) {
            mMessageDialogWithTitle = new MessageDialog(this, true);
            mInflater = getLayoutInflater();
            // The steps after this depend on their order: views are bound before listeners use
            // them, the local preview starts before the room is created, and publishing starts
            // before the chat list and effects are set up.
            mLiveRoom = MLVBLiveRoom.sharedInstance(this);
            mUnbinder = ButterKnife.bind(this);
            SoftKeyBoardListener.setListener(this, this);
            mPresenter = new LiveRoomPresenter(this);
            ImageLoadUtil.ImageLoad(getMe(), faceUrl, sub_face);
            showLoading(true);
            ovalLap.setOnItemClickListener(audienceInfo -> {
                showPeopleInfo(audienceInfo.userID, mRoomInfo.getGroup_id() + "");
            });
            UserInfoBean bean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
            // Without stored user info the method returns here. The room is not created, and
            // mDanmuControl, the chat list and the SVGA helper stay unset.
            if (bean == null) return;
            mLiveRoom.setSelfProfile(bean.getUsername(), bean.getAvatar());
            // 开启本地预览
            mCurrentVideoView = mTXCloudVideoView;
            // The preview goes into the full-screen view. joinPK and stopLinkPK later move it
            // between this view and the left PK view.
            mLiveRoom.startLocalPreview(isFront, mCurrentVideoView);
            // The filter and beauty levels saved in preferences are applied 500 ms after the
            // preview starts.
            new Handler().postDelayed(() -> {
                int beautyfilter = SPUtil.getInt("beauty_filter");
                mLiveRoom.setFilter(FilterUtils.getFilterBitmapByIndex(getMe(), beautyfilter));
                int beauty = SPUtil.getInt("beauty_live");
                mLiveRoom.setBeautyStyle(0, beauty, SPUtil.getInt("beauty_whitelevel"), SPUtil.getInt("beauty_ruddylevel"));
            }, 500);
            startPublish(bean);
            mDanmuControl = new DanmuControl(this);
            mDanmuControl.setDanmakuView(danmakuView);
            danmakuView.setVisibility(View.VISIBLE);
            initChatList();
            initSvgaView();

            // Loads the anchor's product list early, so the goods button can answer from
            // isCanDaihuo and isEmpty.
            requestAnchorIsDaihuo();

            if (mIsGift) {
                mSVGAImageView.setVisibility(View.VISIBLE);
            } else {
                mSVGAImageView.setVisibility(View.GONE);
            }
        } else {
            LoginHelper.unLoginGoToLoginActivity(getMe());
        }

    }

    private void requestAnchorIsDaihuo() {
        // Requests the first page of up to 50 products for the current user.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserProductList(new HashMap<String, Object>() {
                    {
                        put("u_id", "" + LoginHelper.getUser().getId());
                        put("page", "1");
                        put("page_size", "50");
                    }
                }), disposable -> addSubscribe(disposable),
                new BaseSubscriber<PageBean<UserProductBean>>() {
                    // The server's text is kept to show later in the selling rule dialog, and
                    // selling is marked as not allowed.
                    @Override
                    public void onParamsEmptyMessage(String message) {
                        LiveRoomActivity.this.message = message;
                        isCanDaihuo = false;
                    }

                    @Override
                    public void onDissmissDialog() {
                    }

                    // Any successful response allows selling. An empty list also sets isEmpty, so
                    // the goods button shows the "no products added" notice.
                    @Override
                    public void onResult(PageBean<UserProductBean> bean) {
                        if (bean.getList().size() == 0) {
                            isEmpty = true;
                        }
                        isCanDaihuo = true;
                    }
                });
    }

    /**
     * Handles app-wide RxBus events on the scheduler set by SchedulerTransformer. The subscription
     * is stored in rxBusSubscription, a field not declared in this class.
     */
    private void initRxBus() {
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusEvent.class)
                .compose(new SchedulerTransformer<>())
                .subscribe(event -> {
                    // Id 2351 hides the PK loading overlay, and id 5546 sets the hour-rank label.
                    if (event.getId() == 2351) {
                        showLoading(false);
                    } else if (event.getId() == 5546) {
                        // Values above 100 show "未上榜" (not ranked). Otherwise the rank is printed,
                        // so 7 shows "小时榜第7名".
                        if (event.getValue() > 100) {
                            hour_runk_text.setText("未上榜");
                        } else {
                            hour_runk_text.setText("小时榜第" + event.getValue() + "名");
                        }
                    } else if (event.getId() == 1025) {
                        // Id 1025 acts only while the hour list is showing: it closes the list and
                        // opens the gift bag.
                        if (hourListPop != null && hourListPop.isShow()) {
                            hourListPop.dismiss();
                            showGiftBagDialog();
                        }
                    }
                });
    }

    private void initSvgaView() {
        mSvgaUtils = new SvgaUtils(getMe(), mSVGAImageView);
        mSvgaUtils.initAnimator();
    }


    /**
     * 设置聊天列表的属性
     */
    private void initChatList() {
        // The chat area's height is the screen height minus four sixths of the screen width minus
        // 230 dp. On a 1080 x 2340 screen at density 3, that is 2340 - (4 * 180 + 690) = 930 px.
        ViewGroup.LayoutParams layoutParams = chat_room_layout.getLayoutParams();
        int i = ScreenUtil.getScreenWidth(getMe()) / 6;
        layoutParams.height = ScreenUtil.getScreenHeight(getMe()) - (i * 4 + DensityUtils.dp2px(getMe(), 230));
        chat_recycler.setLayoutManager(new LinearLayoutManager(getMe()));
        chat_recycler.addItemDecoration(new VSpaceItemDecoration(10));
        mChatListAdapter = new ChatListAdapter(getMe());
        chat_recycler.setAdapter(mChatListAdapter);
        // Tapping a name opens that user's profile card. Long-pressing a non-empty name opens the
        // input box as a reply to that name.
        mChatListAdapter.setChatListClickListener(new ChatListAdapter.ChatListClickListener() {
            @Override
            public void onNameClick(ChatEntity entity) {
                showPeopleInfo(entity.userID, mRoomInfo.getGroup_id());
            }

            @Override
            public void onNameLongClick(ChatEntity entity) {
                if (!TextUtils.isEmpty(entity.userName)) {
                    showInputBox(true, entity.userName);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 切换到后台后发布线程暂停
        if (mLiveRoom != null && mLiveRoom.getPublisher() != null) {
            // 推流时切换到后台，需要设置Publisher的setCameraMuteImage接口来屏蔽本地视频画面
            // 显示自定义图片
            mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(this.getResources(), R.drawable.pause_publish));
            // The mute image is set before pausing, so the stream shows the paused picture in
            // place of the camera while the app is in the background.
            mLiveRoom.getPublisher().pausePusher();
        }

    }

    /**
     * Registers this activity as the room listener and sets the paused picture, then creates the
     * room named after the user's uid. Success starts the broadcast timer and loads the room info;
     * failure quits, except for one error code that is checked first.
     */
    private void startPublish(UserInfoBean bean) {
        mLiveRoom.setListener(this);
        // 显示自定义图片
        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(this.getResources(), R.drawable.pause_publish));

        mLiveRoom.createRoom(bean.getUid() + "", roomName, faceUrl, new CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                MyLogUtil.w("---publish---", String.format("创建直播间错误, code=%s,error=%s", errCode, errInfo));
                // For code 1307 the violation info is fetched. A non-empty reason opens a popup
                // that back and outside taps cannot close; its close button stops publishing and
                // finishes. An empty reason falls back to the plain error and quit.
                if (errCode == 1307) {
                    HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getViolationInfo(new HashMap<String, String>() {
                                {
                                    put("u_id", LoginHelper.getUser().getId() + "");// 主播id
                                }
                            }), disposable -> addSubscribe(disposable), new BaseSubscriber<ViolationInfoBean>() {
                                @Override
                                public void onDissmissDialog() {
                                }

                                @Override
                                public void onResult(ViolationInfoBean violationInfo) {
                                    if (!TextUtils.isEmpty(violationInfo.getViolation_info())) {
                                        new XPopup.Builder(getMe()).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                                                .asCustom(new CenterPopupView(getMe()) {
                                                    @Override
                                                    protected void onCreate() {
                                                        findViewById(R.id.close).setOnClickListener(view -> {
                                                            stopPublish();
                                                            finish();
                                                        });
                                                    }

                                                    @Override
                                                    protected int getImplLayoutId() {
                                                        return R.layout.pop_violation_info;
                                                    }
                                                }).show();

                                    } else {
                                        showErrorAndQuit(errCode, "创建直播房间失败,Error:" + errInfo);
                                    }
                                }
                            }

                    );
                } else {
                    showErrorAndQuit(errCode, "创建直播房间失败,Error:" + errInfo);
                }
            }

            @Override
            public void onSuccess(String roomId) {
                MyLogUtil.w("---publish---", String.format("创建直播间%s成功", roomId));
                // The broadcast seconds counter starts only after the room exists.
                startTimer();
                onCreateRoomSuccess(roomId);
            }
        });
    }

    /**
     * Loads the room info for the new room and prints the starting income of 0.
     */
    protected void onCreateRoomSuccess(String roomId) {
        initRoomInfo(roomId);
        updateGiftCount(0);
    }

    /**
     * Fetches RoomInfo for the new room as the current user. A failure ends the activity through
     * showErrorAndQuit with code -1.
     */
    private void initRoomInfo(String roomId) {
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getRoomInfo(new WeakHashMap<String, String>() {
                    {
                        put("room_id", roomId);
                        put("user_id", LoginHelper.getUser().getId() + "");// 登录用户的id
                    }
                }), disposable -> addSubscribe(disposable), new BaseSubscriber<RoomInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showErrorAndQuit(-1, "创建直播房间失败,Error:" + e);
                    }

                    @Override
                    public void onDissmissDialog() {
                    }

                    @Override
                    public void onResult(RoomInfo bean) {
                        // From here on the room counts as live, and handlers that read mRoomInfo
                        // work. The anchor id from the room info is also passed to the live room.
                        isLiving = true;
                        mRoomInfo = bean;
                        //更新主播id
                        mLiveRoom.setAnchorId(bean.getU_id() + "");
                        ImageLoadUtil.ImageLoad(getMe().getApplicationContext(), bean.getAvatar(), mPublisherAvr);
                        mPublisherName.setText(bean.getUsername());
                        amount_location.setText("收入" + FormatUtils.formatMoney(mAmount + "", 2));

                        // The bottom action bar appears only now and slides in from the right.
                        action_fram.setVisibility(View.VISIBLE);
                        Animation roomAction = AnimationUtils.loadAnimation(getMe(), R.anim.in_from_right);
                        action_fram.startAnimation(roomAction);
                    }
                }

        );

    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the exit confirmation or the end-of-live statistics are
        // showing, just as for the finish button.
        if (exitPop != null && exitPop.isShow()) {
            return;
        }
        if (finishDetailsPop != null && finishDetailsPop.isShow()) {
            return;
        }
        // While live, back asks for confirmation. Before the room info loads, it exits the room if
        // the live room exists and closes at once.
        if (isLiving) {
            showExitInfoDialog("当前正在直播，是否退出直播？", false);
        } else {
            if (mLiveRoom != null) {
                stopPublish();
            }
            super.onBackPressed();
        }
    }

    private void showExitInfoDialog(String message, boolean isNetberk) {
        // Confirming ends a linked PK first with notify set, then exits the room and shows the
        // end-of-live statistics. Outside taps and back do not close the confirmation.
        exitPop = new XPopup.Builder(getMe()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asConfirm("", message, () -> {
            if (isNetberk) {
                if (mIsBeingLinkPK) {
                    stopLinkPK(true, mPkLinkAnchor);
                }
                stopPublish();
                showPublishFinishDetailsDialog();
            } else {
                if (mIsBeingLinkPK) {
                    stopLinkPK(true, mPkLinkAnchor);
                }
                stopPublish();
                showPublishFinishDetailsDialog();
            }
        }).show();
    }

    /**
     * 显示直播间统计数据
     */
    private void showPublishFinishDetailsDialog() {
        // Shows the end-of-live statistics. Its close button finishes the activity, and the back
        // key does not close the popup.
        finishDetailsPop = new XPopup.Builder(getMe()).hasShadowBg(false).dismissOnBackPressed(false).asCustom(new BasePopupView(getMe()) {
            @Override
            protected void onCreate() {
                ImageView sub_face = findViewById(R.id.sub_face);
                ImageView avr = findViewById(R.id.avr);
                TextView sex = findViewById(R.id.sex);
                TextView user_name = findViewById(R.id.user_name);
                TextView user_id = findViewById(R.id.user_id);
                TextView live_time = findViewById(R.id.live_time);
                TextView audience_count = findViewById(R.id.audience_count);
                TextView funs = findViewById(R.id.funs);
                TextView gift_c = findViewById(R.id.gift_c);
                if (mRoomInfo != null) {
                    ImageLoadUtil.ImageLoad(getMe(), mRoomInfo.getGroup_face_url(), sub_face);
                }

                findViewById(R.id.close).setOnClickListener(view -> {
                    finish();
                });
                // Without room info the popup shows only the close button, because the statistics
                // request needs the anchor uid.
                if (mRoomInfo == null) return;
                HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLiveCloseInfo(new HashMap<String, String>() {
                    {
                        put("u_id", mRoomInfo.getU_id() + "");// 主播id
                    }
                }), disposable -> addSubscribe(disposable), new BaseSubscriber<RoomFinishInfoBean>() {
                    @Override
                    public void onDissmissDialog() {
                    }

                    @Override
                    public void onResult(RoomFinishInfoBean bean) {
                        try {
                            ImageLoadUtil.ImageLoad(getMe(), bean.getAvatar(), avr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        user_name.setText(bean.getUsername());
                        user_id.setText("ID " + bean.getU_id());
                        // A sex value of 2 selects the women's icon, and any other value the men's
                        // icon.
                        sex.setBackgroundResource(bean.getSex() == 2 ? R.drawable.ico_sex_women : R.drawable.ico_sex_men);
                        audience_count.setText(bean.getView_num() + "");

                        // The live duration arrives in milliseconds and is turned into seconds;
                        // 3,725,000 ms becomes 3725 s, shown as hours, minutes and seconds.
                        String[] times = StringUtil.secToTimes(bean.getLive_duration() / 1000);

                        live_time.setText(times[0] + ":" + times[1] + ":" + times[2]);
                        funs.setText(bean.getFans_num() + "");
                        gift_c.setText(bean.getReward_num() + "");
                    }
                });
            }

            @Override
            protected int getPopupLayoutId() {
                return R.layout.pop_live_finish_anchor;
            }
        }).show();

    }

    /**
     * Stops the seconds timer and exits the room, then shows the message and finishes. errorCode
     * is not used in the body.
     */
    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        stopTimer();
        stopPublish();
        ToastUtil.toastShortShow(getMe(), errorMsg);
        finish();
    }

    /**
     * 停止发布
     */
    protected void stopPublish() {
        // Asks the live room to exit and then clears the listener right away, without waiting for
        // the exit callback. Both exit results are only logged.
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                MyLogUtil.w("---publish---", "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
            }

            @Override
            public void onSuccess() {
                MyLogUtil.w("---publish---", "exitRoom Success");
            }
        });
        mLiveRoom.setListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 切换到后台后关闭摄像头
        if (mLiveRoom != null) {
            // Going to the background turns off the camera preview and pauses the danmaku.
            mLiveRoom.stopLocalPreview();
        }
        if (mDanmuControl != null)
            mDanmuControl.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 切换回前台时打开摄像头
        if (mLiveRoom != null && mCurrentVideoView != null) {
            // The preview restarts in mCurrentVideoView, which is the left PK view during a linked
            // PK and the full-screen view otherwise, so the layout in use survives a trip to the
            // background.
            mLiveRoom.startLocalPreview(isFront, mCurrentVideoView);
        }
        if (mDanmuControl != null) {
            mDanmuControl.resume();
        }
        // 切换回前台时发布线程继续
        if (mLiveRoom != null && mLiveRoom.getPublisher() != null) {
            mLiveRoom.getPublisher().resumePusher();
        }

    }

    /**
     * Cancels the seconds timer and the PK, red packet and lucky draw countdowns, releases the
     * danmaku and effect players, disposes pending requests and unbinds the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mDanmuControl != null) {
            mDanmuControl.destroy();
        }
        if (mGiftTimer != null) {
            mGiftTimer.cancel();
        }
        if (mRedTimer != null) {
            mRedTimer.cancel();
        }
        if (mSvgaUtils != null) {
            mSvgaUtils.stopAll();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * 当观众进入时触发
     *
     * @param audienceInfo
     */
    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
        // Updates the counters and avatars first, then adds a type 1 join row and, if danmaku is
        // on, a "进入直播间" (entered the room) entry with the user's avatar.
        handleMemberJoinMsg(audienceInfo);
        // 列表在底部时才自动滚动
        boolean vis = isVisBottom(chat_recycler);
        // The bottom check happens before the row is added, so the list follows new rows only when
        // the anchor was already at the bottom.
        ChatEntity entity = new ChatEntity(1, audienceInfo.userID, audienceInfo.userName, audienceInfo.userAvatar, "");
        mChatListAdapter.update(entity);
        if (vis) {
            chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
        }
        if (mIsDanMu) {
            Danmu danmu = new Danmu(0, 0, "Comment", audienceInfo.userAvatar, audienceInfo.userName + "   进入直播间");
            mDanmuControl.addDanmu(danmu, 1);
        }
    }

    /**
     * 主播进入房间
     *
     * @param anchorInfo 进入房间的连麦者
     */
    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {

    }

    /**
     * Another device logging into the same account ends this broadcast. The stored login data is
     * cleared, a logout RxBus event with id 4 is posted, the live room and Unicorn sessions log
     * out, and the login screen opens.
     */
    @Override
    public void onForceOffline(String message) {
        ToastUtils.showShort("账号已在其他设备登录");
        stopTimer();
        stopPublish();
        SPUtil.saveObjectToShare("user", null);
        SPUtil.saveString("isLogin", "0");
        SPUtil.saveInt("uid", 0);
        SPUtil.saveString("token", "");
        RxBus.getDefault().post(new RxBusEvent(4, "logout"));
        mLiveRoom.logout();
        Unicorn.logout();
        LoginHelper.unLoginGoToLoginActivity(getMe());
        finish();
    }

    /**
     * 当观众退出房间时触发
     *
     * @param audienceInfo
     */
    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
        // Lowers the counter and removes the avatar, then adds a type 2 leave row with the same
        // bottom-scroll rule as a join.
        handleMemberQuitMsg(audienceInfo);
        // 列表在底部时才自动滚动
        boolean vis = isVisBottom(chat_recycler);
        ChatEntity entity = new ChatEntity(2, audienceInfo.userID, audienceInfo.userName, audienceInfo.userAvatar, "");
        mChatListAdapter.update(entity);
        if (vis) {
            chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
        }
    }

    private void handleMemberQuitMsg(AudienceInfo audienceInfo) {
        // The current count stops at 0, so a leave event without a matching join cannot make it
        // negative.
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount--;
        }
        ovalLap.removeData(audienceInfo);
        setAudiencesCount();
    }

    private void handleMemberJoinMsg(AudienceInfo audienceInfo) {
        // Each join raises both the lifetime total and the current count by one before the avatar
        // is added.
        mTotalMemberCount++;
        mCurrentMemberCount++;
        ovalLap.addData(audienceInfo);
        setAudiencesCount();
    }

    // 刷新观众人数并同步观众头像
    private void setAudiencesCount() {
        // The label shows the local count right away. The full audience list is then fetched, and
        // each returned audience is passed to ovalLap.addData.
        aud_count.setText("" + mCurrentMemberCount);
        mLiveRoom.getAudienceListEX(new GetAudienceListCallbackEx() {
            @Override
            public void onList(ArrayList<AudienceInfo> audienceList) {
                for (AudienceInfo info : audienceList) {
                    ovalLap.addData(info);
                }
            }

            @Override
            public void onError(int errCode, String errInfo) {
            }
        });
    }

    /**
     * 主播退出房间
     */
    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
    }

    @Override
    public void onRoomDestroy(String roomID) {
    }

    @Override
    public void onDebugLog(String log) {

    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle extraInfo) {

    }

    @Override
    public void onWarning(int warningCode, String warningMessage, Bundle extraInfo) {

    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

    }

    @Override
    public void onKickoutJoinAnchor() {
    }

    private AnchorInfo mPkLinkAnchor = null;

    /**
     * 主播请求连麦PK，主播收到请求，观众忽略
     *
     * @param anchorInfo 请求连麦者
     */
    @Override
    public void onRequestRoomPK(final AnchorInfo anchorInfo) {
        // An invite is considered only when no request is pending and no PK is linked or scoring;
        // otherwise the sender is told the anchor is busy in a PK. The popup's cancel button
        // rejects the invite with a reason, and confirm accepts it and joins the PK.
        if (!mPendingPKReq && !mIsBeingLinkPK && !mIsPKing) {
            popRecePk = new XPopup.Builder(getMe()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new CenterPopupView(getMe()) {
                @Override
                protected void onCreate() {
                    ImageView avr = findViewById(R.id.avr);
                    TextView user_name = findViewById(R.id.name);
                    TextView user_id = findViewById(R.id.userId);
                    ImageLoadUtil.ImageLoad(getMe(), anchorInfo.userAvatar, avr);
                    user_name.setText(anchorInfo.userName);
                    user_id.setText("ID " + anchorInfo.userID);
                    findViewById(R.id.cancel).setOnClickListener(view -> {
                        dismiss();
                        mLiveRoom.responseRoomPK(anchorInfo.userID, false, "主播拒绝了您的PK请求");
                        mPendingPKReq = false;
                    });
                    findViewById(R.id.confir).setOnClickListener(view -> {
                        dismiss();
                        // The peer is recorded before joinPK, so gift increments and stopLinkPK
                        // have a target.
                        mPkLinkAnchor = anchorInfo;
                        // 接受PK请求
                        mLiveRoom.responseRoomPK(anchorInfo.userID, true, "");
                        joinPK(anchorInfo);
                    });
                }

                @Override
                protected int getImplLayoutId() {
                    return R.layout.pop_receive_pk;
                }
            }).show();
            // This runs after the popup is shown. If the side is still idle, it marks an invite as
            // pending and closes the popup after 10 s (1000 * 10 ms), which clears the flag again.
            // If another request got in first, this invite is rejected with a "handling another
            // request" reason.
            mHandler.post(() -> {
                if (!mPendingPKReq && !mIsBeingLinkPK) {
                    mPendingPKReq = true;
                    mHandler.postDelayed(() -> {
                        popRecePk.dismiss();
                        mPendingPKReq = false;
                    }, 1000 * 10);
                } else {
                    mLiveRoom.responseRoomPK(anchorInfo.userID, false, "请稍后，主播正在处理其它人的PK请求");
                }
            });
        } else {
            mLiveRoom.responseRoomPK(anchorInfo.userID, false, "请稍后,主播正在PK中...");
        }
    }

    /**
     * 收到礼物数量的增量
     *
     * @param inc
     */
    @Override
    public void onReceiveGiftCount(String inc) {
        // Adds the peer's gift increment to the opponent score. Text that does not parse adds
        // nothing, but the bar is still redrawn and broadcast.
        MyLogUtil.d("pk对房主播收到礼物数量--->", inc + "");
        try {
            mPKGiftCount += Double.parseDouble(inc);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        updatePKProgress();
    }

    /**
     * 收到直播间文本消息通知
     *
     * @param roomID     房间id
     * @param userID     文本发送者UserId
     * @param userName   用户名称
     * @param userAvatar 用户头像
     * @param message    消息内容
     */
    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        MyLogUtil.d("--send--message---->", "roomID:->" + roomID + ",userID:->" + userID + ",userName->" + userName + ",userAvatar->" + userAvatar + ",message_." + message);
        // Incoming room text becomes a type 0 row. Line breaks are removed before the text goes
        // into danmaku.
        ChatEntity entity = new ChatEntity(0, userID, userName, userAvatar, message);
        mChatListAdapter.update(entity);
        if (isVisBottom(chat_recycler)) {
            chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
        }
        if (mIsDanMu) {
            String content = message.replace("\n", "");
            Danmu danmu = new Danmu(0, 0, "Comment", userAvatar, content);
            mDanmuControl.addDanmu(danmu, 1);
        }
    }

    public static boolean isVisBottom(RecyclerView recyclerView) {
        // True when the list cannot scroll further down, which covers both being at the bottom and
        // content that fits without scrolling.
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * 收到直播间自定义消息通知
     *
     * @param roomID     房间id
     * @param userID     发送者UserId
     * @param userName   用户名称
     * @param userAvatar 用户头像
     * @param type       消息类型
     * @param content    消息内容
     * @param svga       礼物特效地址
     * @param giftIcon   礼物图标
     */
    @Override

    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String type, String content, String svga, String giftIcon) {
        // Sorts incoming custom messages by type: "system" adds a type 6 row, "gift" plays the
        // effect and adds to the PK and income totals, and "text" adds a chat row and danmaku.
        // Other types add no row, but the bottom-scroll check still runs.
        MyLogUtil.d("ses", "success");
        AudienceInfo receiveMessageInfo = new AudienceInfo();
        receiveMessageInfo.userAvatar = userAvatar;
        receiveMessageInfo.userID = userID;
        receiveMessageInfo.userName = userName;

        // 列表在底部时才自动滚动
        boolean vis = isVisBottom(chat_recycler);
        switch (type) {
            //系统消息
            case "system":
                ChatEntity entity5 = new ChatEntity(6, userID, userName, userAvatar, content);
                mChatListAdapter.update(entity5);
                break;
            case "gift":
                //处理礼物消息
                if (!TextUtils.isEmpty(svga) && mIsGift) {
                    mSvgaUtils.startAnimator(svga);
                }
                // Gift content has the form "name&amount", so "Rose&10" gives a reward of 10.0. If
                // the amount does not parse, the reward is 0 and still goes through the updates
                // below.
                double reward = 0;
                try {
                    String giftMessage = content.split("&")[1];
                    reward = Double.parseDouble(giftMessage);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                //更新pk进度条
                if (mIsBeingLinkPK && mIsPKing) {
                    // During scoring, gifts from viewers raise our PK score and are sent to the
                    // linked anchor as an increment, the same way as the anchor's own gifts.
                    mCurrentPKGiftCount += reward;
                    updatePKProgress();
                    mLiveRoom.sendC2CMessage(mPkLinkAnchor.userID, reward);
                }
                //更新累积金额
                updateGiftCount(reward);

                // The row keeps the raw "name&amount" content, and the icon comes with the
                // message.
                ChatEntity entity2 = new ChatEntity(3, userID, userName, userAvatar, content);
                entity2.giftIcon = giftIcon;
                mChatListAdapter.update(entity2);
                break;
            case "text":
                ChatEntity entity3 = new ChatEntity(0, userID, userName, userAvatar, content);
                mChatListAdapter.update(entity3);
                if (mIsDanMu) {
                    Danmu danmu = new Danmu(0, 0, "Comment", receiveMessageInfo.userAvatar, content);
                    mDanmuControl.addDanmu(danmu, 1);
                }
                break;
        }
        if (vis) {
            chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
        }
    }

    /**
     * Redraws the PK bar with the sum of both scores as its maximum and our score as its progress.
     * For example, 30 against 10 gives max 40 and progress 30, three quarters of the bar. The int
     * casts drop fractions.
     */
    private void updatePKProgress() {
        pk_progress.setProgressDrawable(getResources().getDrawable(R.drawable.pk_progress_bg));
        pk_progress.setMax((int) (mCurrentPKGiftCount + mPKGiftCount));
        pk_progress.setProgress((int) mCurrentPKGiftCount);
        left_pk_score.setText("我方 " + FormatUtils.formatNum(mCurrentPKGiftCount + ""));
        right_pk_score.setText(FormatUtils.formatNum(mPKGiftCount + "") + " 对方");
        // Both scores are broadcast to the room as "own&other" after each change.
        mLiveRoom.sendRoomCustomMsg("audienceSource", mCurrentPKGiftCount + "&" + mPKGiftCount, null);
    }

    /**
     * 退出连麦PK，主播端或者观众端停止与视频流的连接
     *
     * @param anchorInfo
     */
    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
        // When the peer quits, the PK is torn down here as well, with notify set.
        stopLinkPK(true, anchorInfo);
    }

    private void stopLinkPK(boolean notify, AnchorInfo anchorInfo) {
        // These first steps always run: the live room's PK status is cleared, the countdown is
        // cancelled, the bar is reset and "NOPK" is sent to the room. anchorInfo must be non-null
        // because its userID is read at once.
        mLiveRoom.updateLiveRoomStatusPK(false, anchorInfo.userID);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        pk_progress.setProgress(0);
        pk_progress.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
        mLiveRoom.sendRoomCustomMsg("NOPK", "", null);
        // The rest runs only for a linked PK, so calling this a second time after a PK has ended
        // stops here.
        if (!mIsBeingLinkPK) {
            return;
        }
        mIsBeingLinkPK = false;
        mIsPKing = false;
        mLayoutPk.setVisibility(View.GONE);
        mLiveRoom.stopLocalPreview();
        // PK时关闭了本地的预览，恢复后重新打开
        mCurrentVideoView = mTXCloudVideoView;
        // The preview returns to the full-screen view, and the peer's stream stops when a PK
        // anchor is recorded.
        mLiveRoom.startLocalPreview(isFront, mCurrentVideoView);
        if (mPkLinkAnchor != null) {
            mLiveRoom.stopRemoteView(anchorInfo);
        }
        // notify decides whether quitRoomPK is called on the live room. Both of its results are
        // ignored.
        if (notify) {
            mLiveRoom.quitRoomPK(new QuitRoomPKCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        // Scores and the recorded peer are cleared last, so a new PK starts from 0 against 0.
        mCurrentPKGiftCount = 0;
        mPKGiftCount = 0;
        mPkLinkAnchor = null;
    }

    /**
     * Runs on the Timer's background thread. mSecond is incremented there, and the hook is posted
     * to the UI thread with the new value.
     */
    private class BroadcastTimerTask extends TimerTask {
        public void run() {
            mSecond++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdate(mSecond);
                }
            });
        }
    }
}
