/*
 * Completion callback for a custom room message sent from the guess popup. Failures are only
 * logged. On success the message is added to the activity's chat list as the logged-in user, and
 * the list scrolls to it only if it was already at its bottom.
 */
package com.dravivia.shunchef.ui.liveroom;

import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.bean.ChatEntity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.IMLVBLiveRoomListener;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.obnorex.commonlibrary.util.MyLogUtil;

class SendCustomMsgCallback implements IMLVBLiveRoomListener.SendRoomCustomMsgCallback {
    final GuessGiftSubscriber outer;
    final String msg;

    SendCustomMsgCallback(GuessGiftSubscriber outer, String msg) {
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

        // The bottom check is taken before the update, since adding the entry changes what counts
        // as the bottom.
        boolean finalIsBottom = LiveRoomActivity.isVisBottom(outer.activity.chat_recycler);

        UserBean userBean = LoginHelper.getUser();

        ChatEntity entity = new ChatEntity(0,
                userBean.getId() + "",
                userBean.getUsername(),
                userBean.getAvatar(),
                msg);
        outer.activity.mChatListAdapter.update(entity);

        if (finalIsBottom) {
            outer.activity.chat_recycler.scrollToPosition(outer.activity.mChatListAdapter.getDatas().size() - 1);
        }
    }
}
