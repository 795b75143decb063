/*
 * Saves profile edits and uploads images. modifyInfo and uploadImage each pass their input to
 * MyInfoModel and report success to the view. The model is built with the view's context, so the
 * view must be able to supply one when the presenter is constructed; initTitleBar is also called
 * at that point.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.contract.MyInfoContract;
import com.dravivia.shunchef.ui.my.model.MyInfoModel;
import com.dravivia.shunchef.ui.release.bean.FileBean;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyInfoPresenter extends BasePresenerImpl<MyInfoContract.View> implements MyInfoContract.Presenter {

    MyInfoContract.Model model;


    public MyInfoPresenter(MyInfoContract.View mView) {
        this.mView = mView;
        // mView is assigned first because both the model's context and initTitleBar come through
        // it.
        model = new MyInfoModel(mView._getContext());
        this.mView.initTitleBar();
    }


    @Override
    public void modifyInfo(WeakHashMap<String, String> map) {
        // Unlike the other requests here, this subscriber gets a true flag and a message string as
        // well as the context. Only success reaches the view, through modifyInfoSuccess, which
        // carries no data.
        model.modifyInfo(map, new DefaultSubscriber<String>(mView._getContext(), true, "修改中...") {
            @Override
            protected void _onNext(String s) {
                mView.modifyInfoSuccess();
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
    public void uploadImage(List<String> strings) {
        // The returned FileBean list goes to uploadImageSuccess unchanged; errors and completion
        // produce no callback.
        model.uploadImage(strings, new DefaultSubscriber<List<FileBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<FileBean> fileBeans) {
                mView.uploadImageSuccess(fileBeans);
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
