/*
 * Forwards player events for one anchor's stream to a play callback through the live room's
 * dispatch helper, which is given the callback method name and its arguments. Event 2004 reports
 * onBegin, first adding the anchor's stream to the mixer when the room's role type and mix mode
 * are both 1; 2006 and -2301 report onError with the event message; every other event is logged as
 * a failure and reported through onEvent with the raw event and bundle.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget;

import android.os.Bundle;

import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXLivePlayListener;

class MLVBLiveRoomImplC$29 implements ITXLivePlayListener {
    final /* synthetic */ MLVBLiveRoomImplC liveRoom;
    final /* synthetic */ AnchorInfo val$info;
    final /* synthetic */ IMLVBLiveRoomListener.PlayCallback val$callback;

    MLVBLiveRoomImplC$29(MLVBLiveRoomImplC room, AnchorInfo info, IMLVBLiveRoomListener.PlayCallback callback) {
        this.liveRoom = room;
        this.val$info = info;
        this.val$callback = callback;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (event == 2004) {
            if (this.liveRoom.mSelfRoleType == 1 && this.liveRoom.mMixMode == 1) {
                this.liveRoom.mStreamMixturer.addPKVideoStream(this.val$info.accelerateURL, LoginHelper.getUser().getId()+"", this.liveRoom.mCurrRoomID);
                MLVBLiveRoomImplC.access$600(this.liveRoom, this.val$callback, "onBegin", new Object[0]);
            } else {
                MLVBLiveRoomImplC.access$600(this.liveRoom, this.val$callback, "onBegin", new Object[0]);
            }
        } else if (event != 2006 && event != -2301) {
            TXCLog.e(MLVBLiveRoomImplC.TAG, String.format("[BaseRoom] 播放成员 {%s} 地址 {%s} 失败-------event", new Object[]{this.val$info.userID, this.val$info.accelerateURL}));
            MLVBLiveRoomImplC.access$600(this.liveRoom, this.val$callback, "onEvent", new Object[]{event, bundle});
        } else {
            // Only the EVT_MSG string is read from the bundle; if it is absent, the error text
            // contains "null".
            String errorMessage = bundle.getString("EVT_MSG");
            MLVBLiveRoomImplC.access$600(this.liveRoom, this.val$callback, "onError", new Object[]{event, "[LivePlayer] 播放异常[" + errorMessage + "]"});
        }

    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }
}
