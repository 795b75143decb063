/*
 * Declares empty Model, View and Presenter interfaces. View and Presenter add nothing beyond the
 * common library's BaseView and BasePresenter.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

public interface AddMyGoodContract {

    interface Model {

    }

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
