/*
 * Declares a single-request contract. The Model fetches a MallBannerBean list with no parameters,
 * and the View receives that list through getExpressSuccess.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;

import rx.Subscription;

public interface ExpressContract {

    interface View extends BaseView{

        void getExpressSuccess(List<MallBannerBean> data);

    }

    interface Model{

        Subscription getExpress(DefaultSubscriber<List<MallBannerBean>> callBack);

    }

    interface Presenter extends BasePresenter {

        void getExpress();

    }

}
