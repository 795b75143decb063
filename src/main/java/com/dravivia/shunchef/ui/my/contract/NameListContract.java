package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

/**
 * description：我的黑名单的契约类
 */
public interface NameListContract {
    /**
     * Empty contract; nothing is declared beyond the base interfaces.
     */
    interface View extends BaseView {

    }

    interface Model {

    }

    interface Presenter extends BasePresenter {

    }
}
