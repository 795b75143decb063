/*
 * Stores the FeedBackContract view and calls its initTitleBar during construction; it defines no
 * requests.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.FeedBackContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class FeedBackPresenter extends BasePresenerImpl<FeedBackContract.View> implements FeedBackContract.Presenter {
    public FeedBackPresenter(FeedBackContract.View mView) {
        this.mView = mView;
        mView.initTitleBar();
    }
}
