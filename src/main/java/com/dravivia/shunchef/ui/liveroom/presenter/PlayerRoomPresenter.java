/*
 * Presenter that saves its view into the inherited mView field and has no other members.
 */
package com.dravivia.shunchef.ui.liveroom.presenter;

import com.dravivia.shunchef.ui.liveroom.interfa.IPlayerRoom;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class PlayerRoomPresenter extends BasePresenerImpl<IPlayerRoom.View> implements IPlayerRoom.Presenter {

    public PlayerRoomPresenter(IPlayerRoom.View mView) {
        this.mView = mView;
    }
}
