/*
 * Plays a vertical, swipeable feed of videos passed in through the intent, with one TXVodPlayer
 * per page. The adapter inflates each page and requests that video's details asynchronously. Only
 * when the details arrive does it create a player bound to the page's render view and start
 * loading with autoplay off. When a page settles at offset 0, the page transformer points the
 * activity's view fields and mTXVodPlayer at that page. The shared listener drives progress, cover
 * hiding and resume on end for that current player. Lifecycle callbacks and the call-state
 * listener pause, resume, mute or release it, and reaching the last page requests more items.
 */
package com.dravivia.shunchef.ui.home;

import android.app.Service;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.bean.BaseVideoBean;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.contract.HomeDetailsContract;
import com.dravivia.shunchef.ui.home.presenter.HomeDetailsPresenter;
import com.dravivia.shunchef.util.FileManager;
import com.dravivia.shunchef.view.MyClickListener;
import com.dravivia.shunchef.view.VideoViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class HomeDetails2Activity extends AppBaseActivity<HomeDetailsContract.Presenter> implements HomeDetailsContract.View {

    private static final String TAG = "HomeDetails2Activity";

    @BindView(R.id.viewpager)
    VideoViewPager                  mVerticalViewPager;
    @BindView(R.id.back)
    ImageView                       mIvCover;
    ImageView                       mIvPlay;
    @BindView(R.id.pb_progress)
    ProgressBar                     mPbProgress;
    View                            llLoading;
    /**
     * Player of the page now on screen; set by the page transformer or by a page's details
     * callback, and read by the listener, click handlers, lifecycle methods and the call-state
     * listener.
     */
    private TXVodPlayer             mTXVodPlayer;
    private VideoInfoView           mVideoInfoView;

    /**
     * Paging index for loading more items; 0 turns loading off, either because the intent gave no
     * "page" or because a load returned nothing.
     */
    private int page;
    ImageView ivBack;
    private int mCurrentPosition;
    private int mInitPosition;
    /**
     * Cleared the first time a page starts by itself, so the mInitPosition test in the details
     * callback succeeds only once.
     */
    private boolean firstPlay=true;
    private List<BaseVideoBean> datas;
    private MyPagerAdapter mPagerAdapter;
    private int status=1;
    /**
     * Maps a user id string to "1" or "0" for the follow state seen in the last onResume refresh;
     * handed out through getFollowMap.
     */
    private Map<String,String> followMap=new HashMap<>();

    TXCloudVideoView mTXCloudVideoView;

    long mLastTime = 0L;
    long mCurTime = 0L;

    /**
     * Shared by every page's player, so each branch checks whether the event came from the current
     * player before touching the activity's views.
     */
    private ITXVodPlayListener listener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                // Offscreen players also report progress; only the current one moves the bar.
                if (player == mTXVodPlayer) {
                    mPbProgress.setProgress(progress);
                    // The maximum follows the duration reported with each progress event, so it
                    // changes when a video of another length takes over.
                    if (mPbProgress.getMax() != duration) {
                        mPbProgress.setMax(duration);
                    }
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                // restartPlay only resumes the current player, whichever player sent the end
                // event.
                restartPlay();
            } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                // Marks this player as having rendered a frame, which the PLAY_BEGIN branch
                // requires before removing the cover.
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
                if (null != playerInfo) {
                    playerInfo.isBegin = true;
                }
                if (mTXVodPlayer == player) {
                    TXLog.i(TAG, "onPlayEvent, event I FRAME, player = " + player);
                    mIvCover.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                }
            } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                // Autoplay is off, so prepared players stay paused; only the current one is
                // resumed and neighbours sit ready.
                if (mTXVodPlayer == player) {
                    TXLog.i(TAG, "onPlayEvent, event prepared, player = " + player);
                    mTXVodPlayer.resume();
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
                if (null != playerInfo) {
                    // Without a first frame the cover stays until the first-I-frame event hides
                    // it.
                    if (playerInfo.isBegin) {
                        mIvCover.setVisibility(View.GONE);
                        llLoading.setVisibility(View.GONE);
                        mIvPlay.setVisibility(View.GONE);
                        TXCLog.i(TAG, "onPlayEvent, event begin, cover remove");
                    }
                }

            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {

        }
    };

    public Map<String,String> getFollowMap(){
        return followMap;
    }

    public HomeDetails2Activity() {
        super(R.layout.activity_home_details);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout views are looked up directly after binding. The page transformer later swaps
     * mIvCover, llLoading and mTXCloudVideoView for the views of the centred page.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter=new HomeDetailsPresenter(this);
        mTXCloudVideoView = findViewById(R.id.player_cloud_view);
        mIvCover =  findViewById(R.id.player_iv_cover);
        llLoading=findViewById(R.id.ll_loading);
        mPbProgress= findViewById(R.id.pb_progress);
        ivBack=findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initViewPager();
    }

    @Override
    public void initViewPager(){
        // The list is required; without it the activity closes before any pager setup or phone
        // listener registration.
        datas=getIntent().getParcelableArrayListExtra("datas");
        if (datas==null){
            ToastUtils.showShort("传入参数有误");
            finish();
            return;
        }
        page=getIntent().getIntExtra("page",0);
        mInitPosition = getIntent().getIntExtra("position", 0);
        status=getIntent().getIntExtra("status",1);
        mVerticalViewPager = findViewById(R.id.viewpager);
        // Two pages are kept on each side, and each one gets its own player once its details load,
        // so nearby videos are prepared before a swipe.
        mVerticalViewPager.setOffscreenPageLimit(2);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TXLog.i(TAG, "mVerticalViewPager, onPageScrolled position = " + position);
            }

            @Override
            public void onPageSelected(int position) {

                TXLog.i(TAG, "mVerticalViewPager, onPageSelected position = " + position);
                mCurrentPosition = position;
                TXLog.i(TAG, "滑动后，让之前的播放器暂停，mTXVodPlayer = " + mTXVodPlayer);
                // Rewinds and pauses the player that was current before the swipe, so returning to
                // that page starts from the beginning.
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(0);
                    mPbProgress.setProgress(0);
                    mTXVodPlayer.pause();
                }

                if (mIvPlay != null) {
                    mIvPlay.setVisibility(View.GONE);
                }
                //滑到最底部，刷新数据
                if (position==(datas.size()-1)&&page!=0&&mPresenter!=null){
                    page++;
                    WeakHashMap<String,Object> params=new WeakHashMap<>();
                    params.put("pages",page);
                    mPresenter.getHomeList(params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // transformPage runs for every attached page during scrolling; a position of exactly 0
        // means the page has settled in the centre.
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {
                TXLog.i(TAG, "mVerticalViewPager, transformPage pisition = " + position + " mCurrentPosition" + mCurrentPosition);

                if (position == 0) {
                    final ViewGroup vp = (ViewGroup) view;
                    // Rebinds the activity's view fields to the centred page so that listener and
                    // click handlers act on what is shown.
                    mIvCover = vp.findViewById(R.id.player_iv_cover);
                    mIvPlay = vp.findViewById(R.id.iv_play);
                    mVideoInfoView = vp.findViewById(R.id.video_info);
                    llLoading=vp.findViewById(R.id.ll_loading);
                    mTXCloudVideoView = vp.findViewById(R.id.player_cloud_view);
                    // If the details request for this page is still pending, no player exists yet;
                    // the details callback then starts it because position equals
                    // mCurrentPosition.
                    PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                    if (playerInfo != null) {
                        mVideoInfoView.refreshFollow();
                        playerInfo.txVodPlayer.resume();
                        mTXVodPlayer = playerInfo.txVodPlayer;
                    }
                }
            }
        });
        // A tap on the pager pauses and shows the play icon; the icon's own click handler resumes
        // playback.
        mVerticalViewPager.setCallBack(new VideoViewPager.CallBack() {
            @Override
            public void click() {
                if (mTXVodPlayer != null && mIvPlay != null) {
                    mTXVodPlayer.pause();
                    mIvPlay.setVisibility(View.VISIBLE);
                }
            }
        });



        mPagerAdapter= new MyPagerAdapter();

        mVerticalViewPager.setAdapter(mPagerAdapter);
        mVerticalViewPager.setCurrentItem(mInitPosition);
        initPhoneListener();
    }

    @Override
    public void getHomeListSuccess(List<HomeBean> list) {
        // Null or empty results set page to 0, which stops any further load-more request.
        if (list==null||list.size()==0){
            page=0;
        }else {
            // datas is the same list getCount reads, so appending and notifying adds the new
            // pages.
            datas.addAll(list);
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps one PlayerInfo per page in playerInfoList, keyed by adapter position, and releases it
     * when the pager destroys that page.
     */
    class MyPagerAdapter extends PagerAdapter {

        ArrayList<PlayerInfo> playerInfoList = new ArrayList<HomeDetails2Activity.PlayerInfo>();

        /**
         * Builds a portrait player for one page with a five-item cache and autoplay off, so
         * startPlay only loads until something calls resume.
         */
        protected PlayerInfo instantiatePlayerInfo(int position, CreationDetailsBean data) {
            TXCLog.d(TAG, "instantiatePlayerInfo " + position);
            PlayerInfo playerInfo = new PlayerInfo();
            TXVodPlayer txVodPlayer = new TXVodPlayer(HomeDetails2Activity.this);
            txVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            txVodPlayer.setVodListener(listener);

            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setCacheFolderPath(FileManager.getTxVideoCachePath(getMe()));
            config.setMaxCacheItems(5);
            txVodPlayer.setConfig(config);
            txVodPlayer.setAutoPlay(false);
            playerInfo.playURL = data.getWorks_url();
            playerInfo.txVodPlayer = txVodPlayer;
            playerInfo.reviewstatus = 1;
            playerInfo.pos = position;
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        protected void destroyPlayerInfo(int position) {
            // Loops until no entry matches, so every PlayerInfo stored for this position is
            // stopped and removed, not just the first.
            for (;;) {
                PlayerInfo playerInfo = findPlayerInfo(position);
                if (playerInfo == null) {
                    break;
                }
                playerInfo.txVodPlayer.stopPlay(true);
                playerInfoList.remove(playerInfo);
                TXCLog.d(TAG, "destroyPlayerInfo " + position);
            }
        }

        /**
         * Linear search that returns the first entry with this position, or null if that page has
         * no player yet.
         */
        public PlayerInfo findPlayerInfo(int position) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.pos == position) {
                    return playerInfo;
                }
            }
            return null;
        }

        public PlayerInfo findPlayerInfo(TXVodPlayer player) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.txVodPlayer == player) {
                    return playerInfo;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BaseVideoBean data = datas.get(position);
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_video2, null);
            view.setId(position);

            final VideoInfoView videoInfoView = view.findViewById(R.id.video_info);
            videoInfoView.setActivity(HomeDetails2Activity.this);
            final ImageView coverImageView = view.findViewById(R.id.player_iv_cover);
            final ImageView ivPlay = view.findViewById(R.id.iv_play);
            final TXCloudVideoView playView = view.findViewById(R.id.player_cloud_view);
            // Only a double tap on the like view acts, through onLikeDoubleClick.
            videoInfoView.getViewZan().setOnClickListener(new MyClickListener.MyClickCallBack() {
                @Override
                public void oneClick() {

                }

                @Override
                public void doubleClick() {
                    videoInfoView.onLikeDoubleClick();
                }
            });
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTXVodPlayer != null) {
                        mTXVodPlayer.resume();
                    }
                    ivPlay.setVisibility(View.GONE);
                }
            });
            // The tag holds the works id, which onResume reads back to refresh the centred page's
            // details.
            videoInfoView.setTag(data.getWorks_id());
            HttpManager.api.getCreationDetails(data.getWorks_id())
                    .compose(RxHelper.handleResult())
                    .subscribe(new DefaultSubscriber<CreationDetailsBean>(_getContext()) {
                        @Override
                        protected void _onNext(CreationDetailsBean details) {
                            if (details != null) {
                                videoInfoView.setData(details);
                                Glide.with(_getContext()).load(details.getShou_image()).into(coverImageView);
                                PlayerInfo playerInfo = instantiatePlayerInfo(position, details);
                                playerInfo.playerView = playView;
                                playerInfo.txVodPlayer.setPlayerView(playView);
                                // With autoplay off this only loads; the PREPARED event resumes it
                                // only if it is the current player by then.
                                playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
                                // The initial page, and a page already selected when its details
                                // arrive, start by themselves. Their transformPage call may run
                                // before this asynchronous callback has created the player.
                                if ((firstPlay && position == mInitPosition) || position == mCurrentPosition) {
                                    firstPlay=false;
                                    if (playerInfo != null) {
                                        playerInfo.txVodPlayer.resume();
                                        mTXVodPlayer = playerInfo.txVodPlayer;
                                    }
                                    TXCLog.i(TAG, "MyPagerAdapter instantiateItem, notifyDataSetChanged ");
                                }
                            }
                        }

                        @Override
                        protected void _onCompleted() {

                        }

                        @Override
                        protected void _onError(Throwable e) {

                        }
                    });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TXCLog.i(TAG, "MyPagerAdapter destroyItem, position = " + position);
            destroyPlayerInfo(position);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Stops every tracked player and empties the list; called from the activity's onDestroy.
         */
        public void onDestroy() {
            for (PlayerInfo playerInfo : playerInfoList) {
                playerInfo.txVodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

    }

    /**
     * Per-page player record; pos is the adapter position used for lookups, and isBegin is set on
     * the first I-frame.
     */
    class PlayerInfo {
        public String playURL;
        public TXVodPlayer txVodPlayer;
        public View playerView;
        public boolean isBegin;
        public int reviewstatus;
        public int pos;
    }

    private PhoneStateListener mPhoneListener = null;

    /**
     * Listens to call state through the application context's telephony service; onDestroy
     * unregisters it with LISTEN_NONE.
     */
    private void initPhoneListener() {
        if (mPhoneListener == null) {
            mPhoneListener  = new TXPhoneStateListener(this);
        }
        TelephonyManager tm = (TelephonyManager) getApplicationContext()
                .getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Static with a weak reference, so the system telephony service holding this listener does not
     * keep the player or the activity alive. Each call state goes to the player current at that
     * moment.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<HomeDetails2Activity> mActivity;

        public TXPhoneStateListener(HomeDetails2Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            HomeDetails2Activity activity = mActivity.get();
            // If the activity has been collected, the player is null and every call state is
            // ignored.
            TXVodPlayer player = activity == null ? null : activity.mTXVodPlayer;
            switch (state){
                // Ringing and an active call both mute; only the idle state unmutes.
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null){
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null){
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null){
                        player.setMute(false);
                    }
                    break;
            }
        }
    }

    /**
     * 停止播放
     */
    protected void stopPlay(boolean clearLastImg) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastImg); // true 代表清除最后一帧画面
        }
    }


    /**
     * 重新开始播放
     */
    private void restartPlay() {
        // Does nothing until some page's player has become current.
        if (mTXVodPlayer == null){
            return;
        }
        mTXVodPlayer.resume();
    }

    /**
     * Resumes the render view and the current player. It then fetches the centred page's details
     * again, so the info view and followMap show the server's current state.
     */
    protected void onResume() {
        super.onResume();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
        if (null!=mVideoInfoView&&null!=mVideoInfoView.getTag()) {
            HttpManager.api.getCreationDetails((int) mVideoInfoView.getTag())
                    .compose(RxHelper.handleResult())
                    .subscribe(new DefaultSubscriber<CreationDetailsBean>(_getContext()) {
                        @Override
                        protected void _onNext(CreationDetailsBean details) {
                            if (details != null) {
                                // For example, user 42 with is_attention "true" stores "42"→"1";
                                // any other value stores "0".
                                followMap.put(String.valueOf(details.getUser_id()),"true".equals(details.getIs_attention())?"1":"0");
                                mVideoInfoView.setData(details);
                            }
                        }

                        @Override
                        protected void _onCompleted() {

                        }

                        @Override
                        protected void _onError(Throwable e) {

                        }
                    });
        }
    }

    protected void onPause() {

        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    /**
     * Releases the render view, then all adapter players, then the current player. It also stops
     * call-state updates, so the listener no longer reaches a finished activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.onDestroy();
        }
        stopPlay(true);
        if (mTXVodPlayer != null) {
            mTXVodPlayer = null;
        }
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext()
                    .getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }

    }

    /**
     * Toggles the current player between paused and playing, pausing or resuming the render view
     * to match.
     */
    public void switchPalyStat() {
        if (mTXVodPlayer != null) {
            if (mTXVodPlayer.isPlaying()) {
                mTXVodPlayer.pause();
                mTXCloudVideoView.onPause();
            } else {
                mTXCloudVideoView.onResume();
                mTXVodPlayer.resume();
            }
        }
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true,0.2f);
        mImmersionBar.init();
    }
}
