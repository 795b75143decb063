/*
 * Runs a live-streaming room for either an anchor or an audience member. It pushes the anchor's
 * camera through TXLivePusher, plays the room's stream through one shared TXLivePlayer, and ties
 * the room to an IM group that carries chat, gift and PK messages. One singleton holds the shared
 * state: room ID, role, account, audience cache, PK partner and mix mode. The HTTP replies, the IM
 * listener methods and the heartbeat thread all read and write that state. An anchor calls login,
 * then startLocalPreview (which creates the pusher), then createRoom, which chains push start,
 * room-service registration and group creation; heartbeats follow every five seconds until
 * exitRoom, while an audience member uses enterRoom instead. Results reach listeners by reflection
 * on mListenerHandler, which is the main thread unless setListenerHandler replaces it.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.bean.HourRunkBean;
import com.dravivia.shunchef.ui.liveroom.bean.UserSig;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AnchorInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AudienceInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.LoginInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.MLVBCommonDef;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequests;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpResponse;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RoomInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.im.IMMessageMgr;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MLVBLiveRoomImplC extends MLVBLiveRoom implements IMMessageMgr.IMMessageListener {
    /**
     * Base address handed to HttpRequests in the constructor. The room-service calls made through
     * mHttpRequest go here: login, createRoom, addPusher, delPusher, heartBeat, addAudience and
     * logout. The app's own endpoints go through RetrofitClient and API instead.
     */
    protected static final String mServerDomain = "https://liveroom.qcloud.com/weapp/live_room";
    protected final static String TAG = MLVBLiveRoomImplC.class.getName();
    /**
     * Single instance behind sharedInstance. It is created under the class lock on first use and
     * cleared only by destroySharedInstance, so all callers share one pusher, one player and one
     * IM manager.
     */
    protected static MLVBLiveRoomImplC mInstance;
    /**
     * Caps the member count requested from getGroupMembers and the number of users turned into
     * notifications from one enter or exit batch. For example, a batch of 45 joiners yields 30
     * onAudienceEnter calls and the other 15 are dropped.
     */
    private static final int MAX_MEMBER_SIZE               = 30;
    // IM SDKAppID
    private static final long SDK_APP_ID                   = 0L;
    /**
     * User ID sent with hour-rank updates. While it is empty, updateLiveRoomHourRank returns
     * before making any request, so heartbeats skip the rank refresh.
     */
    private String mAnchorId="";

    @Override
    public void setAnchorId(String id){
        this.mAnchorId=id;
    }

    @Override
    public TXLivePusher getPublisher() {
        // Null before startLocalPreview has created the pusher, and null again after
        // unInitLivePusher has released it.
        return mTXLivePusher;
    }

    /**
     * Called on every heartbeat. When the response body is present, its rank number is posted on
     * RxBus under the event code and tag below for subscribers elsewhere; a null body posts
     * nothing.
     */
    private void updateLiveRoomHourRank() {
        if (TextUtils.isEmpty(mAnchorId)) {
            return;
        }

        // The anonymous HashMap subclass fills itself in an instance initializer, so mAnchorId is
        // read when the request is built. The disposable handler is empty, so the request is not
        // cancelled from here.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).updateLiveRoomHourRank(new HashMap<String, String>(){
            {put("user_id", mAnchorId);
            }
        }), disposable -> {
        }, new BaseSubscriber<HourRunkBean>() {
            @Override
            public void onDissmissDialog() {

            }

            @Override
            public void onResult(HourRunkBean bo) {
                if (bo != null) {
                    RxBus.getDefault().post(new RxBusEvent(5546, "updatehourrunk", bo.getRank_num()));
                }
            }
        });

    }

    /**
     * Reports the room's live status to the app server; the heartbeat passes "2" while mIsPking is
     * set and "1" otherwise. A successful reply is only logged, and nothing reaches the listener.
     */
    private void updateLiveRoomStatus(String roomId, String status) {

        HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).updateLiveRoomStatus(new HashMap<String, String>(){
            {put("group_id", roomId);
             put("live_status", status);
            }
        }), disposable -> {
        }, new BaseSubscriberPost() {
            @Override
            public void onResult(Object obj) {

                MyLogUtil.d("LiveRoom--Status","更改成功");
            }

            @Override
            public void onDissmissDialog() {

            }

        });

    }
    /**
     * PK flag mirrored to the server. Only updateLiveRoomStatusPK writes it, and each heartbeat
     * reads it to choose the status value it reports.
     */
    private boolean mIsPking=false;
    /**
     * 更新直播间的 PK 状态
     */
    @Override
    public void updateLiveRoomStatusPK(boolean isPking ,String pkID ) {
        // Stored before the request goes out, so the next heartbeat already reports the PK status
        // even if this request fails or is still pending.
        mIsPking=isPking;

        HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).updateLiveRoomStatusPK(new HashMap<String, String>(){
            {put("anchor_uid", mSelfAccountInfo.userID+"");
             put("pk_uid", pkID);
             put("pk_status", isPking ? "1" : "0");
            }
        }), disposable -> {
        }, new BaseSubscriberPost() {


            @Override
            public void onResult(Object obj) {

                MyLogUtil.d("LiveRoom--Status","更改成功");
            }

            @Override
            public void onDissmissDialog() {

            }
        });

    }


    /**
     * Application context kept by the singleton. It supplies the main looper for every posted UI
     * task and is used to construct pushers and players.
     */
    protected Context mAppContext = null;
    /**
     * Decides whether unInitLivePusher and exitRoom stop the camera preview or stop screen
     * capture. startLocalPreview is the only writer, and it sets the camera value.
     */
    private int                 mPreviewType                    = LIVEROOM_CAMERA_PREVIEW;
    private static final int    LIVEROOM_CAMERA_PREVIEW         = 0;
    private static final int    LIVEROOM_SCREEN_PREVIEW         = 1;
    /**
     * Passed to enableScreenCaptureAutoRotate each time initLivePusher builds a push config.
     */
    protected boolean             mScreenAutoEnable = true;
    /**
     * Thread on which callbackOnThread delivers every listener and callback result, and on which
     * the PK request timeout runs. setListenerHandler swaps it, and passing null restores the main
     * looper.
     */
    protected Handler           mListenerHandler                = null;
    protected IMLVBLiveRoomListener mListener = null;
    /**
     * Role in the current room: createRoom sets PUSHER, enterRoom sets PLAYER and exitRoom resets
     * it to NONE. exitRoom uses it to choose between destroying and quitting the IM group, and
     * remote-view calls retune the pusher only in the PUSHER role.
     */
    protected int               mSelfRoleType;
    protected static final int  LIVEROOM_ROLE_NONE              = 0;
    protected static final int  LIVEROOM_ROLE_PUSHER            = 1;
    protected static final int  LIVEROOM_ROLE_PLAYER            = 2;
    protected boolean           mBackground                     = false;
    /**
     * Room in use. enterRoom sets it from its argument. On the anchor side, doCreateRoom first
     * stores the room service's ID and creatGroup then overwrites it with the IM group ID.
     * Heartbeats continue only while it is non-empty, and exitRoom clears it to an empty string.
     */
    protected String mCurrRoomID;
    protected LoginInfo mSelfAccountInfo;
    /**
     * Shared player configuration; the constructor pins both cache bounds to 2 seconds.
     */
    protected TXLivePlayConfig  mTXLivePlayConfig;
    /**
     * Single player used by enterRoom for the room's main stream. PK and co-host streams get their
     * own players in mPlayers instead.
     */
    protected  TXLivePlayer         mTXLivePlayer;
    /**
     * Created by initLivePusher and set to null by unInitLivePusher. startPushStream reports -3
     * while it is null.
     */
    protected TXLivePusher mTXLivePusher;
    /**
     * Recreated by every initLivePusher call. startPushStream points its callback at the caller of
     * the latest push start.
     */
    protected TXLivePushListenerImpl mTXLivePushListener;
    /**
     * Push address from the latest createRoom reply; unInitLivePusher resets it to an empty
     * string.
     */
    protected String mSelfPushUrl;
    /**
     * CDN address from the createRoom reply. It is sent to the other anchor in PK requests and
     * responses so that side can play this stream.
     */
    protected String mSelfAccelerateURL;

    /**
     * Rejects a null context with InvalidParameterException. The heartbeat helper is only
     * constructed here; createRoom starts it later.
     */
    protected MLVBLiveRoomImplC(Context context) {
        if (context == null) {
            throw new InvalidParameterException("MLVBLiveRoom初始化错误：context不能为空！");
        }
        // The application context is kept rather than the caller's, so the long-lived singleton
        // holds no reference to an Activity.
        mAppContext = context.getApplicationContext();
        mListenerHandler = new Handler(mAppContext.getMainLooper());
        mHttpRequest = new HttpRequests(mServerDomain);
        mHeartBeatThread = new HeartBeatThread();
        // The stream mixer shares the same HttpRequests instance, and therefore the same server
        // address.
        mStreamMixturer = new StreamMixturer(mHttpRequest);
        mTXLivePlayConfig = new TXLivePlayConfig();
        mTXLivePlayer = new TXLivePlayer(context);

        mTXLivePlayConfig.setAutoAdjustCacheTime(true);
        // Minimum and maximum are both 2.0 seconds, so automatic adjustment keeps the cache at 2
        // seconds.
        mTXLivePlayConfig.setMaxAutoAdjustCacheTime(2.0f);
        mTXLivePlayConfig.setMinAutoAdjustCacheTime(2.0f);
        mTXLivePlayer.setConfig(mTXLivePlayConfig);
        mTXLivePlayer.setAudioRoute(1);
        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // Two events are handled: a network disconnect is logged, and a resolution change may
        // reset the render mode. Every other event, and the network status callback, is ignored.
        mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    String loginfo = "[LivePlayer] 拉流失败[" + param.getString(TXLiveConstants.EVT_MSG) + "]";
                    MyLogUtil.e(TAG, loginfo);
                } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                    int videoWidth = param.getInt(TXLiveConstants.EVT_PARAM1, 0);
                    int videoHeight = param.getInt(TXLiveConstants.EVT_PARAM2, 0);
                    // Width and height default to 0 when absent, so an event missing either is
                    // skipped before the division. For example, 1280 high by 720 wide gives a
                    // ratio of about 1.78.
                    if (videoWidth > 0 && videoHeight > 0) {
                        float v = (float) videoHeight / (float) videoWidth;
                        if (v > 1.3f) {
                            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                        } else {
                            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                        }
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }


    /**
     * Synchronises on the class so concurrent first calls build only one instance. The context
     * argument is used only by the call that creates the instance and is ignored afterwards.
     */
    public static MLVBLiveRoom sharedInstance(Context context){
        synchronized(MLVBLiveRoomImplC.class){
            if(mInstance == null){
                mInstance = new MLVBLiveRoomImplC(context);
            }
            return mInstance;
        }
    }

    /**
     * Stops the heartbeat and forgets the instance, so the next sharedInstance builds a new one.
     * It neither exits the room nor releases the pusher or player.
     */
    public static void destroySharedInstance(){
        synchronized(MLVBLiveRoomImplC.class){
            if(mInstance != null){
                mInstance.destroy();
                mInstance = null;
            }
        }
    }

    private void destroy(){
        mHeartBeatThread.stopHeartbeat();
    }


    @Override
    public void setListener(IMLVBLiveRoomListener listener){
        MyLogUtil.i(TAG, "API -> setListener");
        // A null listener is allowed; callbackOnThread skips null targets, so events are then
        // dropped.
        mListener = listener;
    }

    @Override
    public void setListenerHandler(Handler handler) {
        TXCLog.i(TAG, "API -> setListenerHandler");
        // Null restores a main-looper handler instead of leaving the field empty, because
        // callbackOnThread posts nothing while the handler is null.
        if(handler != null){
            mListenerHandler = handler;
        }else{
            mListenerHandler = new Handler(mAppContext.getMainLooper());
        }
    }

    @Override
    public void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback){
        // The chain runs room-service login, then time-offset capture, then IM initialization,
        // then a profile update, then the caller's onSuccess. A failure at either network step
        // goes to the caller's onError and to the listener's onDebugLog.
        MyLogUtil.i(TAG, "API -> login:" + loginInfo.sdkAppID + ":" + loginInfo.userID + ":" + loginInfo.userName);
        // Stored before the server answers, so later calls see this account even if the login
        // fails.
        mSelfAccountInfo = loginInfo;

        // The IM manager is created once and reused by later logins. logout nulls it, so the next
        // login builds a new one and registers this object as its listener.
        if(mIMMessageMgr == null) {
            mIMMessageMgr = new IMMessageMgr(mAppContext);
            mIMMessageMgr.setIMMessageListener(this);
        }

        mHttpRequest.login(loginInfo.sdkAppID, loginInfo.userID, loginInfo.userSig, "Android", new HttpRequests.OnResponseCallback<HttpResponse.LoginResponse>() {
            @Override
            public void onResponse(int errCode, String errInfo, HttpResponse.LoginResponse data) {

                MyLogUtil.e(TAG, "retcode = " + errCode + " retmsg = " + errInfo);

                if(errCode == HttpResponse.CODE_OK) {
                    // The difference between the local clock and the server timestamp. For
                    // example, a local 1,000,500 against a server 1,000,000 gives 500; PK messages
                    // subtract it from currentTimeMillis so their timestamps follow the server
                    // clock.
                    mTimeDiff = System.currentTimeMillis() - data.timestamp;
                    // logout may null the manager while the request is in flight; the login then
                    // ends without any callback.
                    if(mIMMessageMgr != null)
                    mIMMessageMgr.initialize(mSelfAccountInfo.userID,
                            mSelfAccountInfo.userSig,
                            (int) mSelfAccountInfo.sdkAppID,
                            new IMMessageMgr.Callback() {
                                @Override
                                public void onError(int code, String msg) {
                                    String loginfo = "[IM] 初始化失败[" + msg + ":" + code + "]";
                                    MyLogUtil.e(TAG, loginfo);
                                    callbackOnThread(mListener, "onDebugLog", loginfo);
                                    callbackOnThread(callback, "onError", code, loginfo);
                                }

                                @Override
                                public void onSuccess(Object... args) {
                                    String loginfo = String.format("[LiveRoom] 登录成功, userID {%s}, userName {%s} sdkAppID {%s}",
                                            mSelfAccountInfo.userID, mSelfAccountInfo.userName, mSelfAccountInfo.sdkAppID);
                                    if(mIMMessageMgr != null)
                                    mIMMessageMgr.setSelfProfile(loginInfo.userName, loginInfo.userAvatar);
                                    MyLogUtil.d( TAG, loginfo);
                                    callbackOnThread(mListener, "onDebugLog", loginfo);
                                    callbackOnThread(callback, "onSuccess");
                                }
                            });
                }else {
                    String loginfo = "[LiveRoom] RoomService登录失败[" + errInfo + ":" + errCode + "]";
                    TXCLog.e(TAG, loginfo);
                    callbackOnThread(mListener, "onDebugLog", loginfo);
                    callbackOnThread(callback, "onError", errCode, loginfo);
                }
            }
        });
    }

    @Override
    public void logout(){
        // Pending room-service requests are cancelled only once the logout request answers,
        // whatever its error code. The IM manager is released at once, without waiting for that
        // answer.
        if(mHttpRequest != null){
            mHttpRequest.logout(new HttpRequests.OnResponseCallback() {
                @Override
                public void onResponse(int errCode, String errInfo, Object data) {
                    mHttpRequest.cancelAllRequests();
                }
            });
        }
        if(mIMMessageMgr != null){
            // Detached first so this object is no longer the IM listener when the manager is torn
            // down. mSelfAccountInfo is left in place.
            mIMMessageMgr.setIMMessageListener(null);
            mIMMessageMgr.unInitialize();
            mIMMessageMgr = null;
        }
    }

    @Override
    public void setSelfProfile(String userName, String userAvatar){
        // Updates the local copy, which outgoing text, gift, custom and PK messages read, and also
        // the IM profile. Each part is skipped when it is not yet set up.
        if(mSelfAccountInfo != null){
            mSelfAccountInfo.userName = userName;
            mSelfAccountInfo.userAvatar = userAvatar;
        }
        if(mIMMessageMgr != null) {
            mIMMessageMgr.setSelfProfile(userName, userAvatar);
        }
    }

    /**
     *
     * 获取观众列表 扩展
     */
    @Override
    public void getAudienceListEX(final IMLVBLiveRoomListener.GetAudienceListCallbackEx callback){
        // Requests the group members on every call, but builds the cache only when none exists.
        // When a cache is already present, the fetched profiles are not merged and the callback
        // receives the cached entries. Nothing is reported when there is no IM manager.
        if(mIMMessageMgr != null) {
            //  获取观众列表 的时候其实就是在获取群成员
            mIMMessageMgr.getGroupMembers(mCurrRoomID, MAX_MEMBER_SIZE, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String msg) {
                    callbackOnThread(callback, "onError", code, "[IM] 获取群成员失败[" + msg + "]");
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    if (mAudiences == null) {
                        mAudiences = new LinkedHashMap<String, AudienceInfo>();
                        for (int i = 0; i < timUserProfiles.size(); i++) {
                            AudienceInfo audienceInfo = new AudienceInfo();
                            audienceInfo.userID = timUserProfiles.get(i).getIdentifier();
                            audienceInfo.userName = timUserProfiles.get(i).getNickName();
                            audienceInfo.userAvatar = timUserProfiles.get(i).getFaceUrl();

                            // Keyed by IM identifier in a LinkedHashMap, so a repeated identifier
                            // keeps one entry and the list keeps arrival order.
                            mAudiences.put(timUserProfiles.get(i).getIdentifier(), audienceInfo);
                        }
                    }

                        // The values are copied into a new list, so the callback does not iterate
                        // the live cache that enter and exit events modify.
                        List<AudienceInfo> audienceList = new ArrayList<AudienceInfo>();
                        Iterator iter = mAudiences.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            audienceList.add((AudienceInfo) entry.getValue());
                        }
                        callbackOnThread(callback, "onList", audienceList);


                }
            });
        }
    }

    /**
     * 观众列表缓存
     */
    private LinkedHashMap<String, AudienceInfo> mAudiences = null;

    @Override
    public void getAudienceList(final IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        TXCLog.i(TAG, "API -> getAudienceList");
        // An empty room ID is answered with error -2 before any cache lookup.
        if (TextUtils.isEmpty(mCurrRoomID)) {
            callbackOnThread(callback, "onError", -2, "[LiveRoom] getAudienceList 失败[房间号为空]");
            return;
        }

        //缓存有，直接拿缓存数据
        if (mAudiences != null) {
            List<AudienceInfo> audienceList = new ArrayList<AudienceInfo>();
            Iterator iter = mAudiences.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                audienceList.add((AudienceInfo) entry.getValue());
            }
            callbackOnThread(callback, "onSuccess", audienceList);
        } else {
            // The empty cache is created before the fetch. onGroupMemberEnter and
            // onGroupMemberExit skip a null cache, so this lets them record changes that arrive
            // while the request is pending.
            mAudiences = new LinkedHashMap<String, AudienceInfo>();
            // 获取观众列表 的时候其实就是在获取群成员

            if(mIMMessageMgr != null){
                mIMMessageMgr.getGroupMembers(mCurrRoomID, MAX_MEMBER_SIZE, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        // Reset to null so the next call fetches again instead of serving an empty
                        // cache.
                        mAudiences = null;
                        callbackOnThread(callback, "onError", i, "[IM] 获取群成员失败[" + s + "]");
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        for(TIMUserProfile item : timUserProfiles) {
                            AudienceInfo audienceInfo = new AudienceInfo();
                            audienceInfo.userID = item.getIdentifier();
                            audienceInfo.userName = item.getNickName();
                            audienceInfo.userAvatar = item.getFaceUrl();

                            mAudiences.put(item.getIdentifier(), audienceInfo);
                        }

                        List<AudienceInfo> audienceList = new ArrayList<AudienceInfo>();
                        Iterator iter = mAudiences.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            audienceList.add((AudienceInfo) entry.getValue());
                        }
                        callbackOnThread(callback, "onSuccess", audienceList);
                    }
                });
            } else {
                // Without an IM manager, the placeholder cache is dropped again and the callback
                // is not called.
                mAudiences = null;
            }
        }
    }

    @Override
    public void createRoom(String userId, final String roomInfo, final String faceUrl, final IMLVBLiveRoomListener.CreateRoomCallback callback){
        MyLogUtil.i(TAG, "API -> createRoom:" + userId + ":" + roomInfo);
        // The role is set before any request, so even a failed attempt leaves this instance in the
        // PUSHER role until exitRoom. startLocalPreview must already have run, because
        // startPushStream needs the pusher it creates.
        mSelfRoleType = LIVEROOM_ROLE_PUSHER;

        HashMap params =new HashMap<String,String>(){
            {put("u_id", userId);
             put("room_name", roomInfo);
             put("face_url", faceUrl);
            }};

        // Step one asks the app server for push and CDN addresses plus the group and room IDs.
        // Every later step runs inside this reply.
        HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).getPushUrl(params), disposable -> {
        }, new BaseSubscriberPost<RoomInfo>() {
            @Override
            public void onDissmissDialog() {

            }

            @Override
            public void onResult(RoomInfo data) {

                if (data.getPush_url() != null) {

                    final String pushURL = data.getPush_url();
                    // The CDN address saved here is what PK requests and responses offer to the
                    // other anchor.
                    mSelfPushUrl = data.getPush_url();
                    mSelfAccelerateURL = data.getCdn_url();
                    // Step two starts pushing in high definition. Its callback fires from the push
                    // listener on push begin or an error event, or directly from startPushStream
                    // with -5 or -3.
                    startPushStream(pushURL, TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION, new StandardCallback() {
                        @Override
                        public void onError(int errCode, String errInfo) {
                            callbackOnThread(callback, "onError", errCode, errInfo);
                        }

                        @Override
                        public void onSuccess() {
                            //CloseLoading
                            RxBus.getDefault().post(new RxBusEvent(2351, "closeloading"));

                            //已经有房间号时不再建房
                            if (mCurrRoomID != null && mCurrRoomID.length() > 0) {
                                // Once doCreateRoom below has set mCurrRoomID, any later
                                // push-begin report stops here, so the room chain runs once per
                                // room.
                                return;
                            }

                            mStreamMixturer.setMainVideoStream(pushURL);
                            // The first beat comes 1 second later, and beats continue only while
                            // mCurrRoomID is non-empty. The heartbeat therefore depends on
                            // doCreateRoom having stored the room ID by then.
                            mHeartBeatThread.startHeartbeat();
                            if (mTXLivePusher != null) {
                                TXLivePushConfig config = mTXLivePusher.getConfig();
                                // GOP 2 is the same value stopRemoteView restores when the last
                                // remote player closes.
                                config.setVideoEncodeGop(2);
                                mTXLivePusher.setConfig(config);
                            }
                            mBackground = false;

                            // Step three registers the room with the room service, using the group
                            // ID from the app server. On success, mCurrRoomID holds the ID the
                            // service returned.
                            doCreateRoom(data.getGroup_id(), roomInfo, new StandardCallback() {

                                @Override
                                public void onError(int errCode, String errInfo) {
                                    callbackOnThread(callback, "onError", errCode, errInfo);
                                }

                                @Override
                                public void onSuccess() {
                                    // Step four records this anchor's push URL in the room and
                                    // marks mHasAddAnchor, so exitRoom deletes the record later.
                                    addAnchor(mCurrRoomID, pushURL, new StandardCallback() {
                                        @Override
                                        public void onError(int errCode, String errInfo) {
                                            callbackOnThread(callback, "onError", errCode, errInfo);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // The manager is copied into a local so the group step
                                            // keeps using this instance even if logout nulls the
                                            // field meanwhile.
                                            IMMessageMgr imMessageMgr=mIMMessageMgr;
                                         if(imMessageMgr !=null) {



                                                 // Step five creates the IM group right away when an
                                                 // IM user is logged in. Otherwise a fresh userSig is
                                                 // fetched, login runs, and the group is created
                                                 // afterwards.
                                                 if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())){

                                                     creatGroup(imMessageMgr,data,roomInfo,callback);

                                                 }else {

                                                     // IM 未登录，先获取 userSig 再登录
                                                     UserBean user = LoginHelper.getUser();

                                                     // The chain ends here when there is no stored user,
                                                     // no reply or no signature, and the create callback
                                                     // is not called.
                                                     if (user == null) {
                                                         return;
                                                     }

                                                     HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserSig(user.getId() + ""), disposable -> {
                                                     }, new BaseSubscriber<UserSig>() {
                                                         @Override
                                                         public void onDissmissDialog() {
                                                         }

                                                         @Override
                                                         public void onResult(UserSig bo) {
                                                             if (bo == null) {
                                                                 return;
                                                             }

                                                             if (TextUtils.isEmpty(bo.getUser_sig())) {

                                                                 return;
                                                             }

                                                             LoginInfo info = new LoginInfo();
                                                             info.sdkAppID = SDK_APP_ID;
                                                             info.userID = user.getId() + "";
                                                             info.userSig = bo.getUser_sig();
                                                             String username = user.getUsername();
                                                             info.userName = TextUtils.isEmpty(username) ? user.getId() + "" : username;
                                                             info.userAvatar = user.getAvatar();
                                                             // This login replaces mSelfAccountInfo with the
                                                             // stored user's details before the group is created.
                                                             login(info, new IMLVBLiveRoomListener.LoginCallback() {
                                                                 @Override
                                                                 public void onSuccess() {
                                                                     creatGroup(imMessageMgr, data, roomInfo, callback);
                                                                 }

                                                                 @Override
                                                                 public void onError(int errCode, String errInfo) {
                                                                     callbackOnThread(callback, "onError", errCode, errInfo);
                                                                 }
                                                             });

                                                         }
                                                     });


                                                 }





                                            }else {
                                                // With no IM manager, only a toast is shown and the
                                                // create callback is not called.
                                                ToastUtils.showShort("[IM]登录失败,");
                                            }
                                        }
                                    });

                                }
                            });

                        }
                    });

                } else {
                    // A reply without a push URL fails with error code 0.
                    callbackOnThread(callback, "onError", 0, " 创建房间失败");
                }


            }

            @Override
            public void onParamsEmpty() {
                // Reported with error code 0 and an empty message.
                callbackOnThread(callback, "onError", 0, "");
            }
        });

    }

    /*
     * 在房间服务上登记主播推流地址
     * */
    private boolean mHasAddAnchor = false;

    protected void addAnchor(String roomID, String roomPusher, final StandardCallback callback){
        // The flag is raised before the request is sent, so exitRoom issues delPusher even when
        // registration failed. The callback is called straight from the reply, not posted through
        // mListenerHandler.
        mHasAddAnchor = true;
        // Reads mSelfAccountInfo, which login or doCreateRoom must have set.
        mHttpRequest.addPusher(roomID, mSelfAccountInfo.userID, mSelfAccountInfo.userName, mSelfAccountInfo.userAvatar, roomPusher, new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(int errCode, String errInfo, HttpResponse data) {
                if(errCode == HttpResponse.CODE_OK){
                    String loginfo = "[LiveRoom] add pusher 成功";
                    TXCLog.d(TAG, loginfo);
                   callback.onSuccess();
                }else{
                    String loginfo = "[LiveRoom] add pusher 失败[" + errInfo + ":" + errCode + "]";
                    TXCLog.e(TAG, loginfo);
                  callback.onError(errCode,loginfo);
                }
            }
        });
    }

    /**
     * Internal two-outcome callback used to chain room steps. Push code also calls it by name
     * through callbackOnThread, so the method names onError and onSuccess must stay as they are.
     */
    public interface StandardCallback {
        public void onError(int errCode, String errInfo);
        public void onSuccess();
    }

    /*
     * 创建房间
     *
     * */
    protected void doCreateRoom(final String roomId, String roomName, final StandardCallback callback) {

        // When no login has filled mSelfAccountInfo, it is built from the app's stored user
        // without a userSig. That is enough for the room-service create call, which needs only the
        // user ID.
        if (mSelfAccountInfo == null || TextUtils.isEmpty(mSelfAccountInfo.userID)) {


            final UserBean user = LoginHelper.getUser();


            LoginInfo info = new LoginInfo();
            info.sdkAppID = SDK_APP_ID;
            info.userID = user.getId() + "";
            String username = user.getUsername();
            info.userName = TextUtils.isEmpty(username) ? user.getId() + "" : username;
            info.userAvatar = user.getAvatar();
            mSelfAccountInfo = info;

        }

        // The room ID passed in is the group ID from the app server; the service's answer decides
        // which ID is stored in mCurrRoomID.
        mHttpRequest.createRoom(roomId, mSelfAccountInfo.userID, roomName, new HttpRequests.OnResponseCallback<HttpResponse.CreateRoomResponse>() {
            @Override
            public void onResponse(int errCode, String errInfo, HttpResponse.CreateRoomResponse data) {

                // Success needs CODE_OK together with a reply that carries a room ID; anything
                // else is treated as an error.
                if (errCode == HttpResponse.CODE_OK && data != null && data.roomID != null){

                    TXCLog.d(TAG, "[LiveRoom] 创建直播间 ID[" + data.roomID + "] 成功 ");
                    mCurrRoomID = data.roomID;
                    callback.onSuccess();
                } else {

                    String loginfo = "[LiveRoom] 创建房间错误[" + errInfo + ":" + errCode + "]";
                    TXCLog.e(TAG, loginfo);
                    // Only error 202001 leads to fetching a fresh userSig, logging in, and calling
                    // doCreateRoom again with the same arguments and callback, so the caller sees
                    // only the final outcome. With no stored user, it stops here without a
                    // callback.
                    if (errCode == 202001) {
                        // 重新获取 userSig
                        UserBean user = LoginHelper.getUser();

                        if (user == null) {
                            return;
                        }

                        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserSig(user.getId() + ""), disposable -> {
                        }, new BaseSubscriber<UserSig>() {
                            @Override
                            public void onDissmissDialog() {
                            }

                            @Override
                            public void onResult(UserSig bo) {
                                // A missing reply or an empty signature reports the original
                                // create error.
                                if (bo == null || TextUtils.isEmpty(bo.getUser_sig())) {
                                    callback.onError(errCode, loginfo);
                                    return;
                                }

                                LoginInfo info = new LoginInfo();
                                info.sdkAppID = SDK_APP_ID;
                                info.userID = user.getId() + "";
                                info.userSig = bo.getUser_sig();
                                String username = user.getUsername();
                                info.userName = TextUtils.isEmpty(username) ? user.getId() + "" : username;
                                info.userAvatar = user.getAvatar();
                                login(info, new IMLVBLiveRoomListener.LoginCallback() {
                                    @Override
                                    public void onSuccess() {
                                        doCreateRoom(roomId, roomName, callback);
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        callback.onError(code, msg);
                                    }
                                });
                            }
                        });

                    } else {

                        // Other errors go straight to the callback, directly rather than through
                        // mListenerHandler.
                        callback.onError(errCode,loginfo);


                    }
                }
            }

        });
    }


    /**
     * Creates the IM group as an AVChatRoom, using the app server's group ID and the room name.
     * Error 10025 is handled by joining that group instead. Either success path stores the group
     * ID in mCurrRoomID and passes data.getId() as a string to the caller's onSuccess.
     */
    private void creatGroup( final IMMessageMgr imMessageMgr, final RoomInfo data,final String roomInfo,final IMLVBLiveRoomListener.CreateRoomCallback callback) {

        imMessageMgr.createGroup(data.getGroup_id(), "AVChatRoom", roomInfo, new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String msg) {
                String loginfo = "[IM] 创建群失败[" + msg + ":" + code + "]";
                MyLogUtil.e(TAG, "msg");
                if (code == 10025) {
                    imMessageMgr.jionGroup(data.getGroup_id(), new IMMessageMgr.Callback() {
                        @Override
                        public void onError(int errCode, String errInfo) {
                          // Join errors and other create errors call the callback directly, not
                          // through mListenerHandler.
                          callback.onError(errCode,errInfo);
                        }

                        @Override
                        public void onSuccess(Object... args) {
                            mCurrRoomID = data.getGroup_id();
                            callbackOnThread(callback, "onSuccess", data.getId() + "");
                        }
                    });
                } else {
                    callback.onError(code,loginfo);

                }
            }

            @Override
            public void onSuccess(Object... args) {
                mCurrRoomID = data.getGroup_id();
                callbackOnThread(callback, "onSuccess", data.getId() + "");
            }
        });

    }


    /**
     * Maps pusher events to the StandardCallback of the latest startPushStream. Push begin becomes
     * onSuccess, and the codes below become onError with the message shown; every other event is
     * ignored. Results are posted through callbackOnThread, so a null callback is skipped.
     */
    private class TXLivePushListenerImpl implements ITXLivePushListener{

        private StandardCallback mCallback = null;
        public void setCallback(StandardCallback callback){
            mCallback = callback;
        }

        @Override
        public void onPushEvent(int event, Bundle param) {
            if(event== TXLiveConstants.PUSH_EVT_PUSH_BEGIN){
                MyLogUtil.d(TAG, "推流成功");
                callbackOnThread(mCallback,"onSuccess");
            }else if(event==-1301){
                String errinfo="[LivePusher] 推流失败[打开摄像头失败]";
                MyLogUtil.e(TAG, errinfo);
                callbackOnThread(mCallback,"onError", event, errinfo);
            }else if(event==-1302){
                String errinfo="[LivePusher] 推流失败[打开麦克风失败]";
                MyLogUtil.e(TAG, errinfo);
                callbackOnThread(mCallback,"onError", event, errinfo);
            }else if(event==-1307 || event==-1313){
                String errinfo="[LivePusher] 推流失败[网络断开]";
                MyLogUtil.e(TAG, errinfo);
                callbackOnThread(mCallback,"onError", event, errinfo);
            }else if(event==-1308){
                String errinfo="[LivePusher] 推流失败[录屏启动失败]";
                MyLogUtil.e(TAG, errinfo);
                callbackOnThread(mCallback,"onError", event, errinfo);
            }
        }

        @Override
        public void onNetStatus(Bundle status) {

        }
    }

    /*
     * 开启推流
     *
     * */

    protected void startPushStream(final String streamUrl, final int videoQuality, final StandardCallback callback) {

        // The pusher is always driven from the main looper, even when the caller is already on it,
        // so this method returns before the push starts.
        Handler handler = new Handler(mAppContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mTXLivePusher != null && mTXLivePushListener != null) {
                    // Rebinding the listener's callback here means only the most recent push start
                    // receives push-begin and error events.
                    mTXLivePushListener.setCallback(callback);

                    mTXLivePusher.setVideoQuality(videoQuality, false, false);
                    // A return of -5 from startPusher is reported as a licence failure. Other
                    // return values produce no callback from here, and the outcome then comes from
                    // push events.
                    if (mTXLivePusher.startPusher(streamUrl) == -5) {

                        String errinfo = "[LiveRoom] 推流失败[license 校验失败]";
                        MyLogUtil.e(TAG, errinfo);
                        if (callback != null) {
                            callback.onError(-5, errinfo);
                        }
                    }
                } else {
                    // -3 is reported when startLocalPreview has not created the pusher and its
                    // listener.
                    String errinfo = "[LiveRoom] 推流失败[TXLivePusher未初始化，请确保已经调用startLocalPreview]";
                    MyLogUtil.e(TAG, errinfo);
                    if (callback != null) {
                        callback.onError(-3, errinfo);//未初始化
                    }
                }
            }
        });
    }

    /*
     * 观众进入房间：拉流播放并加入 IM 群
     * */
    @Override
    public void enterRoom(final String roomID, final String playUrl, final TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        TXCLog.i(TAG, "API -> enterRoom:" + roomID);
        // An empty room ID fails with -4 before any state changes.
        if (roomID == null || roomID.length() == 0) {
            callbackOnThread(callback, "onError", -4, "[LiveRoom] 进房失败[房间号为空]");
            return;
        }
        // Role and room ID are set before playback starts and before the group join below reads
        // mCurrRoomID.
        mSelfRoleType = LIVEROOM_ROLE_PLAYER;
        mCurrRoomID = roomID;

        Handler handler = new Handler(mAppContext.getMainLooper());
        // Playback runs later on the main looper, while the group join below starts right away on
        // the calling thread, so the two proceed independently.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                if (playUrl != null && playUrl.length() > 0) {
                    // The play type is derived from the URL; see getPlayType.
                    int playType = getPlayType(playUrl);
                    mTXLivePlayer.setPlayerView(view);
                    mTXLivePlayer.startPlay(playUrl, playType);
                    // 未登录时不加群，拉流即视为进房成功
                    if (!LoginHelper.isLogin()) {
                        callbackOnThread(callback, "onSuccess");
                    }
                } else {
                    // -6 is reported for a missing URL. The group join below still runs for a
                    // logged-in user and may also report success.
                    callbackOnThread(callback, "onError", -6, "[LiveRoom] 未找到CDN播放地址");
                }
            }
        });

        if (LoginHelper.isLogin()) {
            // For a logged-in user, success is reported only after the group join. If the join
            // fails, a fresh userSig is fetched, login runs, and the join is tried once more.
            jionIMGroup(new StandardCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    // 进群失败时重新获取 userSig，登录后再次进群
                    UserBean user = LoginHelper.getUser();

                    if (user == null) {
                        return;
                    }

                    HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserSig(user.getId() + ""), disposable -> {
                    }, new BaseSubscriber<UserSig>() {
                        @Override
                        public void onDissmissDialog() {
                        }

                        @Override
                        public void onResult(UserSig bo) {
                            // A missing reply ends the retry with no callback; an empty signature
                            // reports -1.
                            if (bo == null) {
                                return;
                            }

                            if (TextUtils.isEmpty(bo.getUser_sig())) {
                                callback.onError(-1, "user sig 错误");
                                return;
                            }

                            LoginInfo info = new LoginInfo();
                            info.sdkAppID = SDK_APP_ID;
                            info.userID = user.getId() + "";
                            info.userSig = bo.getUser_sig();
                            String username = user.getUsername();
                            info.userName = TextUtils.isEmpty(username) ? user.getId() + "" : username;
                            info.userAvatar = user.getAvatar();
                            login(info, new IMLVBLiveRoomListener.LoginCallback() {
                                @Override
                                public void onError(int code, String msg) {
                                    callbackOnThread(callback, "onError", code, msg);
                                }

                                @Override
                                public void onSuccess() {
                                    jionIMGroup(new StandardCallback() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            callbackOnThread(callback, "onError", code, msg);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            if (mHttpRequest != null) {
                                                // Name and avatar are sent as a JSON string, and an
                                                // empty string is sent if building it throws
                                                // JSONException. addAudience gets no callback, so
                                                // its outcome is not checked.
                                                String customInfo = "";
                                                try {
                                                    customInfo = new JSONObject()
                                                            .put("userName", mSelfAccountInfo.userName)
                                                            .put("userAvatar", mSelfAccountInfo.userAvatar)
                                                            .toString();
                                                } catch (JSONException e) {
                                                }
                                                mHttpRequest.addAudience(roomID, mSelfAccountInfo.userID, customInfo, null);
                                            }
                                            callbackOnThread(callback, "onSuccess");
                                        }
                                    });
                                }
                            });
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    // Same audience registration as in the retry path above.
                    if (mHttpRequest != null) {
                        String customInfo = "";
                        try {
                            customInfo = new JSONObject()
                                    .put("userName", mSelfAccountInfo.userName)
                                    .put("userAvatar", mSelfAccountInfo.userAvatar)
                                    .toString();
                        } catch (JSONException e) {
                        }
                        mHttpRequest.addAudience(roomID, mSelfAccountInfo.userID, customInfo, null);
                    }
                    callbackOnThread(callback, "onSuccess");
                }
            });
        }
    }

    protected int getPlayType(String playUrl) {
        // FLV is chosen only for http or https addresses that contain ".flv" anywhere. An https
        // address ending in ".flv" plays as FLV, while an rtmp address or an http address ending
        // in ".m3u8" gets the RTMP type.
        if (!playUrl.startsWith("rtmp://")
                && (playUrl.startsWith("http://") || playUrl.startsWith("https://"))
                && playUrl.contains(".flv")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        }
        return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
    }

    @Override
    public void jionIMGroup(final StandardCallback callback) {
        // Joins the group named by mCurrRoomID, so the room must be set first. Without an IM
        // manager, -1 goes to the callback right away. Results are called directly, not through
        // mListenerHandler.
        if (mIMMessageMgr != null) {
            mIMMessageMgr.jionGroup(mCurrRoomID, new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String msg) {
                    String loginfo = "[IM] 进群失败[" + msg + ":" + code + "]";
                    TXCLog.e(TAG, loginfo);
                    callback.onError(code, loginfo);
                }

                @Override
                public void onSuccess(Object... args) {
                    callback.onSuccess();
                }
            });
        } else {
            callback.onError(-1, "未登录");
        }
    }


    /**
     * One remote stream: its view, the anchor it shows and its own player. mPlayers keys these by
     * anchor user ID, and destroy must be called when an item leaves the map.
     */
    private class PlayerItem {
        public  TXCloudVideoView view;
        public AnchorInfo anchorInfo;
        public TXLivePlayer player;
        public PlayerItem(TXCloudVideoView aView, AnchorInfo aAnchorInfo, TXLivePlayer aPlayer) {
            view = aView;
            anchorInfo = aAnchorInfo;
            player = aPlayer;
        }
        public void resume() {
            player.resume();
        }
        public void pause() {
            player.pause();
        }
        public void destroy() {
            // Playback is stopped before the view is destroyed.
            player.stopPlay(true);
            view.onDestroy();
        }
    }
    /**
     * Payload of giftcount messages; the count travels as text.
     */
    private class GiftCount{
        public String giftCount;
    }
    /**
     * Payload of the PK start and stop requests sent by requestRoomPK and quitRoomPK. It is also
     * the first shape onRecvPKMessage tries when parsing.
     */
    private class PKRequest {
        public String type;       // 消息类型 request channel response
        public String action;     // start stop
        public long timestamp;    // 时间戳
        public String userID;     // 主播 ID
        public String userName;   // 主播名称
        public String userAvatar; // 主播头像
        public String accelerateURL;  // 主播播放地址
        public String roomID;         // 房间号
    }
    /**
     * Reply built by responseRoomPK; onRecvPKMessage parses this shape only when the message is
     * not a request.
     */
    private class PKResponse {
        public String type;        // 消息类型 request channel response
        public long timestamp;     // 时间戳
        public String roomID;      // 房间号
        public String accelerateURL;   // 主播播放地址
        public String result;      // 结果 accept reject
        public String reason;      // 拒绝原因
    }
    /**
     * Envelope serialised with Gson: cmd names the command and data holds the payload.
     */
    protected class CommonJson<T> {
        public String cmd;
        public T data;
    }
    /**
     * Payload of group custom messages. sendGiftMsg fills svga and giftIcon; sendRoomCustomMsg
     * leaves them null, and Gson omits null fields by default, so those keys are then absent.
     */
    protected class CustomMessage{
        public String userName;
        public String userAvatar;
        public String cmd;
        public String msg;
        public String svga;
        public String giftIcon;

    }

    /**
     * A batch arriving 800 ms or less after the last accepted batch of the same kind is dropped,
     * not delayed.
     */
    private   static final int    REFRESH_AUDIENCE_INTERVAL_MS    = 800; // 观众加入退出回调通知间隔
    private   static final int    STREAM_MIX_MODE_JOIN_ANCHOR     = 0;   // 连麦混流模式
    private   static final int    STREAM_MIX_MODE_PK              = 1;   // 跨房混流模式

    /************************************IM相关功能************************************/
    private IMLVBLiveRoomListener.RequestRoomPKCallback mRequestPKCallback = null;
    /**
     * Created once and reused. Each requestRoomPK reposts it, and an accept, reject or
     * unrecognised response removes it.
     */
    private Runnable mRequestPKTimeoutTask = null;
    /**
     * The other anchor in the current or pending PK. requestRoomPK and an agreeing responseRoomPK
     * record only the user ID; an incoming start fills all fields when none is recorded; an accept
     * adds the CDN address. quitRoomPK sends its stop to this user.
     */
    private AnchorInfo mPKAnchorInfo = null;
    /**
     * Stays 0 until a room-service login succeeds; until then, timestamps go out in local time.
     */
    private long mTimeDiff = 0;  // 本地时间和云端的时间差

    /**
     * Created by login and nulled by logout. Each method that uses it checks for null and
     * otherwise skips its IM step.
     */
    protected IMMessageMgr            mIMMessageMgr;

    @Override
    public void sendRoomTextMsg(final String msg, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback){
        // Sends the text with the current name and avatar. With no IM manager, nothing is sent and
        // the callback is not called.
        if(mIMMessageMgr != null) {
            mIMMessageMgr.sendGroupTextMessage(mSelfAccountInfo.userName,mSelfAccountInfo.userAvatar,msg,new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String msg) {
                    String loginfo = "[IM] 消息发送失败[" + msg + ":" + code + "]";
                    TXCLog.e(TAG, loginfo);
                    callbackOnThread(callback, "onError", code, loginfo);
                }

                @Override
                public void onSuccess(Object... args) {
                    callbackOnThread(callback, "onSuccess");
                }
            });
        }
    }
    @Override
    public void sendGiftMsg(String cmd,String msg,String giftIcon,String svga,final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback){
        // The envelope's cmd is fixed to CustomCmdMsg; the caller's cmd travels inside data, next
        // to msg and the gift fields.
        CommonJson<CustomMessage> jsonCmd = new CommonJson<CustomMessage>();
        jsonCmd.cmd = "CustomCmdMsg";
        jsonCmd.data = new CustomMessage();
        jsonCmd.data.userName = mSelfAccountInfo.userName;
        jsonCmd.data.userAvatar = mSelfAccountInfo.userAvatar;
        jsonCmd.data.cmd = cmd;
        jsonCmd.data.msg = msg;
        jsonCmd.data.svga=svga;
        jsonCmd.data.giftIcon=giftIcon;
        Gson gson = new Gson();
        // The TypeToken passes the full generic type, so Gson serialises data with the fields of
        // CustomMessage.
        String jsonString = gson.toJson(jsonCmd, new TypeToken<CommonJson<CustomMessage>>(){}.getType());
        if(mIMMessageMgr != null)
        mIMMessageMgr.sendGroupCustomMessage(jsonString, new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String msg) {
                String loginfo = "[IM] 自定义消息发送失败[" + msg + ":" + code + "]";
                TXCLog.e(TAG, loginfo);
                callbackOnThread(callback, "onError", code, loginfo);
            }

            @Override
            public void onSuccess(Object... args) {
                callbackOnThread(callback, "onSuccess");
            }
        });
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String msg, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback){
        // Same message as sendGiftMsg, without the gift icon and animation fields.
        CommonJson<CustomMessage> jsonCmd = new CommonJson<CustomMessage>();
        jsonCmd.cmd = "CustomCmdMsg";
        jsonCmd.data = new CustomMessage();
        jsonCmd.data.userName = mSelfAccountInfo.userName;
        jsonCmd.data.userAvatar = mSelfAccountInfo.userAvatar;
        jsonCmd.data.cmd = cmd;
        jsonCmd.data.msg = msg;
        Gson gson = new Gson();
        String jsonString = gson.toJson(jsonCmd, new TypeToken<CommonJson<CustomMessage>>(){}.getType());
        if(mIMMessageMgr != null)
        mIMMessageMgr.sendGroupCustomMessage(jsonString, new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String msg) {
                String loginfo = "[IM] 自定义消息发送失败[" + msg + ":" + code + "]";
                TXCLog.e(TAG, loginfo);
                callbackOnThread(callback, "onError", code, loginfo);
            }

            @Override
            public void onSuccess(Object... args) {
                callbackOnThread(callback, "onSuccess");
            }
        });
    }

    //发送礼物数给另外一个主播。
    @Override
    public void sendC2CMessage(final String userID, double giftCounts){


        // Sends a one-to-one giftcount message to the given user; the outcome is only logged. The
        // double is appended as text, so 12 becomes "12.0".
        CommonJson<GiftCount> jsonCmd = new CommonJson<GiftCount>();

        jsonCmd.cmd = "giftcount";
        jsonCmd.data = new GiftCount();
        jsonCmd.data.giftCount=giftCounts+"";
        Gson gson = new Gson();
        String jsonString = gson.toJson(jsonCmd, new TypeToken<CommonJson<GiftCount>>(){}.getType());
        if(mIMMessageMgr != null)
            mIMMessageMgr.sendC2CCustomMessage(userID, jsonString, new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String msg) {
                    MyLogUtil.d("发送信息给对方主播","失败");
                }

                @Override
                public void onSuccess(Object... args) {
                    MyLogUtil.d("发送信息给对方主播","成功");
                }
            });
    }
    @Override
    public void onGroupTextMessage(String roomID, String userID, final String userName, final String userAvatar, final String textMsg) {
        // Forwarded unchanged to the listener's onRecvRoomTextMsg on the listener thread.
        callbackOnThread(mListener, "onRecvRoomTextMsg", roomID, userID, userName, userAvatar, textMsg);
    }

    @Override
    public void onGroupCustomMessage(String roomID, String userID, final String customMsg) {
        MyLogUtil.d("Message--->",customMsg);
        // The payload is parsed as a CustomMessage. Its six fields follow the room and sender IDs
        // into the listener's onRecvRoomCustomMsg, whose parameters must match in that order.
        CustomMessage jsonData =new Gson().fromJson(customMsg,CustomMessage.class);
        //发送回调
        callbackOnThread(mListener, "onRecvRoomCustomMsg", roomID,userID,jsonData.userName,jsonData.userAvatar,jsonData.cmd,jsonData.msg,jsonData.svga,jsonData.giftIcon);
    }

    @Override
    public void onC2CCustomMessage(final String userID, final String cmd, final String customMsg) {

        // Commands are matched without regard to case; anything other than pk or giftcount is
        // ignored.
        if(cmd.equalsIgnoreCase("pk")){
            onRecvPKMessage(customMsg);
        }else if(cmd.equalsIgnoreCase("giftcount")){
            onRecvGiftCount(customMsg);
        }


    }

    private void onRecvGiftCount(final String customMsg){
        // Malformed JSON is printed and dropped. The listener receives the count as the text it
        // was sent, for example "12.0".
        try {
            GiftCount jsonCmd = new Gson().fromJson(customMsg, GiftCount.class);
            callbackOnThread(mListener, "onReceiveGiftCount", jsonCmd.giftCount);

        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    private void onRecvPKMessage(final String customMsg){
        // Parses the message as a request first; when its type is not "request", the same text is
        // parsed again as a response. Any exception, including one from a missing type or action,
        // is caught and printed.
        try {
            PKRequest jsonRequest = new Gson().fromJson(customMsg, PKRequest.class);
            if(jsonRequest != null && jsonRequest.type.equalsIgnoreCase("request")){
                // Requests are dropped when no listener is set, because onRequestRoomPK and
                // onQuitRoomPK go to the listener.
                if(mListener == null){
                    TXCLog.w(TAG, "can not deal with PK reqeust. mListener = null");
                    return;
                }

                if(jsonRequest.action.equalsIgnoreCase("start")) {
                    //发起方
                    if (mPKAnchorInfo == null) {
                        // The sender is recorded as partner only when none was recorded before.
                        // The listener still gets a fresh AnchorInfo built from the message.
                        mPKAnchorInfo = new AnchorInfo(jsonRequest.userID, jsonRequest.userName,
                                jsonRequest.userAvatar, jsonRequest.accelerateURL);
                    }
                    final AnchorInfo anchorInfo = new AnchorInfo(jsonRequest.userID, jsonRequest.userName,
                            jsonRequest.userAvatar, jsonRequest.accelerateURL);
                    String loginfo = String.format("[LiveRoom] 收到PK请求, UserID {%s} UserName {%s}", jsonRequest.userID, jsonRequest.userName);
                    callbackOnThread(mListener, "onDebugLog", loginfo);
                    callbackOnThread(mListener, "onRequestRoomPK", anchorInfo);
                }else if(jsonRequest.action.equalsIgnoreCase("stop")){
                    //被邀请方收到了退出PK的消息
                    String loginfo = String.format("[LiveRoom] 对方主播停止PK, UserID {%s} UserName {%s}", jsonRequest.userID, jsonRequest.userName);
                    callbackOnThread(mListener, "onDebugLog", loginfo);
                    final AnchorInfo anchorInfo = new AnchorInfo(jsonRequest.userID, jsonRequest.userName,
                            jsonRequest.userAvatar, jsonRequest.accelerateURL);
                    callbackOnThread(mListener, "onQuitRoomPK", anchorInfo);
                }
            }else {
                PKResponse jsonResponse = new Gson().fromJson(customMsg, PKResponse.class);
                if(jsonResponse != null && jsonResponse.type.equalsIgnoreCase("response")){
                    // A response with no pending request is dropped, for example one arriving
                    // after the 10-second timeout has already fired.
                    if(mRequestPKCallback == null){
                        TXCLog.w(TAG, "can not deal with PK response. mRequestPKCallback = null");
                        return;
                    }

                    if(jsonResponse.result != null){
                        if(jsonResponse.result.equalsIgnoreCase("accept")){
                            // Accept switches to PK mixing and stores the other side's CDN address
                            // in the recorded partner.
                            mMixMode = STREAM_MIX_MODE_PK;
                            mPKAnchorInfo.accelerateURL = jsonResponse.accelerateURL;
                            callbackOnThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rechecked on the listener thread because the timeout task
                                    // may have cleared the callback in the meantime. The callback
                                    // is then cleared and the timeout cancelled, so only one
                                    // outcome is delivered.
                                    if (mRequestPKCallback == null) return;
                                    mRequestPKCallback.onAccept(mPKAnchorInfo);
                                    mRequestPKCallback = null;
                                    mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
                                }
                            });
                            return;

                        }else if(jsonResponse.result.equalsIgnoreCase("reject")){
                            callbackOnThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRequestPKCallback == null) return;
                                    mRequestPKCallback.onReject(jsonResponse.reason);
                                    mRequestPKCallback = null;
                                    mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
                                }
                            });
                            return;
                        }
                    }

                    // A missing or unknown result is reported as -4 through the pending callback.
                    callbackOnThread(new Runnable() {
                        @Override
                        public void run() {
                            String loginfo = "[LiveRoom] 无法识别的 PK 响应[" + customMsg + "]";
                            TXCLog.e(TAG, loginfo);
                            if (mRequestPKCallback == null) return;
                            mRequestPKCallback.onError(-4,loginfo);
                            mRequestPKCallback = null;
                            mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
                        }
                    });
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGroupDestroyed(String roomID){
        // The listener receives mCurrRoomID rather than the roomID argument.
        final String loginfo = "[LiveRoom] onGroupDestroyed called , group id is " + roomID;
        callbackOnThread(mListener, "onDebugLog", loginfo);
        callbackOnThread(mListener, "onRoomDestroy", mCurrRoomID);
    }

    @Override
    public void onGroupMemberEnter(String roomID, ArrayList<TIMUserProfile> users){

        MyLogUtil.d("enter----------------->",roomID+"");
        // A batch passes when more than 800 ms have gone by since the last accepted one. For
        // example, batches at 10,000 and 10,900 ms pass, while one at 10,500 is dropped because
        // only 500 ms have passed.
        long cur_time_ms = System.currentTimeMillis();
        if (cur_time_ms - mLastEnterAudienceTimeMS > REFRESH_AUDIENCE_INTERVAL_MS) {
            mLastEnterAudienceTimeMS = cur_time_ms;
            int i = MAX_MEMBER_SIZE;
            for (TIMUserProfile item : users) {
                if (i > 0) {
                    i--;
                    AudienceInfo audienceInfo = new AudienceInfo();
                    audienceInfo.userID = item.getIdentifier();
                    audienceInfo.userName = item.getNickName();
                    audienceInfo.userAvatar = item.getFaceUrl();

                    // The cache is updated only when one exists; the listener is notified either
                    // way.
                    if(mAudiences != null)
                    mAudiences.put(item.getIdentifier(), audienceInfo);

                    TXCLog.e(TAG, "新用户进群.userID:" + audienceInfo.userID + ", nickname:" + audienceInfo.userName
                            + ", userAvatar:" + audienceInfo.userAvatar
                    );

                    callbackOnThread(mListener, "onAudienceEnter", audienceInfo);

                }
            }
        }
    }

    @Override
    public void onGroupMemberExit(String roomID, ArrayList<TIMUserProfile> users){

        MyLogUtil.d("enter----------------->",roomID+"");
        long cur_time_ms = System.currentTimeMillis();
        // Same 800 ms throttle as for entries, but with its own timestamp, so a recent entry batch
        // does not block an exit batch.
        if (cur_time_ms - mLastExitAudienceTimeMS > REFRESH_AUDIENCE_INTERVAL_MS) {
            mLastExitAudienceTimeMS = cur_time_ms;
            int i = MAX_MEMBER_SIZE;
            for (TIMUserProfile item : users) {
                if (i > 0) {
                    i--;
                    AudienceInfo audienceInfo = new AudienceInfo();
                    audienceInfo.userID = item.getIdentifier();
                    audienceInfo.userName = item.getNickName();
                    audienceInfo.userAvatar = item.getFaceUrl();


                    // Removes the cached entry whose key equals the user ID, the same as calling
                    // remove with that key.
                    if(mAudiences != null){
                        Iterator<String> it=mAudiences.keySet().iterator();
                        while (it.hasNext()){
                            if (it.next().equals(audienceInfo.userID)){
                                it.remove();
                            }
                        }
                    }


                    TXCLog.e(TAG, "用户退群.userID:" + audienceInfo.userID + ", nickname:" + audienceInfo.userName
                            + ", userAvatar:" + audienceInfo.userAvatar
                    );


                    callbackOnThread(mListener, "onAudienceExit", audienceInfo);


                }
            }
        }
    }

    @Override
    public void onForceOffline(){
        // Forwarded with one empty-string argument.
        callbackOnThread(mListener, "onForceOffline", "");
    }

    private void callbackOnThread(Runnable runnable){
        // Null runnables are ignored; the rest run later on mListenerHandler's thread.
        if(runnable == null) return;
        mListenerHandler.post(() -> {
            runnable.run();
        });
    }

    // 通过反射在监听线程上调用 object 中名为 methodName 的方法
    private void callbackOnThread(final Object object, final String methodName, final Object... args){
        // Nothing is posted for a null target or an empty method name, so optional callbacks can
        // be passed as null. Nothing is posted while the handler is null either.
        if(object == null || methodName == null || methodName.length() == 0) return;
        if(mListenerHandler != null){
            mListenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Searches the declared methods of the runtime class, then of each superclass,
                    // for one with the given name and invokes it with args. For example, onError
                    // with -4 and a message passes an Integer that invoke unboxes into an int
                    // parameter.
                    Class<?> clazz = object.getClass();
                    while(clazz != null) {
                        Method[] methods = clazz.getDeclaredMethods();
                        for(Method method : methods) {
                            if(method.getName() == methodName) {
                                try {
                                    // setAccessible lets methods of anonymous and private listener
                                    // classes be invoked.
                                    method.setAccessible(true);
                                    method.invoke(object, args);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                                // Stops after the first method with a matching name, even if the
                                // call threw, so overloads are never tried.
                                return;
                            }
                        }
                        clazz = clazz.getSuperclass();
                    }
                }
            });
        }
    }

    /**
     * Runs the room heartbeat on its own HandlerThread. The handler is guarded by this object's
     * lock: starting replaces the thread, and stopping quits it.
     */
    protected class HeartBeatThread {

        private Handler handler;
        private Runnable heartBeatRunnable = new Runnable() {
            @Override
            public void run() {
                Handler current;
                synchronized (HeartBeatThread.this) {
                    current = handler;
                }
                // A run left over from a replaced or stopped thread finds a different or null
                // handler and does nothing.
                if(current == null || current.getLooper() != Looper.myLooper())return;
               // Beats only while an account and a room are set. The next beat is scheduled inside
               // this branch, so an empty user or room ID ends the loop until startHeartbeat runs
               // again.
               if( mSelfAccountInfo != null
                        && mSelfAccountInfo.userID != null
                        && mSelfAccountInfo.userID.length() > 0
                        && mCurrRoomID != null
                        && mCurrRoomID.length() > 0
                ){
                    if(mHttpRequest != null) {
                        mHttpRequest.heartBeat(mSelfAccountInfo.userID, mCurrRoomID, 0);
                        // Each beat, every 5 seconds, also reports the live status and refreshes
                        // the hour rank through the app server.
                        updateLiveRoomStatus(mCurrRoomID,mIsPking?"2":"1");
                        //主播心跳时更新小时榜
                        updateLiveRoomHourRank();
                    }
                    current.postDelayed(heartBeatRunnable, 5000);
                }


            }
        };

        public void startHeartbeat() {
            synchronized (this){
                // Any previous thread is quit before a new one starts, so repeated starts leave
                // only one running loop.
                if(handler != null && handler.getLooper() != null){
                    // quitSafely, available from API 18, lets messages that are already due
                    // finish; older releases fall back to quit.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        handler.getLooper().quitSafely();
                    }else{
                        handler.getLooper().quit();
                    }
                }
                HandlerThread handlerThread = new HandlerThread("HeartBeatThread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
                // The first beat comes after 1 second.
                handler.postDelayed(heartBeatRunnable, 1000);
            }
        }

        public void stopHeartbeat() {
            synchronized (this) {
                if (handler != null) {
                    // The pending beat is removed before the looper quits. The handler is then set
                    // to null, so a beat already running sees it missing and does not reschedule;
                    // a second call finds null and does nothing.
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


    /************************************HTTP相关功能************************************/
    protected HttpRequests mHttpRequest = null;
    /**
     * Created once in the constructor; createRoom starts it, and exitRoom and destroy stop it.
     */
    protected HeartBeatThread mHeartBeatThread;

    /************************************混流相关功能************************************/

    StreamMixturer mStreamMixturer;
    /**
     * Both start at 0, so the first enter notification and the first exit notification always pass
     * the 800 ms check.
     */
    private long mLastEnterAudienceTimeMS = 0;           // 上次接收进入房间消息的时间戳
    private long mLastExitAudienceTimeMS = 0;            // 上次接收离开房间消息的时间戳
    protected int mRoomStatusCode = 0;

    /************************************PK相关功能************************************/
    int mMixMode = STREAM_MIX_MODE_JOIN_ANCHOR;

    /************************************连麦相关功能************************************/
    protected HashMap<String, PlayerItem> mPlayers = new LinkedHashMap<>();

    protected void unInitLivePusher(){
        // Fully releases the pusher. It clears the push URL, detaches the listener, stops preview
        // or capture according to mPreviewType, stops pushing and drops the object, so the next
        // startLocalPreview builds a new one.
        if(mTXLivePusher != null){
            mSelfPushUrl = "";
            mTXLivePushListener = null;
            mTXLivePusher.setPushListener(null);
            if(mPreviewType == LIVEROOM_CAMERA_PREVIEW) {
                mTXLivePusher.stopCameraPreview(true);
            }else{
                mTXLivePusher.stopScreenCapture();
            }
            mTXLivePusher.stopPusher();
            mTXLivePusher = null;
        }
    }

    @Override
    public int responseRoomPK(String userID, boolean agree, String reason){
        // Returns -1 while co-host players exist outside PK mode. Otherwise it returns 0, even
        // when sending fails or there is no IM manager.
        TXCLog.i(TAG, "API -> responseRoomPK:" + userID + ":" + agree + ":" + reason);
        if (mPlayers.size() > 0 && mMixMode == STREAM_MIX_MODE_JOIN_ANCHOR) {
            String loginfo = "当前在连麦状态。请先停止连麦，再进行PK";
            TXCLog.e(TAG, loginfo);
            return -1;
        }

        try {
            // On agree, PK mode is entered and the requester is recorded by user ID only, before
            // the answer is sent.
            if (agree == true) {
                //收到之后确定状态
                mMixMode = STREAM_MIX_MODE_PK;
                mPKAnchorInfo = new AnchorInfo(userID, "", "", "");
            }

            CommonJson<PKResponse> jsonCmd = new CommonJson<PKResponse>();
            jsonCmd.cmd = "pk";
            jsonCmd.data = new PKResponse();
            jsonCmd.data.type = "response";
            jsonCmd.data.result = agree ? "accept" : "reject";
            jsonCmd.data.reason = reason;
            jsonCmd.data.roomID = mCurrRoomID;
            jsonCmd.data.accelerateURL = mSelfAccelerateURL;
            // Server-adjusted time: a local 2,000,000 with mTimeDiff 500 is sent as 1,999,500.
            jsonCmd.data.timestamp = System.currentTimeMillis() - mTimeDiff;

            Gson gson = new Gson();
            String jsonString = gson.toJson(jsonCmd, new TypeToken<CommonJson<PKResponse>>() {
            }.getType());
            if(mIMMessageMgr != null)
            mIMMessageMgr.sendC2CCustomMessage(userID, jsonString, new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(Object... args) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void requestRoomPK(String userID, final IMLVBLiveRoomListener.RequestRoomPKCallback callback) {
        // Records the callback and the partner, arms a 10-second timeout on mListenerHandler, and
        // sends a start request to the user. The timeout delivers onTimeOut only if no accept or
        // reject has cleared the callback first.
        TXCLog.i(TAG, "API -> requestRoomPK:" + userID);
        try {
            CommonJson<PKRequest> jsonCmd = new CommonJson<PKRequest>();
            jsonCmd.cmd = "pk";
            jsonCmd.data = new PKRequest();
            jsonCmd.data.type = "request";
            jsonCmd.data.action = "start";
            jsonCmd.data.roomID = mCurrRoomID;
            jsonCmd.data.userID = mSelfAccountInfo.userID;
            jsonCmd.data.userName = mSelfAccountInfo.userName;
            jsonCmd.data.userAvatar = mSelfAccountInfo.userAvatar;
            jsonCmd.data.accelerateURL = mSelfAccelerateURL;
            jsonCmd.data.timestamp = System.currentTimeMillis() - mTimeDiff;

            // Only one request can be pending. A new call replaces the stored callback, and the
            // earlier caller receives no accept, reject or timeout.
            mRequestPKCallback = callback;
            if (mRequestPKTimeoutTask == null) {
                mRequestPKTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        callbackOnThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRequestPKCallback != null) {
                                    mRequestPKCallback.onTimeOut();
                                    mRequestPKCallback = null;
                                }
                            }
                        });
                    }
                };
            }
            // Removing before posting restarts the timer instead of stacking a second one.
            // Requests at 0 s and 4 s leave a single timeout, at 14 s.
            mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
            mListenerHandler.postDelayed(mRequestPKTimeoutTask, 10 * 1000);

            mPKAnchorInfo = new AnchorInfo(userID, "", "", "");
            Gson gson = new Gson();
            String jsonString = gson.toJson(jsonCmd, new TypeToken<CommonJson<PKRequest>>() {
            }.getType());
            if(mIMMessageMgr != null)
            mIMMessageMgr.sendC2CCustomMessage(userID, jsonString, new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String msg) {
                    // The send result only confirms that the request went out; accept or reject
                    // arrives later through onRecvPKMessage.
                    callbackOnThread(callback, "onError", code, "[IM] 请求PK失败[" + msg + ":" + code + "]");
                }

                @Override
                public void onSuccess(Object... args) {
                    callbackOnThread(callback, "onSuccess");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void quitRoomPK(final IMLVBLiveRoomListener.QuitRoomPKCallback callback) {
        TXCLog.i(TAG, "API -> quitRoomPK");
        try {
            // A stop is sent only when a PK partner was recorded by requestRoomPK, an incoming
            // start or an accept; otherwise it is only logged. callback may be null (exitRoom passes null),
            // which callbackOnThread ignores.
            if (mPKAnchorInfo != null && mPKAnchorInfo.userID != null && mPKAnchorInfo.userID.length() > 0) {
                CommonJson<PKRequest> jsonCmd = new CommonJson<PKRequest>();
                jsonCmd.cmd = "pk";
                jsonCmd.data = new PKRequest();
                jsonCmd.data.type = "request";
                jsonCmd.data.action = "stop";
                jsonCmd.data.roomID = mCurrRoomID;
                jsonCmd.data.userID = mSelfAccountInfo.userID;
                jsonCmd.data.userName = mSelfAccountInfo.userName;
                jsonCmd.data.userAvatar = mSelfAccountInfo.userAvatar;
                // The stop carries no playback address, and mPKAnchorInfo is left in place after
                // sending.
                jsonCmd.data.accelerateURL = "";
                jsonCmd.data.timestamp = System.currentTimeMillis() - mTimeDiff;

                Gson gson = new Gson();
                String jsonString = gson.toJson(jsonCmd, new TypeToken<CommonJson<PKRequest>>() {
                }.getType());
                if(mIMMessageMgr != null)
                mIMMessageMgr.sendC2CCustomMessage(mPKAnchorInfo.userID, jsonString, new IMMessageMgr.Callback() {
                    @Override
                    public void onError(int code, String msg) {
                        callbackOnThread(callback, "onError", code, "[IM] 退出PK失败[" + msg + ":" + code + "]");
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        callbackOnThread(callback, "onSuccess");
                    }
                });
            } else {
                TXCLog.e(TAG, "获取不到 PK 主播信息，请确认是否已经跨房 PK");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        // Prepares or reconfigures the pusher, then previews into the view. This must run before
        // createRoom because startPushStream needs the pusher.
        MyLogUtil.i(TAG, "API -> startLocalPreview:" + frontCamera);
        initLivePusher(frontCamera);

        if (mTXLivePusher != null) {
            if(view != null)view.setVisibility(View.VISIBLE);
            mTXLivePusher.startCameraPreview(view);
        }
        mPreviewType = LIVEROOM_CAMERA_PREVIEW;
    }
    private void initLivePusher(boolean frontCamera) {

        // An existing pusher is reused, but each call replaces its config, beauty settings and
        // listener. That also drops any callback a previous startPushStream had set.
        if(mTXLivePusher == null)
            mTXLivePusher = new TXLivePusher(mAppContext);
        TXLivePushConfig config = new TXLivePushConfig();
        config.setFrontCamera(frontCamera);

        config.enableScreenCaptureAutoRotate(mScreenAutoEnable);
        //暂停时同时暂停画面和声音
        config.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        mTXLivePusher.setConfig(config);
        // Fixed beauty values are applied on each preview start, replacing any set earlier through
        // setBeautyStyle.
        mTXLivePusher.setBeautyFilter(0,5,3,2);
        mTXLivePushListener = new TXLivePushListenerImpl();
        mTXLivePusher.setPushListener(mTXLivePushListener);

    }

    /**
     * 播放单个连麦主播的视频流
     */
    @Override
    public void startRemoteView(final AnchorInfo anchorInfo, final TXCloudVideoView view, final IMLVBLiveRoomListener.PlayCallback callback) {
        // Everything runs on the main looper: the existing player for this anchor is reused or
        // replaced, the pusher is retuned for the first remote stream, and a new low-latency
        // player is started into the view.
        TXCLog.i(TAG, "API -> startRemoteView:" + anchorInfo.userID + ":" + anchorInfo.accelerateURL);
        Handler handler = new Handler(mAppContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A player already playing for this user is kept as is; a stopped one is destroyed
                // and replaced.
                if(mPlayers.containsKey(anchorInfo.userID)) {
                    PlayerItem playerItem = mPlayers.get(anchorInfo.userID);
                    if (playerItem.player.isPlaying()) return;
                    mPlayers.remove(anchorInfo.userID).destroy();
                }

                // The first remote stream while pushing switches the pusher to main-publisher
                // link-mic quality. In PK mode the resolution is also fixed at 360x640 and the
                // bitrate at 800, with automatic adjustment off.
                if(mSelfRoleType==LIVEROOM_ROLE_PUSHER&&mPlayers.size()==0){
                    if(mTXLivePusher!=null){

                        if(mMixMode == STREAM_MIX_MODE_PK){
                            mTXLivePusher.setVideoQuality(TXLiveConstants.VIDEO_QUALITY_LINKMIC_MAIN_PUBLISHER,true,true);
                            TXLivePushConfig config = mTXLivePusher.getConfig();
                            config.setVideoResolution(TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640);
                            config.setAutoAdjustBitrate(false);
                            config.setVideoBitrate(800);
                            mTXLivePusher.setConfig(config);
                        } else{
                            mTXLivePusher.setVideoQuality(TXLiveConstants.VIDEO_QUALITY_LINKMIC_MAIN_PUBLISHER,true, false);
                        }
                    }
                }

                TXLivePlayer player = new TXLivePlayer(mAppContext);
                view.setVisibility(View.VISIBLE);
                player.setPlayerView(view);
                player.enableHardwareDecode(true);
                player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                PlayerItem item = new PlayerItem(view, anchorInfo, player);
                // Stored before playback starts, so the item stays in mPlayers even when startPlay
                // fails, and stopRemoteView can still release it.
                mPlayers.put(anchorInfo.userID, item);

                final String playurl = anchorInfo.accelerateURL;
                player.setPlayListener(new ITXLivePlayListener() {
                    @Override
                    public void onPlayEvent(int event, Bundle param) {
                        // Only a network disconnect reaches the callback; other events are
                        // ignored.
                        if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT && callback != null) {
                            callbackOnThread(callback, "onError", event, "播放[" + playurl + "]失败");
                        }
                    }

                    @Override
                    public void onNetStatus(Bundle bundle) {

                    }
                });

                // A non-zero start result is only logged.
                if(player.startPlay(anchorInfo.accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC) != 0) {
                    String loginfo = String.format("[BaseRoom] 播放成员 {%s} 地址 {%s} 失败", anchorInfo.userID, anchorInfo.accelerateURL);
                    TXCLog.e(TAG,loginfo);
                }

            }
        });
    }

    /**
     * 关闭某个连麦主播的播放窗口
     */
    @Override
    public void stopRemoteView(final AnchorInfo anchorInfo) {
        TXCLog.i(TAG, "API -> stopRemoteView:" + anchorInfo.userID);
        if (anchorInfo == null || anchorInfo.userID == null)
            return;
        // Runs on the main looper like startRemoteView, so both change mPlayers on the same
        // thread.
        Handler handler = new Handler(mAppContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(mPlayers.containsKey(anchorInfo.userID)) {
                    PlayerItem playerItem = mPlayers.remove(anchorInfo.userID);
                    playerItem.destroy();
                }

                // As anchor, the stream is removed from the mix, as a PK stream or a co-host
                // stream depending on mMixMode, keyed by the stored user's ID. When the last
                // remote player is gone, the pusher returns to high definition with GOP 2, as
                // createRoom set it.
                if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {

                    if (mMixMode == STREAM_MIX_MODE_PK) {
                        mStreamMixturer.delPKVideoStream(anchorInfo.accelerateURL, LoginHelper.getUser().getId() + "", mCurrRoomID);
                    } else {
                        mStreamMixturer.delSubVideoStream(anchorInfo.accelerateURL, LoginHelper.getUser().getId() + "", mCurrRoomID);
                    }
                    if (mPlayers.size() == 0) {
                        if (mTXLivePusher != null) {
                            mTXLivePusher.setVideoQuality(TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION,false, false);
                            TXLivePushConfig config = mTXLivePusher.getConfig();
                            config.setVideoEncodeGop(2);
                            mTXLivePusher.setConfig(config);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void switchCamera() {
        if (mTXLivePusher != null) {
            mTXLivePusher.switchCamera();
        }
    }

    /**
     * 按 Bitmap 来设置暂停背景
     */
    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        if (mTXLivePusher != null) {
            // Replaces the pause image and keeps both video and audio paused while pushing is
            // paused.
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.setPauseImg(bitmap);
            config.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
            mTXLivePusher.setConfig(config);
        }
    }
    /**
     * 按资源 ID 来设置暂停背景
     */
    @Override
    public void setCameraMuteImage(int muteResId) {
        // The resource is decoded even when there is no pusher, in which case the bitmap is
        // dropped.
        Bitmap mMuteImage = BitmapFactory.decodeResource(mAppContext.getResources(), muteResId);
        if (mTXLivePusher != null) {
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.setPauseImg(mMuteImage);
            config.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
            mTXLivePusher.setConfig(config);
        }
    }
    @Override
    public boolean enableTorch(boolean bEnable) {
        // Always returns false without touching the camera.
        return false;
    }
    @Override
    public boolean setZoom(int i) {
        // Always returns false without touching the camera.
        return false;
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        // Returns null, so callers must check the result before using it.
        return null;
    }
    @Override
    public boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        // Delegates to the pusher's beauty filter and returns false when there is no pusher; the
        // next startLocalPreview replaces these values.
        if (mTXLivePusher != null) {
            return mTXLivePusher.setBeautyFilter(beautyStyle, beautyLevel, whiteningLevel, ruddyLevel);
        } else
            return false;
    }
    @Override
    public void setMotionTmpl(String tmplName) {
    }

    @Override
    public void setFilter(Bitmap bmp){
        if (mTXLivePusher != null) {
            // Filter strength is fixed at 0.9 for every filter set here.
            mTXLivePusher.getBeautyManager().setFilter(bmp);
            mTXLivePusher.getBeautyManager().setFilterStrength(0.9f);
        }
    }

    @Override
    public boolean setGreenScreenFile(String file){
        // Always returns false.
        return false;
    }
    /**
     * From here through setFaceVLevel, the face-shape and filter-strength setters accept values
     * and do nothing.
     */
    @Override
    public void setEyeScaleLevel(int eyeScaleLevel){
    }
    @Override
    public void setFaceSlimLevel(int faceSlimLevel){
    }

    @Override
    public void setFilterConcentration(float concentration){
    }

    @Override
    public void setChinLevel(int chinLevel){
    }

    @Override
    public void setNoseSlimLevel(int noseSlimLevel){
    }

    @Override
    public void setFaceShortLevel(int faceShortLevel){
    }

    @Override
    public void setFaceVLevel(int faceVLevel){
    }

    /**
     * The watermark arguments are ignored.
     */
    @Override
    public void setWatermark(Bitmap bmp, float normalizationX, float normalizationY, float normalizationWidth) {
    }

    /**
     * Screen-capture entry points do nothing.
     */
    @Override
    public void startScreenCapture(){
    }
    @Override
    public void stopScreenCapture(){
    }

    /**
     * The mixing volume is ignored.
     */
    @Override
    public void setMicVolumeOnMixing(int volume) {
    }

    /**
     * Background-music calls from here through setBGMPitch do nothing; playBGM and setBGMPosition
     * report false, and getBGMDuration reports 0.
     */
    @Override
    public boolean playBGM(final String path) {
        return false;
    }

    @Override
    public int getBGMDuration(String path) {
        return 0;
    }
    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify listener) {
    }

    @Override
    public void pauseBGM(){
    }
    @Override
    public void resumeBGM(){
    }

    @Override
    public void stopBGM(){
    }
    @Override
    public void setBGMVolume(int volume) {
    }
    @Override
    public boolean setBGMPosition(int position) {
        return false;
    }
    @Override
    public void setBGMPitch(float pitch) {
    }

    /**
     * Audio muting and voice effects do nothing.
     */
    @Override
    public void muteLocalAudio(boolean bMuted) {
    }
    @Override
    public void muteAllRemoteAudio(boolean bMuted) {
    }
    @Override
    public void muteRemoteAudio(String userId, boolean bMuted) {
    }

    @Override
    public void setVoiceChangerType(int nLevelType) {
    }
    @Override
    public void setReverbType(int nLevelType) {
    }

    //设置私有字段
    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String event, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback ){}
    //获取私有字段
    @Override
    public void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback){}

    /**
     * Co-host request and response calls are empty: their callbacks are never invoked, and
     * responseJoinAnchor always returns 0.
     */
    @Override
    public void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback) {}

    @Override
    public void requestJoinAnchor(final String reason, final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {}

    @Override
    public int responseJoinAnchor(String user, boolean agree, String reason){
        return 0;
    }

    @Override
    public void quitJoinAnchor(final IMLVBLiveRoomListener.QuitAnchorCallback callback) {}

    /**
     * Kicking a co-host does nothing.
     */
    @Override
    public void kickoutJoinAnchor(String userID){

    }

    @Override
    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // Leaves the current room in order: heartbeat, IM group, media, room-service record, then
        // local state. onSuccess follows at once.
        MyLogUtil.i(TAG, "API -> exitRoom");

        // The heartbeat stops first, so no further beat reports this room.
        mHeartBeatThread.stopHeartbeat();
        stopBGM();
        // IM teardown runs only for a logged-in user. The anchor destroys the group and sends a PK
        // stop when a partner is recorded; an audience member quits the group. Failures are only
        // logged.
        if(LoginHelper.isLogin()) {
            if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
                if(mIMMessageMgr != null){
                    mIMMessageMgr.destroyGroup(mCurrRoomID, new IMMessageMgr.Callback() {
                        @Override
                        public void onError(int i, String errInfo) {
                            MyLogUtil.e(TAG, "[IM] 销毁群失败:" + i + ":" + errInfo);
                        }
                        @Override
                        public void onSuccess(Object... args) {
                            MyLogUtil.d(TAG, "[IM] 销毁群成功");
                        }
                    });
                }
                quitRoomPK(null);
            } else if (mSelfRoleType == LIVEROOM_ROLE_PLAYER) {
                if(mIMMessageMgr != null){
                    mIMMessageMgr.quitGroup(mCurrRoomID, new IMMessageMgr.Callback() {
                        @Override
                        public void onError(int i, String errInfo) {
                            MyLogUtil.e(TAG, "[IM] 退群失败:" + i + ":" + errInfo);
                        }
                        @Override
                        public void onSuccess(Object... args) {
                            MyLogUtil.d(TAG, "[IM] 退群成功");
                        }
                    });
                }
            }
        }

        // Media release: stop the preview, release the pusher, and stop the shared player while
        // clearing its view.
        Runnable releaseRunnable = new Runnable() {
            @Override
            public void run() {
                if (mPreviewType == LIVEROOM_CAMERA_PREVIEW) {
                    stopLocalPreview();
                } else {
                    stopScreenCapture();
                }
                unInitLivePusher();
                if (mTXLivePlayer != null) {
                    mTXLivePlayer.stopPlay(true);
                    mTXLivePlayer.setPlayerView(null);
                }
            }
        };
            // Media objects are driven on the main looper. The release runs inline when already
            // there; otherwise it is posted and finishes after this method returns.
            if (Looper.myLooper() != mAppContext.getMainLooper()){
                Handler handler = new Handler(mAppContext.getMainLooper());
                handler.post(releaseRunnable);
            }else{
                releaseRunnable.run();
            }


        // delPusher runs only after addAnchor has raised the flag. It reads mCurrRoomID here, so
        // it must stay before the reset below.
        if(mHasAddAnchor){
            mHasAddAnchor = false;
            String ownerId = mSelfAccountInfo.userID;
            mHttpRequest.delPusher(mCurrRoomID, ownerId, new HttpRequests.OnResponseCallback<HttpResponse>() {
                @Override
                public void onResponse(int errCode, String errInfo, HttpResponse data) {

                    if (errCode == HttpResponse.CODE_OK) {
                        TXCLog.d(TAG, "退群成功");
                        callbackOnThread(mListener, "onDebugLog", "[LiveRoom] 退群成功");
                    } else {
                        callbackOnThread(mListener, "onDebugLog", String.format("[LiveRoom] 退群失败：%s(%d)", errInfo, errCode));
                        TXCLog.e(TAG, String.format("解散群失败：%s(%d)", errInfo, errCode));
                    }
                }
            });
        }


        // Role and room are reset so the next createRoom or enterRoom starts clean. The audience
        // cache is dropped so the next getAudienceList fetches it again.
        mSelfRoleType = LIVEROOM_ROLE_NONE;
        mCurrRoomID = "";
        if(mAudiences != null){
            mAudiences.clear();
            mAudiences = null;
        }

        // The mixer's merge state is reset, and onSuccess is posted at once without waiting for
        // the IM or HTTP replies above.
        mStreamMixturer.resetMergeState();

        callbackOnThread(callback, "onSuccess");

    }

    @Override
    public void getRoomList(int index, int cnt, final IMLVBLiveRoomListener.GetRoomListCallback callback) {}

    /**
     * IM connection, pusher-change and debug-log notifications are ignored.
     */
    @Override
    public void onConnected(){
    }

    @Override
    public void onDisconnected(){

    }

    @Override
    public void onPusherChanged(){
    }

    @Override
    public void onDebugLog(String log){
    }

    /**
     * 停止预览
     */
    @Override
    public void stopLocalPreview() {
        // Stops only the camera preview, passing false where unInitLivePusher passes true; the
        // pusher itself is kept for reuse.
        if (mTXLivePusher != null) {
            mTXLivePusher.stopCameraPreview(false);
        }
    }

    /**
     * Exposure compensation is ignored.
     */
    @Override
    public void setExposureCompensation(float value) {
    }

}
