/*
 * Completion callback for a chat text sent from InputBoxPopup. On success it appends the message
 * to the activity's chat list as the user cached under user_info, and keeps the list pinned to the
 * bottom if it was there. When danmaku is on, it also shows the text as a local danmaku.
 */
package com.dravivia.shunchef.ui.liveroom;

import com.dravivia.shunchef.ui.liveroom.bean.ChatEntity;
import com.dravivia.shunchef.ui.liveroom.danmu.Danmu;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.IMLVBLiveRoomListener;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;

class SendTextCallback implements IMLVBLiveRoomListener.SendRoomTextMsgCallback {
    final InputBoxPopup outer;
    final String msg;

    SendTextCallback(InputBoxPopup outer, String msg) {
        this.outer = outer;
        this.msg = msg;
    }

    @Override
    public void onError(int errCode, String errInfo) {
        MyLogUtil.d("message---->", "sendRoomTextMsg error:");
    }

    @Override
    public void onSuccess() {
        MyLogUtil.d("message---->", "sendRoomTextMsg success:");

        boolean finalIsBottom = LiveRoomActivity.isVisBottom(outer.activity.chat_recycler);
        // The sender's identity comes from the shared-preferences cache here, not from LoginHelper
        // as in SendCustomMsgCallback.
        UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        ChatEntity entity = new ChatEntity(0, userInfoBean.getUid() + "", userInfoBean.getUsername(), userInfoBean.getAvatar(), msg);
        outer.activity.mChatListAdapter.update(entity);

        if (finalIsBottom) {
            outer.activity.chat_recycler.scrollToPosition(outer.activity.mChatListAdapter.getDatas().size() - 1);
        }

        //本地添加弹幕
        if (outer.activity.mIsDanMu) {
            // Newlines are stripped before the text is shown as danmaku, so "a\nb" becomes "ab".
            String msgTrim = msg.replace("\n", "");
            Danmu danmu = new Danmu(0L, 0, "Comment", outer.activity.mRoomInfo.getAvatar(), msgTrim);
            outer.activity.mDanmuControl.addDanmu(danmu, 1);
        }
    }
}
