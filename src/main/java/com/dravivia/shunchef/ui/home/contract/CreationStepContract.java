/*
 * Defines how the creation-step screen loads one creation by id. The presenter asks the model, and
 * the model reports through a DefaultSubscriber, which ends in the view's
 * getCreationDetailsSuccess.
 */
package com.dravivia.shunchef.ui.home.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import rx.Subscription;

public interface CreationStepContract {

    interface View extends BaseView {

        void getCreationDetailsSuccess(CreationDetailsBean bean);

        void initRecyclerView();
    }

    interface Presenter extends BasePresenter {

        void getCreationDetails(int id);
    }

    interface Model {

        /**
         * The returned Subscription lets the presenter cancel the request, for example when the
         * view goes away.
         */
        Subscription getCreationDetails(int id, DefaultSubscriber<CreationDetailsBean> s);
    }
}
