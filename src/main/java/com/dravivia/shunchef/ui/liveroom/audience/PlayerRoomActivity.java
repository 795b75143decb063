/*
 * Runs the audience side of a live room: it plays one anchor's stream, shows the room chat, and
 * handles PK, gift, red-packet and gift-guess features. initView takes the AnchorBean from the
 * intent and requests room info over HTTP. The room-info result stores mRoomInfo and calls
 * startPlay, which enters the room through MLVBLiveRoom and registers this activity as its
 * listener. From then on, the listener callbacks feed the chat list, the danmaku overlay, the
 * audience counter, the PK bar and the income total. A HeartBeatThread starts once the room is
 * entered and polls every five seconds. Rx requests are collected in one CompositeDisposable, and
 * onDestroy cancels timers, stops the heartbeat and exits the room.
 */
package com.dravivia.shunchef.ui.liveroom.audience;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.dravivia.shunchef.ui.liveroom.bean.HourRunkBean;
import com.dravivia.shunchef.ui.liveroom.bean.LiveSettingBean;
import com.dravivia.shunchef.ui.liveroom.danmu.Danmu;
import com.dravivia.shunchef.ui.liveroom.danmu.DanmuControl;
import com.dravivia.shunchef.ui.liveroom.interfa.IPlayerRoom;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.IMLVBLiveRoomListener;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.MLVBLiveRoom;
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
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RedPacketBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RoomInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RunkBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.SendGiftResponseBean;
import com.dravivia.shunchef.ui.liveroom.pop.GiftBagPop;
import com.dravivia.shunchef.ui.liveroom.pop.GiftGuessPop;
import com.dravivia.shunchef.ui.liveroom.pop.GiftGuessResultPop;
import com.dravivia.shunchef.ui.liveroom.pop.GoodListPop;
import com.dravivia.shunchef.ui.liveroom.pop.HourListPop;
import com.dravivia.shunchef.ui.liveroom.pop.PeopleInfoPop;
import com.dravivia.shunchef.ui.liveroom.pop.RedPacketPop;
import com.dravivia.shunchef.ui.liveroom.pop.RedPacketResultPop;
import com.dravivia.shunchef.ui.liveroom.pop.SharePop;
import com.dravivia.shunchef.ui.liveroom.presenter.PlayerRoomPresenter;
import com.dravivia.shunchef.ui.liveroom.util.FormatUtils;
import com.dravivia.shunchef.ui.liveroom.util.SoftKeyBoardListener;
import com.dravivia.shunchef.ui.liveroom.util.SvgaUtils;
import com.dravivia.shunchef.ui.liveroom.util.avatarview.OverLapViewGroup;
import com.dravivia.shunchef.ui.liveroom.util.countdown.StringUtil;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.DensityUtils;
import com.dravivia.shunchef.util.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.opensource.svgaplayer.SVGAImageView;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.imsdk.TIMManager;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tianyue88.recycleradapter_lib.OnItemClickListener;
import com.tianyue88.recycleradapter_lib.layoutmanager.VSpaceItemDecoration;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Implementing Consumer<Disposable> lets the activity itself be handed to Rx code as a
 * subscription sink; accept forwards to addSubscribe. IMLVBLiveRoomListener receives the room
 * events once startPlay calls mLiveRoom.setListener(this). SoftKeyBoardListener resizes the
 * keyboard spacer. The views below are bound in initView by ButterKnife.bind, so none of them may
 * be used before that call.
 */
public class PlayerRoomActivity extends AppBaseActivity<IPlayerRoom.Presenter> implements IPlayerRoom.View, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, Consumer<Disposable>, IMLVBLiveRoomListener {
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView anchorVideoView;
    @BindView(R.id.left_pk_score)
    TextView left_pk_score;
    @BindView(R.id.pk_progress)
    ProgressBar pk_progress;
    @BindView(R.id.right_pk_score)
    TextView right_pk_score;
    @BindView(R.id.publisher_avr)
    ImageView mPublisherAvr;
    @BindView(R.id.publisher_name)
    TextView mPublisherName;
    @BindView(R.id.oval_lap)
    OverLapViewGroup ovalLap;
    @BindView(R.id.aud_count)
    TextView aud_count;
    @BindView(R.id.tv_gift_packet)
    TextView tv_gift_packet;
    @BindView(R.id.tv_red_packet)
    TextView tv_red_packet;
    @BindView(R.id.tv_pk_title)
    TextView tv_pk_title;
    @BindView(R.id.tv_pk_time)
    TextView tv_pk_time;
    @BindView(R.id.iv_left)
    TextView iv_left;
    @BindView(R.id.iv_right)
    TextView iv_right;
    @BindView(R.id.input_box)
    TextView inputBox;
    @BindView(R.id.more_action)
    TextView moreAction;
    @BindView(R.id.danmaku_view)
    IDanmakuView danmakuView;
    @BindView(R.id.chat_recycler)
    RecyclerView chat_recycler;
    @BindView(R.id.keyboard_height)
    TextView keyboardHeight;
    @BindView(R.id.sub_face)
    ImageView sub_face;
    @BindView(R.id.guanzhu)
    TextView guanzhu;
    @BindView(R.id.amount_location)
    TextView amount_location;
    @BindView(R.id.hour_runk_text)
    TextView hour_runk_text;
    @BindView(R.id.layout_pk)
    LinearLayout mLayoutPk;
    @BindView(R.id.gift_bag)
    TextView giftBag;
    @BindView(R.id.loading_imageview_pk)
    ImageView loading_imageview_pk;
    @BindView(R.id.loading_background_pk)
    FrameLayout loading_background_pk;
    @BindView(R.id.get_packet)
    LinearLayout getPacket;
    @BindView(R.id.guess_gift)
    LinearLayout guessGift;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.svga)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.chat_room_layout)
    FrameLayout chat_room_layout;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroy; it stays null when
     * initView finishes early because there is no anchor.
     */
    private Unbinder mUnbinder;
    /**
     * Set right after startPlay calls enterRoom and cleared in stopPlay. It makes startPlay run
     * only once and lets stopPlay call exitRoom only for a room that was entered.
     */
    private boolean mPlaying = false;
    /**
     * Running income shown in amount_location. It starts at the room total and grows with every
     * gift total, through updateGiftCount.
     */
    private double mAmount = 0d;
    /**
     * True while the room is in PK mode. It is set from room status 2 in initRoomInfo and toggled
     * by the PKING and NOPK custom messages.
     */
    private boolean mIsPking = false;
    /**
     * Room summary from the intent extra "roomInfo". Almost every request and popup reads its ids,
     * so initView finishes the activity when it is null.
     */
    private AnchorBean mAnchorBean;
    /**
     * Full room details from the getRoomInfo request. It stays null until that request succeeds,
     * and the share button, the audience-count list and the countdown requests depend on it.
     */
    private RoomInfo mRoomInfo = null;
    /**
     * PK length in minutes. Countdowns multiply it by 60 and 1000, so 5 gives 300000 ms.
     */
    private long pkTime = 5;
    /**
     * Punishment phase length in minutes, measured from the end of the PK phase. It is read the
     * same way as pkTime.
     */
    private long pkCFTime = 5;
    private LayoutInflater mInflater;
    /**
     * Our side's PK score. It is parsed from the first half of an "a&b" string, either from
     * getPk_reward at start or from audienceSource messages.
     */
    private double mCurrentPKGiftCount = 0;
    /**
     * The opposing side's PK score, parsed from the second half of the same "a&b" string.
     */
    private double mPKGiftCount = 0;
    ChatListAdapter mChatListAdapter;
    /**
     * Created lazily by addSubscribe and cleared in onDestroy. Every request made by this activity
     * registers its disposable here.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Started only after enterRoom succeeds. It is stopped on re-login, when the room is found
     * closed, and in onDestroy.
     */
    protected HeartBeatThread mHeartBeatThread;
    DanmuControl mDanmuControl;
    /**
     * Mirrors the selected state of moreAction. Incoming text, entry notices and own messages go
     * to the danmaku overlay only while this is true.
     */
    boolean mIsDanMu = true;
    /**
     * Built once in showGiftBagDialog and reused, so its callbacks keep writing to mSelectGift and
     * mGiftCount across openings.
     */
    GiftBagPop popGiftBag;
    BasePopupView mInputBox;
    private GiftBean mSelectGift;
    /**
     * The hour-list popup. The RxBus event with id 1025 checks whether it is showing, dismisses it
     * and opens the gift bag instead.
     */
    HourListPop hourListPop;
    BasePopupView listBangPop;
    /**
     * Audience count shown in aud_count. It is seeded as online minus one in initRoomInfo, moved
     * by enter and exit events, and never goes below zero on exit.
     */
    protected long mCurrentMemberCount = 0;
    /**
     * mCountDownTimer serves both the PK countdown and the punishment countdown, so one replaces
     * the other. mGiftTimer and mRedTimer drive the guess and red-packet labels, and each is
     * cancelled before it is recreated.
     */
    private CountDownTimer mCountDownTimer, mGiftTimer, mRedTimer;
    private boolean mIsGift = true;   // true 允许播放礼物动画
    /**
     * Gift quantity sent with giveGift. It resets to 1 on every gift-bag opening and is updated by
     * the popup's number callback.
     */
    private int mGiftCount = 1;
    private SvgaUtils mSvgaUtils;
    MLVBLiveRoom mLiveRoom;

    public PlayerRoomActivity() {
        super(R.layout.activity_live_room_player);
    }

    @Override
    public void initImmersionBar() {
        // Fits the content to the system windows and uses a black status bar with light icons.
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void getIntentData() {
        // With no extras, mAnchorBean stays null and initView ends the activity.
        if (getIntent().getExtras() != null) {
            mAnchorBean = getIntent().getExtras().getParcelable("roomInfo");
        }
    }

    @Override
    public void initView() {
        // Stops before binding views, because every later step reads mAnchorBean.
        if (mAnchorBean == null) {
            finish();
            return;
        }

        mUnbinder = ButterKnife.bind(this);
        // The presenter is created after binding, so anything it touches on the view already
        // exists.
        mPresenter = new PlayerRoomPresenter(this);
        initRxBus();
        mInflater = getLayoutInflater();
        // The stored value 2 turns gift animations off; any other value, including a missing key,
        // leaves them on.
        int gift_status = SPUtil.getInt("GIFT_STATUS");
        mIsGift = gift_status != 2;  // 礼物特效开关  非2 打开
        mHeartBeatThread = new HeartBeatThread();

        SoftKeyBoardListener.setListener(PlayerRoomActivity.this, this);
        //初始化LiveRoom组件
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);

        danmakuView.setVisibility(View.VISIBLE);
        // DanmuControl is given the bound danmaku view. onStop and onResume pause and resume it,
        // and onDestroy destroys it.
        mDanmuControl = new DanmuControl(getMe());
        mDanmuControl.setDanmakuView(danmakuView);

        danmakuView.setVisibility(View.VISIBLE);
        //主播头像
        if (!TextUtils.isEmpty(mAnchorBean.getGroup_face_url())) {
            ImageLoadUtil.ImageLoad(getMe(), mAnchorBean.getGroup_face_url(), sub_face);
        }

        // The loading overlay stays up until one of the enterRoom callbacks in startPlay hides it.
        showLoading(true);
        // Selected state matches mIsDanMu starting as true; the more_action click keeps the two in
        // step.
        moreAction.setSelected(true);

        // Everything that depends on the room state, including starting playback, happens in this
        // request's callback.
        initRoomInfo(mAnchorBean);

        initSvgaView();
        // The SVGA view is hidden when gift effects are off, although the helper is still created.
        mSVGAImageView.setVisibility(mIsGift ? View.VISIBLE : View.GONE);
    }

    private void initSvgaView() {
        // The helper owns the animator for this image view; gift events call startAnimator on it
        // and onDestroy calls stopAll.
        mSvgaUtils = new SvgaUtils(getMe(), mSVGAImageView);
        mSvgaUtils.initAnimator();
    }

    private void changeToPkLayout(boolean isPk) {
        // In PK mode the video becomes a full-width band below the PK bar. The height is width/6*4
        // in integer math, so a 1080-px screen gives 180*4 = 720 px. The PK bar is moved 100 dp
        // down and the video 130 dp down.
        if (isPk) {
            ViewGroup.MarginLayoutParams ll = ((ViewGroup.MarginLayoutParams) mLayoutPk.getLayoutParams());
            ll.setMargins(0, DensityUtils.dp2px(getMe(), 100), 0, 0);

            ViewGroup.LayoutParams params = anchorVideoView.getLayoutParams();
            // Fill-screen rendering crops the stream to the 3:2 band instead of letterboxing it.
            anchorVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            params.width = ScreenUtil.getScreenWidth(getMe());
            params.height = params.width / 6 * 4;
            ViewGroup.MarginLayoutParams ll2 = ((ViewGroup.MarginLayoutParams) params);
            ll2.setMargins(0, DensityUtils.dp2px(getMe(), 130), 0, 0);

        } else {
            // Outside PK, the video takes the full screen size with zero margins. The render mode
            // set for PK is left as it is.
            ViewGroup.LayoutParams params = anchorVideoView.getLayoutParams();
            params.width = ScreenUtil.getScreenWidth(getMe());
            params.height = ScreenUtil.getScreenHeight(getMe());
            ViewGroup.MarginLayoutParams ll = ((ViewGroup.MarginLayoutParams) params);
            ll.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDanmuControl != null) {
            // Danmaku drawing is paused while the activity is not visible and resumed in onResume.
            mDanmuControl.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mDanmuControl != null) {
            mDanmuControl.resume();
        }
    }


    /**
     * 获取房间信息
     *
     * @param anchorBean
     */
    private void initRoomInfo(AnchorBean anchorBean) {
        // The parameter map is filled in an anonymous-subclass initializer. user_id is added only
        // for a logged-in user, so guests send only room_id.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getRoomInfo(new WeakHashMap<String, String>() {{
            put("room_id", "" + anchorBean.getId());
            if (LoginHelper.isLogin()) {
                put("user_id", "" + LoginHelper.getUser().getId());
            }
        }}), disposable -> {
            // The request's disposable goes into mCompositeDisposable, so onDestroy can cancel it.
            addSubscribe(disposable);
        }, new BaseSubscriber<RoomInfo>() {
            @Override
            public void onResult(RoomInfo roomInfo) {
                mRoomInfo = roomInfo;
                // Any status other than 0 counts as a live room; status 0 shows the finished
                // overlay instead of starting playback.
                if (roomInfo.getStatus() != 0) {
                    ImageLoadUtil.ImageLoad(getMe(), roomInfo.getAvatar(), mPublisherAvr);
                    mPublisherName.setText(roomInfo.getUsername());
                    // Seeds the income total from the room total. Later gifts add on top of it.
                    updateGiftCount(roomInfo.getTotal());
                    // A red-packet status of 1 shows the grab button and starts its countdown from
                    // the server's remaining seconds.
                    if (roomInfo.getRedpacket_status() == 1) {
                        getPacket.setVisibility(View.VISIBLE);
                        redPacketCountdown(roomInfo.getRedpacket_seconds());
                    } else {
                        getPacket.setVisibility(View.GONE);
                    }
                    // The gift-guess entry follows the same pattern as the red packet, using the
                    // luck-draw status and its seconds.
                    if (roomInfo.getLuckdraw_status() == 1) {
                        guessGift.setVisibility(View.VISIBLE);
                        luckGiftCountdown(roomInfo.getLuckdraw_seconds());
                    } else {
                        guessGift.setVisibility(View.GONE);
                    }
                    // With online 5 the label shows 4. When online is 0 or negative, the count
                    // keeps its previous value, which is 0 on first load.
                    if (roomInfo.getOnline() > 0) {
                        mCurrentMemberCount = roomInfo.getOnline() - 1;
                    }
                    aud_count.setText(mCurrentMemberCount + "");
                    guanzhu.setText(roomInfo.getFollow_status() == 0 ? "关注" : "已关注");
                    // Status 2 marks the room as being in a PK. mIsPking must be set before
                    // startPlay, which reads it to build the PK bar and countdown.
                    mIsPking = roomInfo.getStatus() == 2 ? true : false;
                    startPlay();

                    // initChatList sizes the chat area and creates mChatListAdapter. The callbacks
                    // that add chat lines rely on that adapter.
                    initChatList();
                    changeToPkLayout(mIsPking);

                    // Fills the overlapping avatar row with at most the first 20 audience members;
                    // lists of 20 or fewer are added in full. Errors leave the row empty.
                    mLiveRoom.getAudienceList(new GetAudienceListCallback() {
                        @Override
                        public void onSuccess(ArrayList<AudienceInfo> arrayList) {
                            if (arrayList.size() > 20) {
                                for (int i = 0; i < 20; i++) {
                                    ovalLap.addData(arrayList.get(i));
                                }
                            } else {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    ovalLap.addData(arrayList.get(i));
                                }
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                        }
                    });
                    // Tapping an avatar opens that user's profile popup in the context of this
                    // room's group.
                    ovalLap.setOnItemClickListener(audienceInfo -> {
                        showPeopleInfo(audienceInfo.userID, mAnchorBean.getGroup_id() + "");
                    });

                } else {
                    showLiveFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On any request failure, the user sees a network toast and the activity closes,
                // because the room cannot be shown without its info.
                super.onError(e);
                ToastUtils.showShort("网络异常");
                PlayerRoomActivity.this.finish();
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    /**
     * 礼物竞猜倒计时
     *
     * @param surplusSeconds
     */
    private void luckGiftCountdown(int surplusSeconds) {
        if (mGiftTimer != null) {
            mGiftTimer.cancel();
        }
        // The duration is surplusSeconds*1000 - 1, computed in int. The -1 makes the first tick
        // floor one second lower: 90 s gives 89999 ms, and the first tick shows 89 s. The label
        // shows entries 1 and 2 of StringUtil.secToTimes for the whole seconds left.
        mGiftTimer = new CountDownTimer(surplusSeconds * 1000 - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null checks guard against ticks arriving after the view binding has been
                // released.
                if (tv_gift_packet != null) {
                    String[] times = StringUtil.secToTimes(millisUntilFinished / 1000);
                    tv_gift_packet.setText(times[1] + " : " + times[2]);
                }
            }

            @Override
            public void onFinish() {
                if (tv_gift_packet != null) {
                    // When the countdown ends, the label is cleared but the guess entry stays
                    // visible.
                    tv_gift_packet.setText("");
                }
            }
        };
        mGiftTimer.start();
    }

    /**
     * 抢红包倒计时
     *
     * @param surplusSeconds
     */
    private void redPacketCountdown(int surplusSeconds) {
        if (mRedTimer != null) {
            mRedTimer.cancel();
        }
        // Same timing as the gift-guess countdown, writing to the red-packet label. Any earlier
        // timer is cancelled first, so only one countdown runs per label.
        mRedTimer = new CountDownTimer(surplusSeconds * 1000 - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_red_packet != null) {
                    String[] times = StringUtil.secToTimes(millisUntilFinished / 1000);
                    tv_red_packet.setText(times[1] + " : " + times[2]);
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

    private void showAsManageer() {
        // Shows a bottom sheet whose confirm and close buttons both just dismiss it.
        new XPopup.Builder(getMe()).asCustom(new BottomPopupView(getMe()) {
            @Override
            protected void initPopupContent() {
                super.initPopupContent();
                findViewById(R.id.confir).setOnClickListener(v -> {
                    dismiss();
                });
                findViewById(R.id.close).setOnClickListener(v -> {
                    dismiss();
                });
            }

            @Override
            protected int getImplLayoutId() {
                return R.layout.pop_fangguan_notify;
            }
        }).show();
    }

    private void initChatList() {

        ViewGroup.LayoutParams lp = chat_room_layout.getLayoutParams();
        // The chat area gets whatever height is left after a 3:2 video band plus 230 dp. On a
        // 1080×2340 screen at density 3: rh = 720 + 690 = 1410, so the height is 930 px.
        int rh = ScreenUtil.getScreenWidth(getMe()) / 6 * 4 + DensityUtils.dp2px(getMe(), 230);
        lp.height = ScreenUtil.getScreenHeight(getMe()) - rh;

        chat_recycler.setLayoutManager(new LinearLayoutManager(getMe()));
        // Adds 10 of vertical spacing between chat rows.
        chat_recycler.addItemDecoration(new VSpaceItemDecoration(10));
        mChatListAdapter = new ChatListAdapter(getMe());
        chat_recycler.setAdapter(mChatListAdapter);
        // Type 7 is used only for the fixed notice from resources, which becomes the first row of
        // the chat.
        ChatEntity entity = new ChatEntity(7, "", "", "", getResources().getString(R.string.live_notice));
        mChatListAdapter.update(entity);

        mChatListAdapter.setChatListClickListener(new ChatListAdapter.ChatListClickListener() {
            @Override
            public void onNameClick(ChatEntity chatEntity) {
                // Tapping a sender's name opens that user's profile popup.
                showPeopleInfo(chatEntity.userID, mAnchorBean.getGroup_id());
            }

            @Override
            public void onNameLongClick(ChatEntity entity) {
                // A long press on a name opens the input box prefilled with "@name ", but only
                // when the entry has a user name; join and notice rows may not.
                if (!TextUtils.isEmpty(entity.userName)) {
                    showInputBox(true, entity.userName);
                }
            }
        });
    }

    private void showPeopleInfo(String userId, String groupId) {
        // The popup gets the anchor id, the target user and the group. It reports mute success,
        // follow changes and an empty admin callback.
        new XPopup.Builder(getMe())
                .asCustom(new PeopleInfoPop(getMe(), mAnchorBean.getU_id() + "", userId, groupId,
                        new PeopleInfoPop.GuanLiCallback() {
                            @Override
                            public void jinyanSuccess(String userName) {
                                // Broadcasts a "system" custom message so other viewers get the
                                // same notice through the "system" case of onRecvRoomCustomMsg.
                                // The local echo below is added because the sender needs its own
                                // copy.
                                mLiveRoom.sendRoomCustomMsg("system", userName + "已被禁言", null);

                                // The bottom check is taken before the new row is added;
                                // afterwards the list would no longer be at the bottom.
                                boolean isBottom = isVisBottom(chat_recycler);
                                ChatEntity entity = new ChatEntity(6, "", "", "",
                                        userName + "已被禁言");
                                mChatListAdapter.update(entity);
                                if (isBottom) {   //当前处于列表底端
                                    chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
                                }
                            }

                            @Override
                            public void renminSuccess(String userName) {
                            }

                            @Override
                            public void guanZhu(String label) {
                                // Copies the follow label chosen in the popup into the header
                                // button, so both show the same state.
                                guanzhu.setText(label);
                            }
                        })).show();
    }

    private void initRxBus() {
        // The subscription is stored in rxBusSubscription, which the base class holds.
        // SchedulerTransformer applies the schedulers to each event before it is handled.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusEvent.class)
                .compose(new SchedulerTransformer<>())
                .subscribe(rxBusEvent -> {
                    // After login, the room is entered again, presumably so the session uses the
                    // new identity. Guests who are still not logged in, or calls before mLiveRoom
                    // exists, are ignored.
                    if (rxBusEvent.getId() == 10102 && rxBusEvent.getName().equals("login")) {

                        if (mLiveRoom == null || !LoginHelper.isLogin()) {
                            return;
                        }

                        //关闭心跳
                        if (mHeartBeatThread != null) {
                            // The heartbeat is stopped before re-entering and restarted only in
                            // onSuccess, so it never runs across a failed entry.
                            mHeartBeatThread.stopHeartbeat();
                        }

                        mLiveRoom.enterRoom(mAnchorBean.getGroup_id(), mAnchorBean.getPlay_url().get(0), anchorVideoView, new EnterRoomCallback() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                MyLogUtil.e("enterRoom---->", "加入房间失败，Error:" + errorCode);
                                // Error 10010 shows the finished overlay; every other error closes
                                // the activity. startPlay handles entry errors the same way.
                                if (errorCode == 10010) {
                                    showLoading(false);
                                    showLiveFinish();
                                } else {
                                    showLoading(false);
                                    finish();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                showLoading(false);
                                MyLogUtil.d("enterRoom---->", "加入房间成功");
                                if (mHeartBeatThread != null)
                                    mHeartBeatThread.startHeartbeat();
                            }
                        });

                    } else if (rxBusEvent.getId() == 1111125 && rxBusEvent.getName().equals("finish_live_player")) {
                        if (listBangPop != null) {
                            listBangPop.dismiss();
                        }
                        finish();
                    } else if (rxBusEvent.getId() == 1023 && rxBusEvent.getName().equals("updateStatus")) {
                        guanzhu.setText(rxBusEvent.getValue() == 0 ? "关注" : "已关注");
                    } else if (rxBusEvent.getId() == 1025) {
                        if (hourListPop != null && hourListPop.isShow()) {
                            hourListPop.dismiss();
                            showGiftBagDialog();
                        }
                    }
                });
    }

    private void startPlay() {
        // Guard so room entry happens once, even if room info is delivered again.
        if (mPlaying) {
            return;
        }

        if (mIsPking) {
            mLayoutPk.setVisibility(View.VISIBLE);
            // The PK reward has the form "ours&theirs". For example, "1200&800" sets the scores to
            // 1200 and 800 before the bar is drawn. A string without "&" leaves both scores at
            // their defaults.
            if (mRoomInfo.getPk_reward().contains("&")) {
                String[] split = mRoomInfo.getPk_reward().split("&");
                try {
                    mCurrentPKGiftCount = Double.parseDouble(split[0]);
                    mPKGiftCount = Double.parseDouble(split[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                updatePKProgress();
            }

            long pk_past_time = mRoomInfo.getPk_past_time();
            // Elapsed PK seconds pick the phase. With 5+5 minutes, 120 s gives a countdown of
            // 300000-1-120000 = 179999 ms; 400 s is in punishment; more than 600 s means the PK is
            // over.
            if (pkTime * 60 > pk_past_time) {   //pk尚未结束
                startCountDownPk(pkTime * 60 * 1000 - 1 - pk_past_time * 1000);
            } else {
                if (pk_past_time > pkTime * 60 + pkCFTime * 60) {
                    iv_left.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.VISIBLE);
                    // Result 0 marks the left side defeated, 1 marks it victorious, and 2 shows
                    // victory on both sides. Any other value leaves the backgrounds unchanged.
                    switch (mRoomInfo.getPk_result()) {
                        case 0:
                            iv_left.setBackgroundResource(R.drawable.ico_defeat);
                            iv_right.setBackgroundResource(R.drawable.ico_victory);
                            break;
                        case 1:
                            iv_left.setBackgroundResource(R.drawable.ico_victory);
                            iv_right.setBackgroundResource(R.drawable.ico_defeat);
                            break;
                        case 2:
                            iv_left.setBackgroundResource(R.drawable.ico_victory);
                            iv_right.setBackgroundResource(R.drawable.ico_victory);
                            break;
                    }
                    tv_pk_title.setText("PK结束");
                    tv_pk_time.setVisibility(View.GONE);
                } else {  // 在惩罚时间
                    iv_left.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.VISIBLE);
                    switch (mRoomInfo.getPk_result()) {

                        case 0:
                            iv_left.setBackgroundResource(R.drawable.ico_defeat);
                            iv_right.setBackgroundResource(R.drawable.ico_victory);
                            // The time left in punishment is measured from the end of the PK
                            // phase. At 400 s elapsed: 300000-1-(400-300)*1000 = 199999 ms.
                            pkCFTime(pkCFTime * 60 * 1000 - 1 - (mRoomInfo.getPk_past_time() - pkTime * 60) * 1000);
                            break;
                        case 1:
                            iv_left.setBackgroundResource(R.drawable.ico_victory);
                            iv_right.setBackgroundResource(R.drawable.ico_defeat);
                            pkCFTime(pkCFTime * 60 * 1000 - 1 - (mRoomInfo.getPk_past_time() - pkTime * 60) * 1000);
                            break;
                        // For a result of 2, no punishment countdown runs during this window; the
                        // panel reads as finished right away.
                        case 2:
                            tv_pk_title.setText("PK结束");
                            tv_pk_time.setVisibility(View.GONE);
                            iv_left.setBackgroundResource(R.drawable.ico_victory);
                            iv_right.setBackgroundResource(R.drawable.ico_victory);
                            break;
                    }
                }
            }
        } else {
            mLayoutPk.setVisibility(View.GONE);
        }

        // Applies the layout for the chosen mode; initRoomInfo calls it again after this method
        // returns.
        changeToPkLayout(mIsPking);

        // Without a group id the room cannot be entered. mPlaying then stays false, so a later
        // call can still try again.
        if (TextUtils.isEmpty(mAnchorBean.getGroup_id())) {
            return;
        }

        if (LoginHelper.isLogin()) {
            // The chat name and avatar come from the cached "user_info" object. If that object is
            // missing, entry is skipped and playback never starts.
            UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
            if (userInfoBean == null) return;
            mLiveRoom.setSelfProfile(userInfoBean.getUsername(), userInfoBean.getAvatar());
        }
        // The listener is set before enterRoom, so events that arrive during entry reach this
        // activity.
        mLiveRoom.setListener(this);
        // Only the first play URL is used. The video renders into anchorVideoView, and success or
        // failure hides the loading overlay.
        mLiveRoom.enterRoom(mAnchorBean.getGroup_id(), mAnchorBean.getPlay_url().get(0), anchorVideoView, new EnterRoomCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                MyLogUtil.e("enterRoom---->", "加入房间失败，Error:" + errorCode);
                if (errorCode == 10010) {
                    showLoading(false);
                    showLiveFinish();
                } else {
                    showLoading(false);
                    finish();
                }
            }

            @Override
            public void onSuccess() {
                showLoading(false);
                MyLogUtil.d("enterRoom---->", "加入房间成功");
                //成功加入群组以后，开启心跳
                if (mHeartBeatThread != null)
                    mHeartBeatThread.startHeartbeat();
            }
        });
        // Marked as playing as soon as enterRoom has been requested, before either callback runs.
        mPlaying = true;
    }

    private void pkCFTime(long times) {
        tv_pk_title.setText("惩罚时间");
        // Replaces mCountDownTimer. When called from startCountDownPk's onFinish, the PK timer it
        // replaces has already ended. The label shows entries 1 and 2 of StringUtil.secToTimes for
        // the whole seconds left.
        mCountDownTimer = new CountDownTimer(times, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (tv_pk_time != null) {
                    try {
                        String[] times = StringUtil.secToTimes(millisUntilFinished / 1000);
                        tv_pk_time.setText(times[1] + " : " + times[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (tv_pk_time != null) {
                    // When punishment ends, the panel switches to the finished state and the timer
                    // label is hidden.
                    tv_pk_title.setText("PK结束");
                    tv_pk_time.setVisibility(View.GONE);
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, views are unbound and timers are cancelled, so none of their
        // callbacks run later. The listeners' null checks also cover ticks that are already
        // queued.
        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();
        if (mDanmuControl != null)
            mDanmuControl.destroy();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mGiftTimer != null) {
            mGiftTimer.cancel();
        }
        if (mRedTimer != null) {
            mRedTimer.cancel();
            mRedTimer = null;
        }
        // Stops the heartbeat loop and quits its looper, so no further polling requests are
        // posted.
        if (mHeartBeatThread != null) {
            mHeartBeatThread.stopHeartbeat();
        }
        if (mSvgaUtils != null) {
            mSvgaUtils.stopAll();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        // Leaving the room comes last and only happens if startPlay actually started entering it.
        stopPlay();
    }

    private void stopPlay() {
        if(mPlaying){
            if(mLiveRoom != null){
                // The exit result is only logged. The listener is detached right away, so no room
                // events reach the destroyed activity.
                mLiveRoom.exitRoom(new ExitRoomCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        TXLog.w("TAG", "exit room error : " + errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        TXLog.d("TAG", "exit room success ");
                    }
                });
                mPlaying = false;
                mLiveRoom.setListener(null);
            }
        }
    }

    @OnClick({R.id.finish, R.id.more_action, R.id.guanzhu, R.id.btn_hour_list, R.id.get_packet,
            R.id.publisher_avr, R.id.btn_goods_list, R.id.share, R.id.guess_gift, R.id.gift_bag,
            R.id.input_box, R.id.aud_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.more_action:
                // Every action except finish goes through PreventFastClickUtil, which drops taps
                // that come in too quickly after the previous one.
                if (!PreventFastClickUtil.isTimeEnabled()) {
                    return;
                }
                // Turns the danmaku overlay on or off and keeps the button's selected state and
                // mIsDanMu in step.
                if (mIsDanMu) {
                    mIsDanMu = false;
                    mDanmuControl.hide();
                    moreAction.setSelected(false);
                } else {
                    mIsDanMu = true;
                    mDanmuControl.show();
                    moreAction.setSelected(true);
                }
                break;
            case R.id.btn_hour_list:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                showHourList();
                break;
            case R.id.btn_goods_list:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                LiveSettingBean liveSetting = null;
                try {
                    // The cached live settings decide whether the goods list opens. A missing or
                    // unreadable cache returns silently, and bring_goods other than 1 shows the
                    // "not open" toast.
                    liveSetting = (LiveSettingBean) SPUtil.getObjectFromShare("live_setting");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (liveSetting == null) return;
                if (liveSetting.getBring_goods() == 1) {
                    GoodListPop listPop = new GoodListPop(getMe(), mAnchorBean.getU_id(), false);
                    new XPopup.Builder(getMe()).enableDrag(false).popupAnimation(PopupAnimation.ScaleAlphaFromLeftBottom).asCustom(listPop).show();
                } else {
                    ToastUtils.showShort("带货功能未开放");
                }
                break;
            case R.id.guanzhu:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                if (LoginHelper.isLogin()) {
                    // The label text is the state: "关注" sends type 0, anything else sends type 1.
                    // On success the label flips. Errors leave the label unchanged.
                    String type = guanzhu.getText().toString().trim().equals("关注") ? "0" : "1";
                    HttpManager.api.follow(new WeakHashMap<String, String>() {{
                        put("user_id", mAnchorBean.getU_id() + "");
                        put("type", type);
                    }}).compose(RxHelper.handleResult()).subscribe(new DefaultSubscriber<String>(getMe()) {
                        @Override
                        protected void _onNext(String t) {
                            guanzhu.setText(type.equals("0") ? "已关注" : "关注");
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
                break;
            case R.id.publisher_avr:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                showPeopleInfo(mAnchorBean.getU_id() + "", mAnchorBean.getGroup_id());
                break;
            case R.id.gift_bag:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                //礼物库
                if (LoginHelper.isLogin()) {
                    // The gift bag, red packet, gift guess and input box each need a logged-in
                    // user; guests are sent to the login screen.
                    showGiftBagDialog();
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
                break;
            case R.id.get_packet:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                //抢红包
                if (LoginHelper.isLogin()) {
                    getRedPacket();
                }else{
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
                break;
            case R.id.guess_gift:
                //送礼物竞猜
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                if (LoginHelper.isLogin()) {
                    giftGuess();
                }else{
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
                break;
            case R.id.input_box:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                if (LoginHelper.isLogin()) {
                    showInputBox(false, "");
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
                break;
            case R.id.share:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                if (mRoomInfo == null) return;
                // Builds a share object with a fixed download page address and the room name, plus
                // the cover image when there is one. The share popup's three buttons each pass it
                // to a different ShareUtil channel.
                UMWeb mShareWeb = new UMWeb("http://share.example/h5/download/index.html");
                mShareWeb.setTitle(mRoomInfo.getGroup_name());//标题
                if (!TextUtils.isEmpty(mRoomInfo.getGroup_face_url())) {
                    mShareWeb.setThumb(new UMImage(getMe(), mRoomInfo.getGroup_face_url()));
                }
                mShareWeb.setDescription("属于你的新鲜时光");//描述

                SharePop sharePop = new SharePop(getMe(), new SharePop.OnShareCallback() {
                    @Override
                    public void wechatShare() {
                        ShareUtil.shareWXUrl(getMe(), mShareWeb);
                    }

                    @Override
                    public void qqShare() {
                        ShareUtil.shareQQUrl(getMe(), mShareWeb);
                    }

                    @Override
                    public void momentShare() {
                        ShareUtil.shareWXManyUrl(getMe(), mShareWeb);
                    }
                });
                new XPopup.Builder(getMe()).asCustom(sharePop).show();
                break;
            case R.id.aud_count:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                if (mRoomInfo == null) return;
                // Opens a bottom sheet listing the anchor's ranking; an empty or null result shows
                // the empty view.
                new XPopup.Builder(getMe())
                        .enableDrag(false)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(new BottomPopupView(getMe()) {

                            @Override
                            protected void initPopupContent() {
                                super.initPopupContent();
                                RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_runk);
                                View empty = findViewById(R.id.empty);
                                RunkListAdapter mAdapter = new RunkListAdapter(getMe());
                                recycler.setLayoutManager(new LinearLayoutManager(getMe()));
                                recycler.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(new OnItemClickListener<RunkBean.ListBean>() {
                                    @Override
                                    public void onClick(View view, int i, RunkBean.ListBean listBean) {
                                        // Only the row's "like" view triggers a follow request.
                                        // The current follow_status is sent as the type, and on
                                        // success both the text and the row's status flip.
                                        if (view.getId() == R.id.like) {
                                            if (LoginHelper.isLogin()) {
                                                String followStatus = listBean.getFollow_status() + "";
                                                HttpManager.api.follow(new WeakHashMap<String, String>() {{
                                                    put("user_id", listBean.getReward_uid() + "");
                                                    put("type", followStatus);
                                                }}).compose(RxHelper.handleResult()).subscribe(new DefaultSubscriber<String>(getMe()) {
                                                    @Override
                                                    protected void _onNext(String t) {
                                                        ((TextView) view).setText(followStatus.equals("0") ? "已关注" : "关注");
                                                        listBean.setFollow_status(followStatus.equals("0") ? 1 : 0);
                                                        // When the row is the anchor, posting event 1023
                                                        // makes initRxBus update the header follow label.
                                                        if (listBean.getReward_uid() == listBean.getAnchor_uid()) {
                                                            RxBus.getDefault().post(new RxBusEvent(1023, "updateStatus", listBean.getFollow_status()));
                                                        }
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
                                // The rank request is tied to the anchor from mRoomInfo. user_id
                                // is added only for a logged-in user.
                                HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getRunkList(new HashMap<String, String>() {{
                                    put("anchor_uid", mRoomInfo.getU_id() + "");
                                    if (LoginHelper.isLogin()) {
                                        put("user_id", "" + LoginHelper.getUser().getId());
                                    }
                                }}), disposable -> {
                                    addSubscribe(disposable);
                                }, new BaseSubscriber<RunkBean>() {

                                    @Override
                                    public void onResult(RunkBean bean) {
                                        // The empty view is hidden first and shown again only when
                                        // the list is null or empty.
                                        empty.setVisibility(View.GONE);
                                        if (bean != null && bean.getList().size() > 0) {
                                            mAdapter.refresh(bean.getList());
                                        } else {
                                            empty.setVisibility(View.VISIBLE);
                                            mAdapter.clear();
                                        }
                                    }

                                    @Override
                                    public void onDissmissDialog() {

                                    }
                                }

                                );

                            }

                            @Override
                            protected int getImplLayoutId() {
                                return R.layout.pop_live_runk_list;
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        addSubscribe(disposable);
    }

    private void addSubscribe(Disposable disposable) {
        // Creates the container on first use, so requests that start before any other setup still
        // get tracked.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private void showHourList() {
        // Both references are stored: hourListPop for the RxBus 1025 check, and listBangPop so the
        // finish_live_player event can dismiss it.
        hourListPop = new HourListPop(getMe(), mAnchorBean.getU_id() + "");
        listBangPop = new XPopup.Builder(getMe()).enableDrag(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).hasShadowBg(false).asCustom(hourListPop).show();
    }

    /**
     * Polls on its own HandlerThread. startHeartbeat posts the first run after 1 s, and each run
     * posts the next one 5 s later. stopHeartbeat removes pending runs and quits the looper. Both
     * methods lock on this object, and handler is null whenever the loop is stopped.
     */
    protected class HeartBeatThread {
        private Handler handler;
        private Runnable heartBeatRunnable = new Runnable() {
            @Override
            public void run() {
                // The handler is read once into a local variable. A stop call that nulls the field
                // ends the loop at the next run, and a run already in progress posts its follow-up
                // to the same handler.
                Handler handler = HeartBeatThread.this.handler;
                if (handler == null) {
                    return;
                }

                // Only when no user is logged in does the loop re-fetch room info. Status 0 then
                // shows the finished overlay and stops the loop.
                if (!LoginHelper.isLogin()) {
                    // 检验直播间是否还存在
                    HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getRoomInfo(new WeakHashMap<String, String>() {
                        {
                            put("room_id", "" + mAnchorBean.getId());
                            if (LoginHelper.isLogin()) {
                                put("user_id", "" + LoginHelper.getUser().getId());
                            }
                        }
                    }), disposable -> {
                        addSubscribe(disposable);
                    }, new BaseSubscriber<RoomInfo>() {

                        @Override
                        public void onResult(RoomInfo roomInfo) {
                            if (roomInfo.getStatus() == 0) {
                                showLiveFinish();
                                if (mHeartBeatThread != null) {
                                    mHeartBeatThread.stopHeartbeat();
                                }
                            }

                        }

                        @Override
                        public void onDissmissDialog() {

                        }

                    });
                }

                // Every run, logged in or not, refreshes the hour-rank label.
                updateLiveRoomHourRank();

                // Posting to a handler whose looper has quit does nothing, so after stopHeartbeat
                // the chain ends.
                handler.postDelayed(heartBeatRunnable, 5000);
            }
        };


        public HeartBeatThread() {
        }

        public void startHeartbeat() {
            synchronized (this) {
                // 先停掉旧的心跳线程
                if (handler != null && handler.getLooper() != null) {
                    // quitSafely lets messages that are already due finish first; it is only
                    // available from API 18, so older versions fall back to quit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
                HandlerThread htd = new HandlerThread("HeartBeatThread");
                htd.start();
                handler = new Handler(htd.getLooper());
                // The first run comes one second after start; after that the runnable schedules
                // itself every five seconds.
                handler.postDelayed(heartBeatRunnable, 1000);
            }
        }

        public void stopHeartbeat() {
            synchronized (this) {
                if (handler != null) {
                    // Removes the pending run before quitting, then nulls the handler so a run in
                    // progress sees the stop.
                    handler.removeCallbacks(heartBeatRunnable);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                    handler = null;
                }
            }
        }
    }

    final void showLoading(boolean isLoading) {
        // The overlay and spinner share the same visibility. The drawable is set again on each
        // call and must be an AnimationDrawable for the cast below to work.
        loading_background_pk.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        loading_imageview_pk.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        loading_imageview_pk.setImageResource(R.drawable.linkmic_loading);
        AnimationDrawable loadingAnim = (AnimationDrawable) loading_imageview_pk.getDrawable();
        if (isLoading) {
            loadingAnim.start();
        } else {
            loadingAnim.stop();
        }
    }

    /**
     * 更新直播间小时榜
     */
    private void updateLiveRoomHourRank() {
        if (mAnchorBean == null) {
            return;
        }
        // Fetches the anchor's hourly rank. Above 100 the label reads as not ranked; otherwise it
        // shows the position, so 7 shows rank 7.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).updateLiveRoomHourRank(new HashMap<String, String>() {{
            put("user_id", mAnchorBean.getU_id() + "");
        }}), disposable -> {
            addSubscribe(disposable);
        }, new BaseSubscriber<HourRunkBean>() {
            @Override
            public void onResult(HourRunkBean bean) {
                if (bean != null) {
                    if (bean.getRank_num() > 100) {
                        if (hour_runk_text != null)
                            hour_runk_text.setText("未上榜");
                    } else {
                        if (hour_runk_text != null)
                            hour_runk_text.setText("小时榜第" + bean.getRank_num() + "名");
                    }
                }
            }

            @Override
            public void onDissmissDialog() {
            }
        });
    }

    private void showInputBox(boolean isLongClick, String userName) {
        // The input sheet opens the keyboard, moves up with it and has no dim background. The
        // returned popup is kept so keyBoardHide can dismiss it.
        mInputBox = new XPopup.Builder(getMe())
                .autoOpenSoftInput(true).hasShadowBg(false).moveUpToKeyboard(true)
                .asCustom(new BottomPopupView(getMe()) {
                    @Override
                    protected void initPopupContent() {
                        super.initPopupContent();
                        EditText text = (EditText) findViewById(R.id.ed_text);
                        View send = findViewById(R.id.send);

                        // For a reply, the text starts with "@name " and the cursor is placed at
                        // the end.
                        if (isLongClick) {
                            text.setText("@" + userName + " ");
                            text.setSelection(text.getText().length());
                        }

                        send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The sheet closes before the empty-text check, so an empty send
                                // closes it and shows the toast.
                                mInputBox.dismiss();
                                if (TextUtils.isEmpty(text.getText().toString())) {
                                    ToastUtils.showShort("消息不能为空");
                                    return;
                                }
                                String msg = text.getText().toString();
                                // The message goes to the room. The local chat row and danmaku are
                                // added only after the send succeeds; a failure is only logged.
                                mLiveRoom.sendRoomTextMsg(msg, new SendRoomTextMsgCallback() {
                                    @Override
                                    public void onError(int i, String s) {
                                        MyLogUtil.d("message---->", "sendRoomTextMsg error:");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        MyLogUtil.d("message---->", "sendRoomTextMsg success:");
                                        boolean isBottom = isVisBottom(chat_recycler);
                                        UserBean userBean = LoginHelper.getUser();
                                        ChatEntity entity = new ChatEntity(0, userBean.getId() + "",
                                                userBean.getUsername(), userBean.getAvatar(), msg);
                                        mChatListAdapter.update(entity);
                                        if (isBottom) {   //当前处于列表底端
                                            chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
                                        }

                                        if (mIsDanMu) {
                                            // Newlines are removed because a danmaku item is a
                                            // single line.
                                            String text = msg.replace("\n", "");
                                            Danmu danmu = new Danmu(0, 0, "Comment", LoginHelper.getUser().getAvatar(), text);
                                            mDanmuControl.addDanmu(danmu, 1);
                                        }
                                    }

                                });
                            }
                        });
                    }

                    @Override
                    protected int getImplLayoutId() {
                        return R.layout.room_input_box;
                    }
                }).show();
    }


    @Override
    public void keyBoardShow(int height) {
        // Resizes a spacer to the keyboard height. Errors, such as layout params of another type,
        // are caught and ignored.
        try {
            if (keyboardHeight != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) keyboardHeight.getLayoutParams();
                lp.height = height;
                keyboardHeight.setLayoutParams(lp);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void keyBoardHide(int height) {
        try {
            // Hiding the keyboard also closes the input sheet, so the sheet never stays up without
            // the keyboard.
            if (mInputBox != null) {
                mInputBox.dismiss();
            }
            if (keyboardHeight != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) keyboardHeight.getLayoutParams();
                lp.height = 0;
                keyboardHeight.setLayoutParams(lp);
            }
        } catch (Exception e) {

        }
    }

    private void showGiftBagDialog() {
        // The quantity is reset on every opening, while the chosen gift stays from the last time
        // because the popup is reused.
        mGiftCount = 1;
        if (popGiftBag == null) {
            popGiftBag = new GiftBagPop(getMe(), new GiftBagPop.GiftBagCallback() {
                @Override
                public void send(View view) {
                    if (mSelectGift == null) {
                        ToastUtils.showShort("请选择礼物");
                        return;
                    }
                    // Sending needs a selected gift. The send view is disabled until the request
                    // finishes, so the same gift cannot be sent twice.
                    popGiftBag.dismiss();

                    view.setEnabled(false);
                    //发送礼物
                    HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).giveGift(new WeakHashMap<String, String>() {{
                        put("gift_id", mSelectGift.getId() + "");
                        put("u_id", mAnchorBean.getU_id() + "");
                        put("reward_uid", LoginHelper.getUser().getId() + "");
                        put("amount", mGiftCount + "");
                    }}), disposable -> {
                        addSubscribe(disposable);
                    }, new BaseSubscriberPost<SendGiftResponseBean>() {
                        @Override
                        public void onResult(SendGiftResponseBean bean) {
                            ToastUtils.showShort("礼物发送成功");
                            view.setEnabled(true);
                            updateGiftCount(bean.getTotal());
                            boolean isBottom = isVisBottom(chat_recycler);
                            // The message has the form "gift name&total". The "gift" case of
                            // onRecvRoomCustomMsg reads the part after "&" to add to its income
                            // total, as this method does with bean.getTotal().
                            String msg = bean.getGift_name() + "&" + bean.getTotal();
                            //发送礼物消息给主播
                            String effects = mSelectGift.getEffects();
                            // The custom message carries the icon and the effect name, so every
                            // client can render the gift and play the animation.
                            mLiveRoom.sendGiftMsg("gift", msg, bean.getGift_icon(), effects, null);
                            ChatEntity entity = new ChatEntity(3, LoginHelper.getUser().getId() + "",
                                    LoginHelper.getUser().getUsername(), LoginHelper.getUser().getAvatar(), msg);
                            entity.giftIcon = mSelectGift.getIcon();
                            mChatListAdapter.update(entity);

                            // The SVGA animation plays only when the gift has an effect name and
                            // gift effects are turned on.
                            if (effects != null && !TextUtils.isEmpty(effects)) {
                                if (mIsGift) {
                                    mSvgaUtils.startAnimator(effects);
                                }
                            }

                            if (isBottom) {
                                chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
                            }
                        }

                        @Override
                        public void onParamsEmptyMessage(String message) {
                            // The send view is enabled again on the result, on an empty-parameter
                            // message and when the dialog closes, so it does not stay disabled
                            // after a failure.
                            view.setEnabled(true);
                        }

                        @Override
                        public void onDissmissDialog() {
                            view.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onclickPosition(GiftBean giftBean) {
                    mSelectGift = giftBean;
                }

                @Override
                public void number(int count) {
                    mGiftCount = count;
                }
            });
        }
        new XPopup.Builder(getMe()).hasShadowBg(true).asCustom(popGiftBag).show();
    }


    /**
     * 礼物热力值
     *
     * @param giftCount
     */
    private void updateGiftCount(double giftCount) {
        // Adds the amount and shows it formatted to two decimals. For example, 12.5 followed by a
        // 3 gift shows 15.50 through FormatUtils.formatMoney.
        mAmount += giftCount;
        amount_location.setText("收入" + FormatUtils.formatMoney("" + mAmount, 2));
    }

    private void giftGuess() {
        // 检查礼物竞猜有无开奖
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLuckDrawInfo(new HashMap<String, String>() {{
            put("publish_uid", "" + mAnchorBean.getU_id());
            put("current_uid", "" + LoginHelper.getUser().getId());
        }}), disposable -> {
            addSubscribe(disposable);
        }, new BaseSubscriber<LuckDrawBean>() {
            @Override
            public void onResult(LuckDrawBean bean) {
                // Status 0 means a guess is open. With time left, the guess popup is shown; with
                // no minutes or seconds left, only a toast appears. Any other status opens the
                // result popup.
                if (bean.getStatus() == 0) { // 正在猜奖中
                    if (bean.getMinutes() > 0 && bean.getSurplus_seconds() > 0) {
                        GiftGuessPop mGiftGuess = new GiftGuessPop(getMe(), bean, LoginHelper.getUser().getId(),
                                msg -> {
                                    // The guess popup's message goes out as a "text" custom
                                    // message, and on success it is added locally as a normal chat
                                    // row.
                                    mLiveRoom.sendRoomCustomMsg("text", msg, new SendRoomCustomMsgCallback() {
                                        @Override
                                        public void onSuccess() {
                                            MyLogUtil.d("message---->", "sendRoomTextMsg success:");
                                            boolean isBottom = isVisBottom(chat_recycler);
                                            UserBean userBean = LoginHelper.getUser();
                                            ChatEntity entity = new ChatEntity(0, userBean.getId() + "",
                                                    userBean.getUsername(), userBean.getAvatar(), msg);
                                            mChatListAdapter.update(entity);
                                            if (isBottom) {   //当前处于列表底端
                                                chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
                                            }
                                        }

                                        @Override
                                        public void onError(int errorCode, String errorMsg) {
                                            MyLogUtil.d("message---->", "sendRoomTextMsg error:");
                                        }
                                    });
                                });

                        // Touching outside does not close the guess popup.
                        new XPopup.Builder(getMe()).dismissOnTouchOutside(false).asCustom(mGiftGuess).show();
                    } else {
                        ToastUtils.showShort("开奖中");
                    }
                } else {    //弹出礼物竞猜结果
                    getLuckGiftResult(bean.getPublish_uid(), bean.getId());
                }
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    final void getLuckGiftResult(int publish_uid, int luck_draw_id) {
        GiftGuessResultPop resultPop = new GiftGuessResultPop(getMe(), publish_uid, luck_draw_id);
        new XPopup.Builder(getMe()).asCustom(resultPop).show();
    }

    /**
     * 检查红包有无开奖
     */
    private void getRedPacket() {
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getRedPacketInfo(new HashMap<String, String>() {{
            put("send_uid", "" + mAnchorBean.getU_id());
            put("current_uid", "" + LoginHelper.getUser().getId());
        }}), disposable -> {
            addSubscribe(disposable);
        }, new BaseSubscriber<RedPacketBean>() {
            @Override
            public void onResult(RedPacketBean bean) {
                // The packet popup opens only while the packet is active and this user has not
                // received it; every other case shows the result popup for that packet id.
                if (bean.getStatus() == 0) {
                    if (bean.getReceive_status() == 0) {
                        RedPacketPop mRedPacket = new RedPacketPop(getMe(), bean, LoginHelper.getUser().getId() + "");
                        new XPopup.Builder(getMe()).dismissOnTouchOutside(false).asCustom(mRedPacket).show();
                    } else {
                        getRedPacketResult(bean.getId());
                    }
                } else {
                    getRedPacketResult(bean.getId());
                }
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    private void getRedPacketResult(int redPacketId) {
        RedPacketResultPop resultPop = new RedPacketResultPop(getMe(), redPacketId + "");
        new XPopup.Builder(getMe()).asCustom(resultPop).show();
    }

    @Override
    public void onRoomDestroy(String roomID) {
        // The room component reports that the room has closed, and the activity shows the same
        // finished overlay used by the status checks.
        showLiveFinish();
    }

    final void showLiveFinish() {
        MyLogUtil.d("LiveRoom", "--------心跳----------");
        // The finished overlay is added on top of the root view. Anchor details come from
        // mAnchorBean right away, while sex, viewer count and duration arrive from a request.
        View finishView = mInflater.inflate(R.layout.live_clse_fram, null);
        ImageView sub_face = finishView.findViewById(R.id.sub_face);
        ImageView iv_user_avatar = finishView.findViewById(R.id.iv_user_avatar);
        TextView tv_sex = finishView.findViewById(R.id.tv_sex);
        TextView user_name = finishView.findViewById(R.id.user_name);
        TextView audience_count = finishView.findViewById(R.id.audience_count);
        TextView live_time = finishView.findViewById(R.id.live_time);
        ImageLoadUtil.ImageLoad(getMe(), mAnchorBean.getAvatar(), iv_user_avatar);
        ImageLoadUtil.ImageLoad(getMe(), mAnchorBean.getGroup_face_url(), sub_face);
        user_name.setText(mAnchorBean.getUsername());
        finishView.findViewById(R.id.close).setOnClickListener(view -> finish());
        root.addView(finishView);
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLiveCloseInfo(new HashMap<String, String>() {{
            put("u_id", "" + mAnchorBean.getU_id());
        }}), disposable -> {
            addSubscribe(disposable);
        }, new BaseSubscriber<RoomFinishInfoBean>() {

            @Override
            public void onResult(RoomFinishInfoBean bean) {
                tv_sex.setBackgroundResource(bean.getSex() == 2 ? R.drawable.ico_sex_women : R.drawable.ico_sex_men);
                audience_count.setText(bean.getView_num() + "");
                // The duration is divided by 1000 before formatting, then entries 0, 1 and 2 of
                // secToTimes are joined with colons.
                String[] times = StringUtil.secToTimes(bean.getLive_duration() / 1000);
                live_time.setText(times[0] + ":"
                        + times[1] + ":"
                        + times[2]);
            }


            @Override
            public void onDissmissDialog() {

            }
        });
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
        // The counter and avatar row are updated first, then a join row of type 1 is added to the
        // chat.
        handleMemberJoinMsg(audienceInfo);

        boolean isBottom = isVisBottom(chat_recycler);
        ChatEntity entity = new ChatEntity(1, audienceInfo.userID,
                audienceInfo.userName, audienceInfo.userAvatar, "");
        mChatListAdapter.update(entity);
        if (isBottom) {   //当前处于列表底端
            chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
        }

        if (mIsDanMu) {
            // The join notice also appears as danmaku, but only while danmaku is on.
            Danmu danmu = new Danmu(0, 0, "Comment", audienceInfo.userAvatar, audienceInfo.userName + "   进入直播间");
            mDanmuControl.addDanmu(danmu, 1);
        }
    }

    @Override
    public void onForceOffline(String message) {
        // Another device has logged in: stored credentials are cleared, logout is broadcast with
        // event id 4, the IM and customer-service sessions are logged out, and the user is sent to
        // login before this screen closes.
        ToastUtils.showShort("账号已在其他设备登录");
        SPUtil.saveObjectToShare("user", null);
        SPUtil.saveString("isLogin", "0");
        SPUtil.saveInt("uid", 0);
        SPUtil.saveString("token", "");
        RxBus.getDefault().post(new RxBusEvent(4, "logout"));
        TIMManager.getInstance().logout(null);
        Unicorn.logout();
        LoginHelper.unLoginGoToLoginActivity(getMe());
        finish();
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
        // Exits lower the counter, remove the avatar and add a leave row of type 2; no danmaku is
        // shown for exits.
        handleMemberQuitMsg(audienceInfo);
        boolean isBottom = isVisBottom(chat_recycler);
        ChatEntity entity = new ChatEntity(2, audienceInfo.userID,
                audienceInfo.userName, audienceInfo.userAvatar, "");
        mChatListAdapter.update(entity);
        if (isBottom) {   //当前处于列表底端
            chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
        }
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
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        MyLogUtil.d("--send--message---->", "roomID:->" + roomID + ",userID:->" + userID
                + ",userName->" + userName + ",userAvatar->" + userAvatar + ",message_." + message);
        // Room text becomes a type 0 chat row. The list scrolls only when it was already at the
        // bottom, so a user reading older messages is not pulled away.
        ChatEntity entity = new ChatEntity(0, userID, userName, userAvatar, message);
        mChatListAdapter.update(entity);
        if (isVisBottom(chat_recycler)) {   //当前处于列表底端
            chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
        }

        if (mIsDanMu) {
            String text = message.replace("\n", "");
            Danmu danmu = new Danmu(0, 0, "Comment", userAvatar, text);
            mDanmuControl.addDanmu(danmu, 1);
        }
    }

    public static boolean isVisBottom(RecyclerView recyclerView) {
        // canScrollVertically(1) is false when no more content lies below, which means the list is
        // at its bottom or too short to scroll.
        return !recyclerView.canScrollVertically(1);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String msg, String effects, String giftIcon) {

        AudienceInfo audienceInfo = new AudienceInfo();
        audienceInfo.userAvatar = userAvatar;
        audienceInfo.userID = userID;
        audienceInfo.userName = userName;

        // The scroll decision is taken before any row is added. Cases that return early skip the
        // scroll at the end.
        boolean isBottom = isVisBottom(chat_recycler);

        switch (cmd) {
            // PKING starts a full PK countdown from now and switches the layout. A repeated PKING
            // while already in PK is ignored.
            case "PKING":   //开启PK
                if (mIsPking) {
                    return;
                }
                mIsPking = true;
                changeToPkLayout(mIsPking);
                mLayoutPk.setVisibility(View.VISIBLE);
                startCountDownPk(pkTime * 60 * 1000 - 1);
                break;
            // NOPK cancels the shared PK timer, resets the bar to empty with its plain drawable
            // and hides the panel.
            case "NOPK":   //关闭PK
                if (!mIsPking) {
                    return;
                }
                mIsPking = false;
                if (mCountDownTimer != null) mCountDownTimer.cancel();
                changeToPkLayout(mIsPking);
                pk_progress.setProgress(0);
                pk_progress.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
                mLayoutPk.setVisibility(View.GONE);
                break;
            case "audienceSource":
                // Updates both PK scores from an "ours&theirs" message. For example, "300&450"
                // shows 300 against 450.
                String[] split = msg.split("&");
                try {
                    mCurrentPKGiftCount = Double.parseDouble(split[0]);
                    mPKGiftCount = Double.parseDouble(split[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                updatePKProgress();
                break;
            case "text":   //文字
                ChatEntity entity = new ChatEntity(0, userID, userName, userAvatar, msg);
                mChatListAdapter.update(entity);
                if (mIsDanMu) {
                    Danmu danmu = new Danmu(0, 0, "Comment", audienceInfo.userAvatar, msg);
                    mDanmuControl.addDanmu(danmu, 1);
                }
                break;
            case "gift":   //礼物
                if (effects != null &&!TextUtils.isEmpty(effects)) {
                    if (mIsGift) {
                        mSvgaUtils.startAnimator(effects);
                    }
                }
                // The gift total is the part after "&" in "name&total". A value that cannot be
                // parsed adds 0 but still shows the gift row.
                double giftCount = 0;
                try {
                    String[] split1 = msg.split("&");
                    giftCount = Double.parseDouble(split1[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                updateGiftCount(giftCount);
                ChatEntity entity1 = new ChatEntity(3, userID, userName, userAvatar, msg);
                entity1.giftIcon = giftIcon;
                mChatListAdapter.update(entity1);
                break;
            case "system":
                ChatEntity entity3 = new ChatEntity(6, userID, userName, userAvatar, msg);
                mChatListAdapter.update(entity3);
                break;
            // A reward message fetches the guess countdown and shows the guess entry. Only
            // non-empty text adds a type 5 chat row.
            case "reward":
                requestLuckgiftCountdown();
                guessGift.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(msg)) return;
                ChatEntity entity2 = new ChatEntity(5, userID, userName, userAvatar, msg);
                mChatListAdapter.update(entity2);
                break;
            // A redbag message fetches the packet countdown and shows the grab button. Only
            // non-empty text adds a type 4 chat row.
            case "redbag":

                requestRedpacketInfo();
                getPacket.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(msg)) return;
                ChatEntity entityRed = new ChatEntity(4, userID, userName, userAvatar, msg);
                mChatListAdapter.update(entityRed);
                break;
        }
        if (isBottom) {   //当前处于列表底端
            chat_recycler.scrollToPosition(mChatListAdapter.getDatas().size() - 1);
        }
    }

    @Override
    public void onReceiveGiftCount(String giftcount) {

    }

    @Override
    public void onError(int i, String s, Bundle bundle) {

    }

    @Override
    public void onWarning(int i, String s, Bundle bundle) {

    }

    @Override
    public void onDebugLog(String s) {

    }

    private void handleMemberQuitMsg(AudienceInfo audienceInfo) {
        // Keeps the count at zero or above when exit events outnumber joins.
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount--;
        }
        ovalLap.removeData(audienceInfo);
        setAudiencesCount();
    }

    private void setAudiencesCount() {
        // The label is set from the local counter; the list request below does not change it.
        aud_count.setText(mCurrentMemberCount + "");
        mLiveRoom.getAudienceListEX(new GetAudienceListCallbackEx() {
            @Override
            public void onList(ArrayList<AudienceInfo> arrayList) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    private void handleMemberJoinMsg(AudienceInfo audienceInfo) {
        mCurrentMemberCount++;
        ovalLap.addData(audienceInfo);
        setAudiencesCount();
    }

    private void updatePKProgress() {
        // With both scores at zero, only the raw values are written and the bar's drawable and
        // range are left unchanged. Otherwise the range is the sum: 300 and 450 give max 750 with
        // progress 300, after casting to int.
        if (mCurrentPKGiftCount == 0 && mPKGiftCount == 0) {
            left_pk_score.setText("我方 " + mCurrentPKGiftCount);
            right_pk_score.setText(mPKGiftCount + " 对方");
        } else {
            pk_progress.setProgressDrawable(getResources().getDrawable(R.drawable.pk_progress_bg));
            pk_progress.setMax((int) (mCurrentPKGiftCount + mPKGiftCount));
            pk_progress.setProgress((int) (mCurrentPKGiftCount));
            left_pk_score.setText("我方 " + FormatUtils.formatNum("" + mCurrentPKGiftCount));
            right_pk_score.setText(FormatUtils.formatNum("" + mPKGiftCount) + " 对方");
        }
    }

    /**
     * 礼物竞猜倒计时
     */
    private void requestLuckgiftCountdown() {
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLuckDrawInfo(new HashMap<String, String>() {{
            // Uses mRoomInfo, which is set in initRoomInfo before playback starts. The result
            // restarts the guess countdown with the server's remaining seconds.
            put("publish_uid", "" + mRoomInfo.getU_id());
            put("current_uid", "" + LoginHelper.getUser().getId());
        }}), disposable -> {
            addSubscribe(disposable);
        }, new BaseSubscriber<LuckDrawBean>() {
            @Override
            public void onResult(LuckDrawBean bean) {
                luckGiftCountdown(bean.getSurplus_seconds());
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    /**
     * 抢红包倒计时
     */
    private void requestRedpacketInfo() {
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getRedPacketInfo(new HashMap<String, String>() {{
            // Same as the guess countdown request, but for the red packet: it restarts the packet
            // countdown from the remaining seconds.
            put("send_uid", "" + mRoomInfo.getU_id());
            put("current_uid", "" + LoginHelper.getUser().getId());
        }}), disposable -> {
            addSubscribe(disposable);
        }, new BaseSubscriber<RedPacketBean>() {
            @Override
            public void onResult(RedPacketBean bean) {
                redPacketCountdown(bean.getSurplus_seconds());
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    private void startCountDownPk(long times) {
        tv_pk_title.setText("PK时间");
        tv_pk_time.setVisibility(View.VISIBLE);
        // Counts down the PK phase, showing entries 1 and 2 of secToTimes each second. A PKING
        // message passes 300000-1 ms for five minutes.
        mCountDownTimer = new CountDownTimer(times, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_pk_time != null) {
                    String[] times = StringUtil.secToTimes(millisUntilFinished / 1000);
                    tv_pk_time.setText(times[1] + " : " + times[2]);
                }
            }

            @Override
            public void onFinish() {
                if (tv_pk_time != null) {
                    tv_pk_time.setText("");
                }

                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                // When the PK ends, the higher score wins and the punishment countdown starts.
                // Equal scores show a draw with no badges. The final else runs only when every
                // comparison is false, which for doubles happens when a score is NaN.
                if (mCurrentPKGiftCount > mPKGiftCount) {  //我方胜利了
                    tv_pk_title.setText("惩罚时间");
                    iv_left.setBackgroundResource(R.drawable.ico_victory);
                    iv_right.setBackgroundResource(R.drawable.ico_defeat);
                    pkCFTime(pkCFTime * 60 * 1000 - 1);
                } else if (mCurrentPKGiftCount < mPKGiftCount) {  // 我方失败
                    tv_pk_title.setText("惩罚时间");
                    iv_left.setBackgroundResource(R.drawable.ico_defeat);
                    iv_right.setBackgroundResource(R.drawable.ico_victory);
                    pkCFTime(pkCFTime * 60 * 1000 - 1);
                } else if (mCurrentPKGiftCount == mPKGiftCount) {   // 平局
                    tv_pk_title.setText("平局");
                    tv_pk_time.setVisibility(View.GONE);
                    iv_left.setVisibility(View.INVISIBLE);
                    iv_right.setVisibility(View.INVISIBLE);
                } else {
                    tv_pk_title.setText("PK结束");
                    tv_pk_time.setVisibility(View.GONE);
                    iv_left.setBackgroundResource(R.drawable.ico_victory);
                    iv_right.setBackgroundResource(R.drawable.ico_victory);
                }
            }
        };
        mCountDownTimer.start();
    }
}
