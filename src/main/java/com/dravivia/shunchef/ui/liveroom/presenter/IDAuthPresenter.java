/*
 * Presenter that stores the view passed to its constructor in the inherited mView field and adds
 * nothing else.
 */
package com.dravivia.shunchef.ui.liveroom.presenter;

import com.dravivia.shunchef.ui.liveroom.interfa.IDAuth;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class IDAuthPresenter extends BasePresenerImpl<IDAuth.View> implements IDAuth.Presenter {

    public IDAuthPresenter(IDAuth.View mView) {
        this.mView = mView;
    }
}
