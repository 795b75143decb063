/*
 * Stores the EditSignatureContract view and immediately asks it to set up its title bar; it sends
 * no requests of its own.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.EditSignatureContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class EditSignaturePresenter extends BasePresenerImpl<EditSignatureContract.View> implements EditSignatureContract.Presenter {
    public EditSignaturePresenter(EditSignatureContract.View mView) {
        this.mView = mView;
        mView.initTitleBar();
    }
}
