package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.ui.my.contract.ChatInfoContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

/**
 * Holds a ChatInfoContract view and nothing else; it triggers no view setup and sends no requests.
 */
public class ChatInfoPresenter extends BasePresenerImpl<ChatInfoContract.View> implements ChatInfoContract.Presenter {
    public ChatInfoPresenter(ChatInfoContract.View mView) {
        this.mView = mView;
    }
}
