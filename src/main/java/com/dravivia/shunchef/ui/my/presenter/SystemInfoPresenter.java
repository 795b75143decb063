/*
 * Stores the system-info view and has it set up its refresh layout and then its recycler view; no
 * data is loaded here.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.SystemInfoContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class SystemInfoPresenter extends BasePresenerImpl<SystemInfoContract.View> implements SystemInfoContract.Presenter{
    public SystemInfoPresenter(SystemInfoContract.View mView) {
        this.mView = mView;
        this.mView.initRefreshLayout();
        this.mView.initRecyclerView();
    }
}
