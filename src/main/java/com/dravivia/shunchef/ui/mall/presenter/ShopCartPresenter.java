/*
 * Backs the shopping-cart screen: the constructor wires a ShopCartModel and asks the view to
 * initialise its title bar and list, so the view must accept those calls during construction.
 * getShopCartList passes a parameter map to the model and hands the grouped ShopCardBeanWithName
 * list to the view. deleteProduct sends one product id and reports success with no payload.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.ShopCardBeanWithName;
import com.dravivia.shunchef.ui.mall.contract.ShopCartContract;
import com.dravivia.shunchef.ui.mall.model.ShopCartModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 购物车
 */
public class ShopCartPresenter extends BasePresenerImpl<ShopCartContract.View> implements ShopCartContract.Presenter {
    ShopCartContract.Model model;

    public ShopCartPresenter(ShopCartContract.View view) {
        mView = view;
        model = new ShopCartModel();
        mView.initTitleBar();
        mView.initRecyclerView();
    }

    @Override
    public void getShopCartList(WeakHashMap<String, Object> map) {
        // Unlike the delete call, this subscriber gets a second argument of true, whose effect is
        // decided inside DefaultSubscriber.
        model.getShopCartList(map, new DefaultSubscriber<List<ShopCardBeanWithName>>(mView._getContext(),true) {
            @Override
            protected void _onNext(List<ShopCardBeanWithName> addresListBeans) {
                mView.getShopCartListSuccess(addresListBeans);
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
    public void deleteProduct(int productId) {
        model.deleteProduct(productId, new DefaultSubscriber<String>(mView._getContext()) {
            @Override
            protected void _onNext(String s) {
                mView.deleteProductSuccess();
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
