/*
 * Presenter that keeps the given view in the inherited mView field; it adds no calls of its own.
 */
package com.dravivia.shunchef.ui.liveroom.presenter;

import com.dravivia.shunchef.ui.liveroom.interfa.ILiveRoom;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class LiveRoomPresenter extends BasePresenerImpl<ILiveRoom.View> implements ILiveRoom.Presenter {

    public LiveRoomPresenter(ILiveRoom.View mView) {
        this.mView = mView;
    }
}
