/*
 * Empty MVP contract: View and Presenter only inherit the base interfaces, and Model declares no
 * methods.
 */
package com.dravivia.shunchef.ui.release.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

public interface ReleaseContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {}

    interface Model {
    }
}
