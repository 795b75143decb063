/*
 * Contract for a paged list of FocusGroupBean items. The Presenter's getGocusGroupList(page) pairs
 * with the Model call of the same name, which returns an rx Subscription and delivers the list to
 * a DefaultSubscriber. The View receives the list in getGocusGroupListSuccess.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.FocusGroupBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;

import rx.Subscription;

public interface FocusGroupContract {

    interface Model {

        Subscription getGocusGroupList(int page,DefaultSubscriber<List<FocusGroupBean>> subscriber);
    }

    interface View extends BaseView {

        void initView();

        void initTitleBar();

        void getGocusGroupListSuccess(List<FocusGroupBean> data);
    }

    interface Presenter extends BasePresenter {

        void getGocusGroupList(int page);
    }
}
