/*
 * Shows a feedback screen: the layout goes to the base class, the title bar's left icon closes the
 * activity, and initView creates the presenter; no other behaviour is defined here.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.my.contract.FeedBackContract;
import com.dravivia.shunchef.ui.my.presenter.FeedBackPresenter;

public class FeedBackActivity extends AppBaseActivity<FeedBackContract.Presenter> implements FeedBackContract.View {
    public FeedBackActivity() {
        super(R.layout.activity_feed_back);
    }

    @Override
    public void initView() {
        mPresenter = new FeedBackPresenter(this);
    }

    @Override
    public void initTitleBar() {
        initTitle("意见反馈", getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));
        // The left icon only finishes the activity and sets no result for the caller.
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
