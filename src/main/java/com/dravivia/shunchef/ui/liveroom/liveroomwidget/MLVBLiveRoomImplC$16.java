/*
 * Turns a fetched user signature into a login for the live room: it builds login info from the
 * captured user and the signature, logs in, and leaves room creation to the login callback, which
 * reuses the room ID, room info and callback captured here.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget;

import android.text.TextUtils;

import com.dravivia.shunchef.ui.liveroom.bean.UserSig;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.LoginInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.login.bean.UserBean;

class MLVBLiveRoomImplC$16 extends BaseSubscriber<UserSig> {
    final /* synthetic */ MLVBLiveRoomImplC liveRoom;
    final /* synthetic */ MLVBLiveRoomImplC.StandardCallback val$callback;
    final /* synthetic */ UserBean val$userBean;
    final /* synthetic */ String val$roomID;
    final /* synthetic */ String val$roomInfo;

    MLVBLiveRoomImplC$16(MLVBLiveRoomImplC room, MLVBLiveRoomImplC.StandardCallback callback, UserBean userBean, String roomID, String roomInfo) {
        this.liveRoom = room;
        this.val$callback = callback;
        this.val$userBean = userBean;
        this.val$roomID = roomID;
        this.val$roomInfo = roomInfo;
    }

    @Override
    public void onResult(UserSig bean) {
        // A null result returns without calling the callback, so the caller gets neither success
        // nor error in that case.
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getUser_sig())) {
            this.val$callback.onError(-1, "user sig 错误");
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        // live SDK app id (placeholder)
        loginInfo.sdkAppID = 0L;
        loginInfo.userID = this.val$userBean.getId()+"";
        loginInfo.userSig = bean.getUser_sig();
        String userName = this.val$userBean.getUsername();
        // Uses the user ID as the display name when the username is null or empty, e.g. ID 42 with
        // no name gives "42".
        loginInfo.userName = TextUtils.isEmpty(userName) ? this.val$userBean.getId()+"" : userName;
        loginInfo.userAvatar = this.val$userBean.getAvatar();
        this.liveRoom.login(loginInfo, new MLVBLiveRoomImplC$16$1(this));
    }

    @Override
    public void onDissmissDialog() {

    }
}
