/*
 * Runs the three searches of the combined search screen: works, products and users. Works and
 * products reuse the general getHomeList and getProductList calls, so only params distinguishes a
 * search from an ordinary listing; users go through searchUser. Each result passes through
 * RxHelper.handleResult() before reaching the caller's subscriber. The same calls appear in
 * SearchWorksModel, SearchProductModel and SearchUserModel, so changes to search parameters may
 * need mirroring there.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.SearchAllContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class SearchAllModel implements SearchAllContract.Model {
    /**
     * searWorks yields HomeBean items, the same type the home list uses.
     */
    @Override
    public Subscription searWorks(WeakHashMap<String, Object> params, DefaultSubscriber<List<HomeBean>> subscriber) {
        return HttpManager.api.getHomeList(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription searchProduct(WeakHashMap<String, Object> params, DefaultSubscriber<List<ProductBean>> subscriber) {
        return HttpManager.api.getProductList(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    @Override
    public Subscription searchUser(WeakHashMap<String, Object> params, DefaultSubscriber<List<SearchUserListBean>> subscriber) {
        return HttpManager.api.searchUser(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
