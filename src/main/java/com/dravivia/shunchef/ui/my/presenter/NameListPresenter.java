/*
 * Keeps a reference to the name-list view and nothing else; no requests or view setup happen here.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.NameListContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class NameListPresenter extends BasePresenerImpl<NameListContract.View> implements NameListContract.Presenter {
    public NameListPresenter(NameListContract.View mView) {
        this.mView = mView;
    }
}
