/*
 * Loads and adds work labels for the current user, whose id is read from SPUtil under "uid". Both
 * calls go straight to HttpManager.api, are unwrapped with RxHelper.handleResult(), and pass their
 * results to the view given in the constructor. The completion and error hooks are empty, so
 * anything beyond success is left to DefaultSubscriber itself.
 */
package com.dravivia.shunchef.ui.release.presenter;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.LabelBean;
import com.dravivia.shunchef.ui.release.contract.ReleaseCreationContract;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;

public class AddTabPresenter extends BasePresenerImpl<ReleaseCreationContract.AddTabView> implements ReleaseCreationContract.AddTabPresenter {
    public AddTabPresenter(ReleaseCreationContract.AddTabView mView) {
        this.mView = mView;
    }


    @Override
    public void getWorksLabel() {
        HttpManager.api.getWorkLabel(SPUtil.getInt("uid"))
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<List<LabelBean>>(mView) {
                    @Override
                    protected void _onNext(List<LabelBean> labelBeans) {
                        // The label list is passed to the view unchanged.
                        mView.onGetTabSuccess(labelBeans);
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
    public void addWorkLabel(String labelname) {
        HttpManager.api.addLabel(SPUtil.getInt("uid"), labelname)
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<String>(mView) {
                    @Override
                    protected void _onNext(String s) {
                        // A null result produces no callback, so the view never learns of the new
                        // label.
                        if (s != null) {
                            // The returned string is parsed as an int and paired with the
                            // submitted name. For example, "17" with "Spicy" becomes new
                            // LabelBean(17, "Spicy").
                            mView.onAddLabelSuccess(new LabelBean(Integer.parseInt(s), labelname));
                        }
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
