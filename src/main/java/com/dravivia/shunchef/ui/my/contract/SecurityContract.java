/*
 * Declares the MVP roles for the security center; only the View adds a method, a title-bar setup
 * hook.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

/**
 * description：安全中心的契约类
 */
public interface SecurityContract {
    interface View extends BaseView {
        void initTitleBar();

    }

    interface Model {

    }

    interface Presenter extends BasePresenter {

    }
}
