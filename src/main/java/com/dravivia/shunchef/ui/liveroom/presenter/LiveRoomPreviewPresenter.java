/*
 * Presenter that only stores its view in the inherited mView field, with no further logic or state
 * of its own.
 */
package com.dravivia.shunchef.ui.liveroom.presenter;

import com.dravivia.shunchef.ui.liveroom.interfa.LiveRoomPreview;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class LiveRoomPreviewPresenter extends BasePresenerImpl<LiveRoomPreview.View> implements LiveRoomPreview.Presenter {

    public LiveRoomPreviewPresenter(LiveRoomPreview.View mView) {
        this.mView = mView;
    }
}
