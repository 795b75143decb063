/*
 * Connects the main screen's view to MainModel. The presenter requests the unread counts and
 * forwards the list to the view only when it holds at least four entries.
 */
package com.dravivia.shunchef.ui.main.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.main.contract.MainContract;
import com.dravivia.shunchef.ui.main.model.MainModel;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MainPresenter extends BasePresenerImpl<MainContract.View> implements MainContract.Presenter {
    MainContract.Model model;

    public MainPresenter(MainContract.View view) {
        // mView must be set before getSum runs, because the subscriber needs the view's context
        // when it is built.
        mView = view;
        model = new MainModel();
    }

    @Override
    public void getSum(WeakHashMap<String, String> params) {
        model.getSum(params, new DefaultSubscriber<List<IsReadNumBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<IsReadNumBean> data) {
                // The view reads four counts; a shorter answer leaves the badge as it is.
                if (data != null && data.size() >= 4) {
                    mView.getSum(data);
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
