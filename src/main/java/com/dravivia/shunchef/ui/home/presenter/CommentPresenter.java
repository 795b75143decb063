/*
 * Presenter for the comment screen; it only stores the view and asks it to set up its list, making
 * no requests.
 */
package com.dravivia.shunchef.ui.home.presenter;

import com.dravivia.shunchef.ui.home.contract.CommentContract;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

public class CommentPresenter extends BasePresenerImpl<CommentContract.View> implements CommentContract.Presenter  {

    public CommentPresenter(CommentContract.View mView) {
        this.mView = mView;
        this.mView.initRecyclerView();
    }
}
