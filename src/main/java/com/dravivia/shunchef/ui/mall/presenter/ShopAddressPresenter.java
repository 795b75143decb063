/*
 * Drives an address-list screen through a ShopAddressContract.Model created in the constructor.
 * Building the presenter immediately makes the view set up its title bar and list. Each of the
 * three requests then passes its argument to the model with a DefaultSubscriber bound to the
 * view's context. A list result goes back to the view as data, while delete and set-default
 * results only trigger a parameterless view callback, so the view must reload or update itself.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.contract.ShopAddressContract;
import com.dravivia.shunchef.ui.mall.model.ShopAddressModel;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 地址
 */
public class ShopAddressPresenter extends BasePresenerImpl<ShopAddressContract.View> implements ShopAddressContract.Presenter {
    ShopAddressContract.Model model;

    public ShopAddressPresenter(ShopAddressContract.View view) {
        mView = view;
        model = new ShopAddressModel();
        mView.initTitleBar();
        mView.initRecyclerView();
    }

    @Override
    public void getAddresList(String userId) {
        model.getAddresList(userId, new DefaultSubscriber<List<AddresListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<AddresListBean> addresListBeans) {
                mView.getAddresList(addresListBeans);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    @Override
    public void getAddresDelete(WeakHashMap<String, Object> map) {
        // The String returned by the delete request is ignored; the arrival of any value is
        // treated as success.
        model.getAddresDelete(map, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String addresListBeans) {
                mView.getAddresDelete();
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    @Override
    public void getAddresDefault(WeakHashMap<String, Object> map) {
        // Same pattern as delete: the response body is discarded and only getAddresDefault is
        // signalled.
        model.getAddresDefault(map, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String addresListBeans) {
                mView.getAddresDefault();
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }
}
