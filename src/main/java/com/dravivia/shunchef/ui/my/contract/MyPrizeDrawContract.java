/*
 * Declares three empty MVP roles extending the shared base view and presenter, with no methods of
 * their own.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

/**
 * description：我的抽奖的契约类
 */
public interface MyPrizeDrawContract {
    interface View extends BaseView {

    }

    interface Model {

    }

    interface Presenter extends BasePresenter {

    }
}
