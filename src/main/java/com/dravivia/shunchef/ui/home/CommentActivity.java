/*
 * Screen with a comment list and a text input, whose layout is inflated through the base class
 * constructor. initView binds the annotated views with ButterKnife and then creates the presenter.
 * Clicks on the close and send controls arrive at one handler; close finishes the activity.
 */
package com.dravivia.shunchef.ui.home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.home.contract.CommentContract;
import com.dravivia.shunchef.ui.home.presenter.CommentPresenter;

public class CommentActivity extends AppBaseActivity<CommentContract.Presenter> implements CommentContract.View {


    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.et_comment)
    EditText etComment;

    public CommentActivity() {
        super(R.layout.activity_comment);
    }

    @Override
    public void initView() {
        // Binding must come first: rvComment and etComment stay null until ButterKnife fills them
        // from the layout.
        ButterKnife.bind(this);
        mPresenter = new CommentPresenter(this);

    }

    @Override
    public void initRecyclerView() {

    }

    /**
     * One handler serves both controls, and the clicked view's id picks the branch.
     */
    @OnClick({R.id.tv_close_comment, R.id.tv_send_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close_comment:
                finish();
                break;
            case R.id.tv_send_comment:
                break;
        }
    }
}
