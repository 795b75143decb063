/*
 * Feeds the mall screen with three independent requests: banners, product classes and recommended
 * products. Each result is passed from MallModel to its own view success method. Nothing orders
 * these calls, so the view may fire them in any sequence and each reply arrives on its own. Only
 * recycler view setup happens at construction, and error or completion events are not passed on.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.mall.bean.MallProductClassBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.MallContract;
import com.dravivia.shunchef.ui.mall.model.MallModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MallPresenter extends BasePresenerImpl<MallContract.View> implements MallContract.Presenter {
    /**
     * Shared by all three requests.
     */
    MallContract.Model model;

    public MallPresenter(MallContract.View mView) {
        this.mView = mView;
        this.model = new MallModel();

        this.mView.initRecyclerView();
    }

    @Override
    public void getMallBanner() {
        // Takes no parameters; the banner list is forwarded as received.
        model.getMallBanner(new DefaultSubscriber<List<MallBannerBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MallBannerBean> list) {
                mView.getMallBannerSuccess(list);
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
    public void getMallProductClass() {
        model.getMallProductClass(new DefaultSubscriber<List<MallProductClassBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MallProductClassBean> list) {
                mView.getMallProductClassSuccess(list);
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
    public void getRecommendProductList(WeakHashMap<String, Object> params) {
        // This is the only request here that takes a parameter map, and the map goes to the model
        // unchanged.
        model.getRecommendProductList(params, new DefaultSubscriber<List<ProductBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<ProductBean> list) {
                mView.getRecommendProductListSuccess(list);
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
