/*
 * Stores the web-view screen's view and has it set up its title bar first, then its web view; it
 * makes no requests.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.WebViewContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class WebViewPresenter extends BasePresenerImpl<WebViewContract.View> implements WebViewContract.Presenter{
    public WebViewPresenter(WebViewContract.View mView) {
        this.mView = mView;
        this.mView.initTitleBar();
        this.mView.initWebView();
    }
}
