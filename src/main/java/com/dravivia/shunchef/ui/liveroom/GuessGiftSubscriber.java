/*
 * Handles the lucky-draw lookup result for the live room: while a draw is open with time left it
 * shows a guess popup whose submissions go out as custom room messages through
 * SendCustomMsgCallback, and otherwise it asks the activity for the draw's result.
 */
package com.dravivia.shunchef.ui.liveroom;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.LuckDrawBean;
import com.dravivia.shunchef.ui.liveroom.pop.GiftGuessPop;
import com.lxj.xpopup.XPopup;

class GuessGiftSubscriber extends BaseSubscriber<LuckDrawBean> {

    final LiveRoomActivity activity;

    GuessGiftSubscriber(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LuckDrawBean bean) {
        // Status 0 with both minutes and surplus seconds above zero opens the popup. Status 0 with
        // either value at or below zero only shows a toast. Any other status fetches the result.
        if (bean.getStatus() == 0) {
            if ((bean.getMinutes() <= 0) || (bean.getSurplus_seconds() <= 0)) {
                ToastUtils.showShort("开奖中");
                return;
            }
            GiftGuessPop popView = new GiftGuessPop(activity.getMe(), bean, LoginHelper.getUser().getId(),
                    msg -> activity.mLiveRoom.sendRoomCustomMsg("text", msg, new SendCustomMsgCallback(GuessGiftSubscriber.this, msg)));
            activity.popGetGuess = new XPopup.Builder(activity.getMe())
                    .dismissOnTouchOutside(false)
                    .asCustom(popView)
                    .show();
        } else {
            activity.getLuckGiftResult(bean.getPublish_uid(), bean.getId());
        }
    }

    @Override
    public void onDissmissDialog() {
    }
}
