/*
 * Model and Presenter declare nothing of their own. Beyond BaseView, the View only requires
 * initTitleBar.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

public interface FeedBackContract {

    interface Model {

    }

    interface View extends BaseView {

        void initTitleBar();
    }

    interface Presenter extends BasePresenter {
    }
}
