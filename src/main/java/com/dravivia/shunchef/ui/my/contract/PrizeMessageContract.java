/*
 * Declares View, Model and Presenter roles on the shared MVP base types, all three empty.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

/**
 * description：中奖消息的契约类
 */
public interface PrizeMessageContract {
    interface View extends BaseView {

    }

    interface Model {

    }

    interface Presenter extends BasePresenter {

    }
}
