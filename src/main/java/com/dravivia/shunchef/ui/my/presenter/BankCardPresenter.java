/*
 * Loads and adds bank cards for the current user through the shared HTTP API and reports each
 * outcome to the view. Both requests read the user id saved under the "uid" key in SPUtil and pass
 * the response through RxHelper.handleResult() before subscribing. Failure is reported through the
 * same success callback as success, with null in place of the result.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.BankCardBean;
import com.dravivia.shunchef.ui.my.contract.BankContract;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;

public class BankCardPresenter extends BasePresenerImpl<BankContract.View> implements BankContract.Presenter {
    public BankCardPresenter(BankContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getBankCardList() {
        // On success the view gets the parsed list. On any error it gets null, so a view can tell
        // a failed load from an empty list by checking for null.
        HttpManager.api.getBankCard(SPUtil.getInt("uid"))
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<List<BankCardBean>>(mView) {
                    @Override
                    protected void _onNext(List<BankCardBean> bankCardBeans) {
                        mView.onGetBankCardListSuccess(bankCardBeans);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        mView.onGetBankCardListSuccess(null);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public void addBankCard(final String account, String holderName, String bankName, String bankBranch, String mobile) {
        // The API call takes bank name and branch before the holder name, unlike this method's
        // parameter order. The account is final so the subscriber can echo it back on success. The
        // response body itself is ignored, and on error the view receives null instead of the
        // account.
        HttpManager.api.addBankCard(SPUtil.getInt("uid"),
                account,bankName,bankBranch,holderName,mobile)
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<Object>(mView) {
                    @Override
                    protected void _onNext(Object o) {
                        mView.onAddBankCardSuccess(account);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        mView.onAddBankCardSuccess(null);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }
}
