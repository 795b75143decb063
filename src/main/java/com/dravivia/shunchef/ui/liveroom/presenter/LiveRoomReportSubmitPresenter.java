/*
 * Presenter that holds the view given at construction in the inherited mView field and declares no
 * other methods or state.
 */
package com.dravivia.shunchef.ui.liveroom.presenter;

import com.dravivia.shunchef.ui.liveroom.interfa.LiveRoomReportSubmit;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class LiveRoomReportSubmitPresenter extends BasePresenerImpl<LiveRoomReportSubmit.View> implements LiveRoomReportSubmit.Presenter {

    public LiveRoomReportSubmitPresenter(LiveRoomReportSubmit.View mView) {
        this.mView = mView;
    }
}
