/*
 * Stores the given view and nothing else. It creates no model and makes no requests or view set-up
 * calls.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.MyGoodContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class MyGoodPresenter extends BasePresenerImpl<MyGoodContract.View> implements MyGoodContract.Presenter {
    public MyGoodPresenter(MyGoodContract.View mView) {
        this.mView = mView;
    }
}
