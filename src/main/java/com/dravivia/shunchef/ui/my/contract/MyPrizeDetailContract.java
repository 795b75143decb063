/*
 * Declares View, Model and Presenter roles on the shared MVP base types, each empty and adding no
 * methods.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

/**
 * description：我抽到的奖的契约类
 */
public interface MyPrizeDetailContract {
    interface View extends BaseView {

    }

    interface Model {

    }

    interface Presenter extends BasePresenter {

    }
}
