/*
 * Ties together a Model, View and Presenter for a paged black list. The Presenter's
 * getBlackList(page) and moveBlack(params) mirror Model calls that take a DefaultSubscriber and
 * return an rx Subscription. Results come back through the View's getBlackListSuccess and
 * moveBlacktSuccess callbacks, and the View also declares its own initView and initTitleBar setup.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.BlackBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface BlackContract {

    interface Model {
        Subscription getBlackList(int page, DefaultSubscriber<List<BlackBean>> subscriber);

        Subscription moveBlack(WeakHashMap<String,String> params,DefaultSubscriber<String> subscriber);
    }

    interface View extends BaseView {

        void initView();

        void initTitleBar();

        void getBlackListSuccess(List<BlackBean> blacks);

        void moveBlacktSuccess();
    }

    interface Presenter extends BasePresenter {

        void getBlackList(int page);

        void moveBlack(WeakHashMap<String,String> params);
    }
}
