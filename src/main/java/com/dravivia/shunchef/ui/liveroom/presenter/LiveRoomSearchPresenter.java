/*
 * Presenter that records its view in the inherited mView field during construction and defines
 * nothing further.
 */
package com.dravivia.shunchef.ui.liveroom.presenter;

import com.dravivia.shunchef.ui.liveroom.interfa.LiveRoomSearch;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class LiveRoomSearchPresenter extends BasePresenerImpl<LiveRoomSearch.View> implements LiveRoomSearch.Presenter {

    public LiveRoomSearchPresenter(LiveRoomSearch.View mView) {
        this.mView = mView;
    }
}
