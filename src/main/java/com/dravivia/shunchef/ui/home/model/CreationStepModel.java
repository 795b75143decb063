/*
 * Loads one creation's details by id for the step screen. The API observable goes through
 * RxHelper.handleResult(), which unwraps the wrapped response into the bean the subscriber
 * receives. The subscriber is then attached at once.
 */
package com.dravivia.shunchef.ui.home.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.dravivia.shunchef.ui.home.contract.CreationStepContract;

import rx.Subscription;

/**
 * 视频教程M类
 */

public class CreationStepModel implements CreationStepContract.Model {

    @Override
    public Subscription getCreationDetails(int id,DefaultSubscriber<CreationDetailsBean> defaultSubscriber) {
        // The returned Subscription lets the presenter cancel the request; nothing here keeps a
        // reference to it.
        return HttpManager.api.getCreationDetails(id)
                .compose(RxHelper.handleResult())
                .subscribe(defaultSubscriber);
    }

}
