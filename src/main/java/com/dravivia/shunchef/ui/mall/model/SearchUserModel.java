/*
 * Searches for users: searchUser forwards its parameters to HttpManager.api.searchUser, applies
 * RxHelper.handleResult(), and subscribes the caller's subscriber. SearchAllModel issues the same
 * call, so the two should change together.
 */
package com.dravivia.shunchef.ui.mall.model;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.dravivia.shunchef.ui.mall.contract.SearchUserContract;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public class SearchUserModel implements SearchUserContract.Model {
    @Override
    public Subscription searchUser(WeakHashMap<String, Object> params, DefaultSubscriber<List<SearchUserListBean>> subscriber) {
        return HttpManager.api.searchUser(params)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }
}
