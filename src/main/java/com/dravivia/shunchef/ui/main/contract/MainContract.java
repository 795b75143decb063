/*
 * Defines the three MVP roles for fetching unread counts. The presenter passes request parameters
 * to the model, which returns the Subscription for the request. The view then receives the list of
 * counts.
 */
package com.dravivia.shunchef.ui.main.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

/**
 * 首页：未读消息数（收藏/评论/点赞/系统）
 */
public interface MainContract {
    /**
     * The view receives the list only after the presenter has checked its size.
     */
    interface View extends BaseView {
        void getSum(List<IsReadNumBean> data);
    }

    interface Presenter extends BasePresenter {
        void getSum(WeakHashMap<String, String> params);
    }

    interface Model {
        /**
         * The subscriber receives the parsed list after RxHelper has handled the response.
         */
        Subscription getSum(WeakHashMap<String, String> params, DefaultSubscriber<List<IsReadNumBean>> subscriber);
    }
}
