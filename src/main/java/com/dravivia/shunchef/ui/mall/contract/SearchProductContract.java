/*
 * Declares the roles for product search, plus a parameterless request whose result is a plain
 * String array rather than a bean list. Each result has its own View success method. The view also
 * sets up its list and an RxBus hook.
 */
package com.dravivia.shunchef.ui.mall.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface SearchProductContract {

    interface View extends BaseView{

        void initRecyclerView();

        void searchProductSuccess(List<ProductBean> data);

        void getHotSuccess(String[] data);

        void initRxBus();

    }

    interface Model{

        Subscription searchProduct(WeakHashMap<String, Object> params, DefaultSubscriber<List<ProductBean>> callBack);

        Subscription getHot(DefaultSubscriber<String[]> callBack);

    }

    interface Presenter extends BasePresenter {

        void searchProduct(WeakHashMap<String,Object> params);

        void getHot();

    }

}
