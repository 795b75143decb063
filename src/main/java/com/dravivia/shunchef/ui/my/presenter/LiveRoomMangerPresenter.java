/*
 * Holds a LiveRoomManagerContract view only; it calls no view setup and issues no requests.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.LiveRoomManagerContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class LiveRoomMangerPresenter extends BasePresenerImpl<LiveRoomManagerContract.View> implements LiveRoomManagerContract.Presenter {
    public LiveRoomMangerPresenter(LiveRoomManagerContract.View mView) {
        this.mView = mView;
    }
}
