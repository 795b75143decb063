/*
 * Empty MVP contract whose View and Presenter declare nothing beyond their bases.
 */
package com.dravivia.shunchef.ui.liveroom.interfa;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

public interface LiveRoomSearch {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
