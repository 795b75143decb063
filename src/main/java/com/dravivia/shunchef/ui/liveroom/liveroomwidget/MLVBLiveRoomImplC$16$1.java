/*
 * Continues room creation after login: on login success it asks the live room's HTTP helper to
 * create a room with the captured room ID, the logged-in user ID and room info, then reports to
 * the captured callback, while a login error is passed through unchanged.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget;

import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpResponse;
import com.tencent.liteav.basic.log.TXCLog;

class MLVBLiveRoomImplC$16$1 implements IMLVBLiveRoomListener.LoginCallback {
    final /* synthetic */ MLVBLiveRoomImplC$16 this$1;

    MLVBLiveRoomImplC$16$1(MLVBLiveRoomImplC$16 subscriber) {
        this.this$1 = subscriber;
    }

    public void onSuccess() {
        this.this$1.liveRoom.mHttpRequest.createRoom(this.this$1.val$roomID, this.this$1.liveRoom.mSelfAccountInfo.userID, this.this$1.val$roomInfo, (status, errorMessage, roomInfo) -> {
            // A non-OK status, a null room info or a null room ID all count as failure, and the
            // message and status are logged before the callback hears of it.
            if (status != HttpResponse.CODE_OK || roomInfo == null || roomInfo.roomID == null) {
                String errorMessageDetail = "[LiveRoom] 创建房间错误[" + errorMessage + ":" + status + "]";
                TXCLog.e(MLVBLiveRoomImplC.TAG, errorMessageDetail);
                this.this$1.val$callback.onError(status, errorMessageDetail);
            } else {
                TXCLog.d(MLVBLiveRoomImplC.TAG, "[LiveRoom] 创建直播间 ID[" + roomInfo.roomID + "] 成功 ");
                // Records the ID returned by the server, not the requested one, as the current
                // room before success is reported.
                this.this$1.liveRoom.mCurrRoomID = roomInfo.roomID;

                this.this$1.val$callback.onSuccess();
            }
        });
    }

    public void onError(int errorCode, String errorMessage) {
        this.this$1.val$callback.onError(errorCode, errorMessage);
    }
}
