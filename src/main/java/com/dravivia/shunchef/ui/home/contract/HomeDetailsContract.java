/*
 * Loads a list of home entries for the detail screen, with the view setting up its ViewPager and
 * then receiving the list through getHomeListSuccess. Query values go in as a WeakHashMap of
 * String keys to Object values.
 */
package com.dravivia.shunchef.ui.home.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface HomeDetailsContract {

    interface View extends BaseView {

        void getHomeListSuccess(List<HomeBean> list);

        void initViewPager();
    }

    interface Presenter extends BasePresenter {

        void getHomeList(WeakHashMap<String, Object> params);
    }

    interface Model {

        /**
         * The list comes back through the given subscriber, and the Subscription can be used to
         * cancel it.
         */
        Subscription getHomeList(WeakHashMap<String, Object> params, DefaultSubscriber<List<HomeBean>> s);
    }
}
