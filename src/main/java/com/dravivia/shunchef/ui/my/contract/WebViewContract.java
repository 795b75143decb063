/*
 * Declares the MVP roles for a web page screen. The View adds title-bar and WebView setup hooks,
 * while the Model and Presenter stay empty.
 */
package com.dravivia.shunchef.ui.my.contract;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

public interface WebViewContract {
    interface View extends BaseView {
        void initTitleBar();

        void initWebView();
    }

    interface Model {

    }

    interface Presenter extends BasePresenter {

    }
}
