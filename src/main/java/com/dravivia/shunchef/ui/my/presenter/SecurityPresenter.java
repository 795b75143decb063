/*
 * Stores the security view and immediately has it set up its title bar; it makes no requests of
 * its own.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.SecurityContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class SecurityPresenter extends BasePresenerImpl<SecurityContract.View> implements SecurityContract.Presenter {
    public SecurityPresenter(SecurityContract.View mView) {
        this.mView = mView;
        this.mView.initTitleBar();
    }
}
