/*
 * Presenter whose sole work is keeping the view handed to its constructor in the inherited mView
 * field.
 */
package com.dravivia.shunchef.ui.liveroom.presenter;

import com.dravivia.shunchef.ui.liveroom.interfa.LiveRoomReport;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class LiveRoomReportPresenter extends BasePresenerImpl<LiveRoomReport.View> implements LiveRoomReport.Presenter {

    public LiveRoomReportPresenter(LiveRoomReport.View mView) {
        this.mView = mView;
    }
}
