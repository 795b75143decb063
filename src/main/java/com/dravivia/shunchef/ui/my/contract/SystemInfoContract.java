/*
 * Declares the MVP roles for the system-message screen. The View adds refresh-layout and
 * RecyclerView setup hooks, while the Model and Presenter add nothing.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

/**
 * description：系统消息的契约类
 */
public interface SystemInfoContract {
    interface View extends BaseView {
        void initRefreshLayout();

        void initRecyclerView();
    }

    interface Model {
    }

    interface Presenter extends BasePresenter {
    }
}
