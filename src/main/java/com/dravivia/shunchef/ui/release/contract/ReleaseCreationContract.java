/*
 * Declares the MVP interfaces for publishing a work and for choosing its labels. AddTabPresenter
 * fetches and adds labels and reports back through the AddTabView callbacks. Presenter drives the
 * video upload, the release and the role query, and its implementation reports results through
 * View. Each Model method starts a request, hands the result to the given DefaultSubscriber and
 * returns the Subscription, so the caller can unsubscribe.
 */
package com.dravivia.shunchef.ui.release.contract;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.bean.LabelBean;
import com.dravivia.shunchef.ui.release.bean.FileBean;
import com.dravivia.shunchef.video.videoupload.TXUGCPublishTypeDef;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;

public interface ReleaseCreationContract {
    interface AddTabView extends BaseView {

        void onGetTabSuccess(List<LabelBean> list);

        void onAddLabelSuccess(LabelBean labelBean);
    }

    interface AddTabPresenter extends BasePresenter {

        void getWorksLabel();

        void addWorkLabel(String labelname);
    }


    interface View extends BaseView {
        void initTitleBar();

        void uploadVideoSuccess(TXUGCPublishTypeDef.TXPublishResult result);

        void releaseCreationSuccess();

        void releaseCreationFail();

        /**
         * Receives the role read from the current user's info unchanged; what each value means is
         * left to the view.
         */
        void isShop(int role);
    }

    interface Presenter extends BasePresenter {
        void uploadVideo(String videopath, String coverpath);

        void releaseCreation(WeakHashMap<String, String> params);

        void getIsShop();
    }

    interface Model {
        Subscription uploadVideo(String videopath, DefaultSubscriber<String> stringDefaultSubscriber);

        Subscription uploadImage(List<String> files, DefaultSubscriber<List<FileBean>> stringDefaultSubscriber);

        Subscription releaseCreation(WeakHashMap<String, String> params, DefaultSubscriber<String> stringDefaultSubscriber);
    }
}
