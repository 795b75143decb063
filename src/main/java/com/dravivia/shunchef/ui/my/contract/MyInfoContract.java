/*
 * Declares the MVP roles for the profile-editing screen. The Presenter takes either an edit
 * parameter map or a list of image strings. The Model sends each as a request returning an RxJava
 * Subscription, with results on a DefaultSubscriber. The View is told when an edit finishes, or is
 * given the FileBean list that an upload produces.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.release.bean.FileBean;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

/**
 * description：个人信息的契约类
 */
public interface MyInfoContract {
    interface View extends BaseView {
        void initTitleBar();

        void modifyInfoSuccess();

        void uploadImageSuccess(List<FileBean> fileBeanList);
    }

    interface Model {
        Subscription modifyInfo(WeakHashMap<String, String> editParams, DefaultSubscriber<String> subscriber);

        Subscription uploadImage(List<String> list, DefaultSubscriber<List<FileBean>> subscriber);
    }

    interface Presenter extends BasePresenter {
        void modifyInfo(WeakHashMap<String, String> modifyInfo);

        void uploadImage(List<String> list);
    }
}
