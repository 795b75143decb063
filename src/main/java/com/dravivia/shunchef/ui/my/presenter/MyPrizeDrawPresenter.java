/*
 * Holds only the prize-draw view reference; it issues no requests and triggers no view setup of
 * its own.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.MyPrizeDrawContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class MyPrizeDrawPresenter extends BasePresenerImpl<MyPrizeDrawContract.View> implements MyPrizeDrawContract.Presenter {
    public MyPrizeDrawPresenter(MyPrizeDrawContract.View mView) {
        this.mView = mView;
    }
}
