/*
 * Presenter for the settings screen: it has the view set up its title bar, then on request loads
 * the user's medal list, applies for a medal and checks the bound-shop state. Each call reads the
 * uid from SPUtil, goes straight to HttpManager.api, and uses RxHelper.handleResult so the
 * subscriber receives the payload type directly. Failures reach no view callback.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.bean.BandShopBean;
import com.dravivia.shunchef.bean.MedalBean;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.contract.SetContract;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;

public class SetPresenter extends BasePresenerImpl<SetContract.View> implements SetContract.Presenter {
    public SetPresenter(SetContract.View mView) {
        this.mView = mView;
        this.mView.initTitleBar();
    }

    /**
     * 获取用户拥有的勋章列表
     */
    @Override
    public void getMedalList() {
        HttpManager.api.userMedal(SPUtil.getInt("uid"))
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<List<MedalBean>>(mView) {
                    @Override
                    protected void _onNext(List<MedalBean> list) {
                        mView.onGetUserMedalSuccess(list);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    /**
     * 申请勋章
     *
     * @param userMedalId 用户勋章ID
     */
    @Override
    public void applyMedal(int userMedalId) {
        // Both the stored uid and the given userMedalId go to the server; the String reply is
        // discarded and onApplyMedalSuccess takes no arguments, so the view must reload the medals
        // itself if it needs their new state.
        HttpManager.api.applyMedal(SPUtil.getInt("uid"), userMedalId)
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<String>(mView) {
                    @Override
                    protected void _onNext(String s) {
                        mView.onApplyMedalSuccess();
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public void isBandShop() {
        // The whole BandShopBean goes to the view, so interpreting the bound-shop state is left to
        // onIsBandShopSuccess.
        HttpManager.api.isBandShop(SPUtil.getInt("uid"))
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<BandShopBean>(mView) {
                    @Override
                    protected void _onNext(BandShopBean bandShopBean) {
                        mView.onIsBandShopSuccess(bandShopBean);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }
}
