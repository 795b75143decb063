/*
 * Declares empty View, Model and Presenter roles on the common MVP base types; none adds a method.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

/**
 * description：我的打赏的契约类
 */
public interface MyRewardContract {
    interface View extends BaseView {

    }

    interface Model {

    }

    interface Presenter extends BasePresenter {

    }
}
