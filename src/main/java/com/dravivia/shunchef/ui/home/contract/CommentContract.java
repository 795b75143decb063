/*
 * Declares view, presenter and model roles for the comment screen. Only the view adds a method,
 * initRecyclerView, while presenter and model add nothing.
 */
package com.dravivia.shunchef.ui.home.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

public interface CommentContract {

    interface View extends BaseView {

        void initRecyclerView();
    }

    interface Presenter extends BasePresenter {

    }

    interface Model {

    }
}
