/*
 * Declares empty View, Model and Presenter roles on the shared MVP base types, adding no methods
 * of their own.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

/**
 * description：我的好货契约类
 */
public interface MyGoodContract {
    interface View extends BaseView {

    }

    interface Model {

    }

    interface Presenter extends BasePresenter {

    }
}
