/*
 * Binds an AddMyGoodContract view to a presenter that only stores the view; it triggers no view
 * setup and sends no requests.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.AddMyGoodContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class AddMyGoodPresenter extends BasePresenerImpl<AddMyGoodContract.View> implements AddMyGoodContract.Presenter {
    public AddMyGoodPresenter(AddMyGoodContract.View mView) {
        this.mView = mView;
    }
}
