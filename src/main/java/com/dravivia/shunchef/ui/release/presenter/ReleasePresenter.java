/*
 * Minimal presenter for the release screen: it stores the view passed to its constructor and
 * inherits everything else from BasePresenerImpl.
 */
package com.dravivia.shunchef.ui.release.presenter;

import com.dravivia.shunchef.ui.release.contract.ReleaseContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class ReleasePresenter extends BasePresenerImpl<ReleaseContract.View> implements ReleaseContract.Presenter {

    public ReleasePresenter(ReleaseContract.View mView) {
        this.mView = mView;
    }


}
