/*
 * Abstract facade for the live room. The static sharedInstance and destroySharedInstance hand off
 * to MLVBLiveRoomImplC, and every instance method except sendRoomTextMsg(message, ext) is
 * abstract. That concrete method wraps the abstract callback overload: on error it shows a toast,
 * and on success it replays the text into the room's own IMMessageMgr.IMMessageListener. The
 * abstract methods cover IM login and rooms, messaging, PK and join-anchor, camera preview and
 * playback, beauty and filters, and background music and audio.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AnchorInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.im.IMMessageMgr;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.LoginInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.MLVBCommonDef;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播间组件接口；唯一实现是 {@link MLVBLiveRoomImplC} 单例
 */
public abstract class MLVBLiveRoom {

    /**
     * Delegates wholly to MLVBLiveRoomImplC, so the singleton's lifetime and its use of context
     * are decided there.
     */
    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImplC.sharedInstance(context);
    }

    /**
     * This class has no fields, so destroying the instance leaves nothing here to clear.
     */
    public static void destroySharedInstance() {
        MLVBLiveRoomImplC.destroySharedInstance();
    }

    /**
     * 主播发言：群里发的是文字本身（观众端按原文显示）；ext（聊天附加信息 JSON + "&" + 文字）
     * 在 IM 文本消息里没有位置可带，不发送。群消息不回给发送者，发送成功后本地回显一条。
     */
    public void sendRoomTextMsg(final String message, String ext) {
        // message is final so the anonymous callback can still use it when onSuccess runs later.
        sendRoomTextMsg(message, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // errInfo is appended as it is, so a null errInfo shows as "null".
                ToastUtils.showShort("发送失败:" + errInfo);
            }

            @Override
            public void onSuccess() {
                // A null user means no echo is shown, even though the send succeeded.
                UserBean me = LoginHelper.getUser();
                // The echo happens only when the concrete room also implements
                // IMMessageMgr.IMMessageListener; otherwise a successful send leaves no line in
                // the local chat. The room id passed is empty, and the user id becomes a String by
                // concatenation, so id 42 is sent as "42".
                if (me != null && MLVBLiveRoom.this instanceof IMMessageMgr.IMMessageListener) {
                    ((IMMessageMgr.IMMessageListener) MLVBLiveRoom.this).onGroupTextMessage("", me.getId() + "", me.getUsername(), me.getAvatar(), message);
                }
            }
        });
    }

    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void setListenerHandler(Handler handler);

    public abstract void setAnchorId(String id);

    public abstract TXLivePusher getPublisher();

    public abstract void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);

    public abstract void logout();

    public abstract void setSelfProfile(String userName, String userAvatar);

    public abstract void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback);

    public abstract void getAudienceListEX(IMLVBLiveRoomListener.GetAudienceListCallbackEx callback);

    public abstract void createRoom(String userId, String roomInfo, String faceUrl, IMLVBLiveRoomListener.CreateRoomCallback callback);

    public abstract void enterRoom(String roomID, String playUrl, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    /**
     * Unlike the other room operations, this takes MLVBLiveRoomImplC.StandardCallback instead of a
     * callback type from IMLVBLiveRoomListener.
     */
    public abstract void jionIMGroup(MLVBLiveRoomImplC.StandardCallback callback);

    /**
     * getRoomList, setCustomInfo, getCustomInfo, joinAnchor, requestJoinAnchor and quitJoinAnchor
     * take callback types that declare no methods, so no result can come back through them.
     */
    public abstract void getRoomList(int index, int cnt, IMLVBLiveRoomListener.GetRoomListCallback callback);

    public abstract void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String event, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    public abstract void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback);

    /**
     * This is the overload the concrete sendRoomTextMsg(message, ext) builds on. Calling it
     * directly gives neither the failure toast nor the local echo.
     */
    public abstract void sendRoomTextMsg(String msg, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void sendRoomCustomMsg(String cmd, String msg, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    /**
     * The argument order here is giftIcon then svga, while
     * IMLVBLiveRoomListener.onRecvRoomCustomMsg delivers svga before giftIcon.
     */
    public abstract void sendGiftMsg(String cmd, String msg, String giftIcon, String svga, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    /**
     * The count is a double here, while IMLVBLiveRoomListener.onReceiveGiftCount receives it as a
     * String.
     */
    public abstract void sendC2CMessage(String userID, double giftCounts);

    public abstract void requestRoomPK(String userID, IMLVBLiveRoomListener.RequestRoomPKCallback callback);

    /**
     * responseRoomPK and responseJoinAnchor return an int result instead of reporting through a
     * callback.
     */
    public abstract int responseRoomPK(String userID, boolean agree, String reason);

    public abstract void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback);

    public abstract void updateLiveRoomStatusPK(boolean isPking, String pkID);

    public abstract void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    public abstract int responseJoinAnchor(String user, boolean agree, String reason);

    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);

    public abstract void kickoutJoinAnchor(String userID);

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView view);

    public abstract void stopLocalPreview();

    public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void stopRemoteView(AnchorInfo anchorInfo);

    public abstract void startScreenCapture();

    public abstract void stopScreenCapture();

    public abstract void switchCamera();

    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void setCameraMuteImage(int muteResId);

    public abstract boolean enableTorch(boolean bEnable);

    public abstract boolean setZoom(int i);

    public abstract void setExposureCompensation(float value);

    public abstract TXBeautyManager getBeautyManager();

    public abstract boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel);

    public abstract void setFilter(Bitmap bmp);

    public abstract void setFilterConcentration(float concentration);

    public abstract void setMotionTmpl(String tmplName);

    public abstract boolean setGreenScreenFile(String file);

    public abstract void setEyeScaleLevel(int eyeScaleLevel);

    public abstract void setFaceSlimLevel(int faceSlimLevel);

    public abstract void setFaceVLevel(int faceVLevel);

    public abstract void setChinLevel(int chinLevel);

    public abstract void setFaceShortLevel(int faceShortLevel);

    public abstract void setNoseSlimLevel(int noseSlimLevel);

    public abstract void setWatermark(Bitmap bmp, float normalizationX, float normalizationY, float normalizationWidth);

    public abstract void setMicVolumeOnMixing(int volume);

    /**
     * playBGM reports success as a boolean. Further music progress goes to the
     * TXLivePusher.OnBGMNotify set with setBGMNofify.
     */
    public abstract boolean playBGM(String path);

    public abstract int getBGMDuration(String path);

    public abstract void setBGMNofify(TXLivePusher.OnBGMNotify listener);

    public abstract void pauseBGM();

    public abstract void resumeBGM();

    public abstract void stopBGM();

    public abstract void setBGMVolume(int volume);

    public abstract boolean setBGMPosition(int position);

    public abstract void setBGMPitch(float pitch);

    public abstract void muteLocalAudio(boolean bMuted);

    public abstract void muteAllRemoteAudio(boolean bMuted);

    public abstract void muteRemoteAudio(String userId, boolean bMuted);

    public abstract void setVoiceChangerType(int nLevelType);

    public abstract void setReverbType(int nLevelType);
}
