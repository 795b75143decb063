/*
 * Contract for the user's own profile screen. The Model loads a UserInfoBean by user id and an
 * IsReadNumBean list from string parameters, each returning an rx Subscription. The Presenter also
 * declares daySign and isApplyShop, which have no Model counterpart in this contract. The View has
 * daySignSuccess and showNotApplyDialog callbacks alongside the two data callbacks and initRxBus.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface MyContract {

    interface Model {
        Subscription getMyInfo(String userId, DefaultSubscriber<UserInfoBean> subscriber);

        Subscription getSum(WeakHashMap<String,String> params,DefaultSubscriber<List<IsReadNumBean>> subscriber);
    }

    interface View extends BaseView {

        void initRxBus();

        void getMyInfoSuccess(UserInfoBean data);

        void getSum(List<IsReadNumBean> data);

        void daySignSuccess();
        void showNotApplyDialog();
    }

    interface Presenter extends BasePresenter {
        void getMyInfo(String userId);

        void getSum(WeakHashMap<String,String> params);

        void daySign();
        void isApplyShop();
    }
}
