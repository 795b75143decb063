/*
 * Room-wide events reach one listener that implements the outer methods. Each asynchronous
 * operation reports through its own small callback type, passed in with the call. Most callbacks
 * pair onError(errCode, errInfo) with onSuccess. RequestRoomPKCallback instead separates accept,
 * reject, timeout and error. PlayCallback adds onBegin and a generic onEvent.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget;

import android.os.Bundle;

import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AnchorInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AudienceInfo;

import java.util.ArrayList;

/**
 * 直播间事件回调，以及各接口的结果回调
 */
public interface IMLVBLiveRoomListener {

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    void onRoomDestroy(String roomID);

    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    /**
     * 自定义消息：cmd/msg 之后依次是礼物特效(svga)和礼物图标
     */
    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message, String svga, String giftIcon);

    /**
     * The count arrives as text, so receivers must parse it themselves.
     */
    void onReceiveGiftCount(String giftCount);

    void onForceOffline(String message);

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomID);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface GetAudienceListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<AudienceInfo> audienceList);
    }

    /**
     * Delivers the same list type as GetAudienceListCallback, but through onList instead of
     * onSuccess. This is the type used by MLVBLiveRoom.getAudienceListEX.
     */
    interface GetAudienceListCallbackEx {
        void onError(int errCode, String errInfo);

        void onList(ArrayList<AudienceInfo> audienceList);
    }

    /**
     * Used by MLVBLiveRoom.startRemoteView. Besides onError, it reports onBegin and other events
     * as an int code plus a Bundle of parameters.
     */
    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    /**
     * Result of requestRoomPK. onAccept carries the other anchor's AnchorInfo, onReject carries a
     * reason, and onTimeOut takes no arguments.
     */
    interface RequestRoomPKCallback {
        void onAccept(AnchorInfo anchorInfo);

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface QuitRoomPKCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    // 连麦、房间列表和自定义字段在本应用中未实现，只保留回调类型
    interface SetCustomInfoCallback {
    }

    interface GetCustomInfoCallback {
    }

    interface JoinAnchorCallback {
    }

    interface RequestJoinAnchorCallback {
    }

    interface QuitAnchorCallback {
    }

    interface GetRoomListCallback {
    }
}
