/*
 * Binds the express view to a MallModel typed as MallContract.Model. The constructor stores both
 * and, unlike its sibling presenters, calls no view setup method.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.ui.mall.contract.ExpressContract;
import com.dravivia.shunchef.ui.mall.contract.MallContract;
import com.dravivia.shunchef.ui.mall.model.MallModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class ExpressPresenter extends BasePresenerImpl<ExpressContract.View> implements ExpressContract.Presenter {
    MallContract.Model model;

    public ExpressPresenter(ExpressContract.View mView) {
        this.mView = mView;
        this.model = new MallModel();
    }

    @Override
    public void getExpress() {

    }
}
