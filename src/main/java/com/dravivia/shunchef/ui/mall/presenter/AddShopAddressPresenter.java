/*
 * Connects the add-address screen to its model. Each presenter method passes the caller's
 * parameter map to the matching AddShopAddressModel call, along with a subscriber that hands the
 * result to a view success callback. The view is stored before the model is built and before
 * initTitleBar runs, because every request reads mView for its context. The completion and error
 * callbacks do nothing here, so only successful results reach the view.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.RegionBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.contract.AddShopAddressContract;
import com.dravivia.shunchef.ui.mall.model.AddShopAddressModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class AddShopAddressPresenter extends BasePresenerImpl<AddShopAddressContract.View> implements AddShopAddressContract.Presenter {

    /**
     * Built once in the constructor and shared by all three requests; nothing here replaces it
     * afterwards.
     */
    AddShopAddressContract.Model model;

    public AddShopAddressPresenter(AddShopAddressContract.View mView) {
        this.mView = mView;
        this.model = new AddShopAddressModel();
        // Runs during construction, so the view must already be able to set up its title bar when
        // it creates this presenter.
        this.mView.initTitleBar();
    }

    @Override
    public void addShopAddress(WeakHashMap<String, String> params) {
        // The subscriber gets the view's context at call time, and the saved address comes back as
        // a ShopAddressBean.
        model.addShopAddress(params, new DefaultSubscriber<ShopAddressBean>(mView._getContext()) {
            @Override
            protected void _onNext(ShopAddressBean shopAddressBean) {
                mView.addShopAddressSuccess(shopAddressBean);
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
    public void getUpateAddress(WeakHashMap<String, Object> params) {
        // Unlike addShopAddress, this map carries Object values. The reply is a plain string,
        // handed to the view unchanged.
        model.getUpateAddress(params, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String str) {
                mView.getUpateAddressSuccess(str);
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
    public void getRegion(WeakHashMap<String, Object> params) {
        // The region list goes to the view as delivered, with no filtering here.
        model.getRegion(params, new DefaultSubscriber<List<RegionBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<RegionBean> list) {
                mView.getRegionSuccess(list);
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
