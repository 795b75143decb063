/*
 * Drives the creation step screen. The constructor stores the view, creates a CreationStepModel
 * and has the view set up its list. getCreationDetails later asks the model for the details and
 * hands the bean to the view.
 */
package com.dravivia.shunchef.ui.home.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.dravivia.shunchef.ui.home.contract.CreationStepContract;
import com.dravivia.shunchef.ui.home.model.CreationStepModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

/**
 * 视频教程P类
 */

public class CreationStepPresenter extends BasePresenerImpl<CreationStepContract.View> implements CreationStepContract.Presenter  {

    CreationStepContract.Model model;

    public CreationStepPresenter(CreationStepContract.View mView) {
        this.mView = mView;
        this.model = new CreationStepModel();
        this.mView.initRecyclerView();
    }


    @Override
    public void getCreationDetails(int id) {
        // The subscriber is built with the view's context. Only a successful result reaches the
        // view; completion and errors leave it unchanged.
        model.getCreationDetails(id, new DefaultSubscriber<CreationDetailsBean>(mView._getContext()) {
            @Override
            protected void _onNext(CreationDetailsBean creationDetailsBean) {
                mView.getCreationDetailsSuccess(creationDetailsBean);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }
}
