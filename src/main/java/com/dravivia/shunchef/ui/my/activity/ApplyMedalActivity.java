/*
 * Shows the conditions for applying for one medal and sends the application. The medal comes in as
 * a Parcelable extra under "data", and without it the screen closes at once. The inner adapter
 * fills the list from the medal's conditions. The apply button is marked selected only when every
 * condition is finished, and a cached user-info object decides whether that button or a hint with
 * a rules dialog is shown. A successful apply opens a dialog that closes the screen.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.bean.MedalBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.SetContract;
import com.dravivia.shunchef.ui.my.presenter.SetPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.ApplyMedalSuccessDialog;
import com.dravivia.shunchef.view.RoyaltyRuleDialog;

/**
 * 申请勋章 Activity
 * 申请条件 Adapter
 */
public class ApplyMedalActivity extends AppBaseActivity<SetContract.Presenter> implements SetContract.View {

    private MedalApplyAdapter mAdapter;
    private RecyclerView rvCondition;
    private TextView tvApply;
    private ImageView ivBg;
    private TextView tvTitle;
    private TextView tvHint;
    private TextView tvQuestion;
    private MedalBean medalBean;

    public ApplyMedalActivity() {
        super(R.layout.activity_medal_apply);
    }

    @Override
    public void initView() {

        // finish() alone does not end this method, so the return stops later lines from
        // dereferencing a null medal.
        medalBean = getIntent().getParcelableExtra("data");
        if (medalBean == null){
            finish();
            return;
        }
        ivBg = findViewById(R.id.iv_bg);
        tvTitle = findViewById(R.id.tv_medal_title);
        tvApply = findViewById(R.id.tv_apply);
        rvCondition = findViewById(R.id.rv_condition);
        tvApply.setOnClickListener(v -> {
            // The selected state serves as the enabled flag, so taps do nothing while any
            // condition is unfinished.
            if (tvApply.isSelected())
                mPresenter.applyMedal(medalBean.getMedalId());
        });
        tvHint = findViewById(R.id.tv_hint);
        tvQuestion = findViewById(R.id.tv_question);
        mPresenter = new SetPresenter(this);
        tvTitle.setText("完成以下条件即可申请" + medalBean.getName());
        rvCondition.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MedalApplyAdapter();
        rvCondition.setAdapter(mAdapter);
        // With no condition list, the adapter stays empty and the button keeps its unselected
        // default, so taps are ignored.
        if (medalBean.getApply_con() != null) {
            mAdapter.setNewData(medalBean.getApply_con());
            boolean can = checkCanApplyStatus();
            tvApply.setSelected(can);
        }
        UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        // Role value 4 hides the apply button and shows the hint and question views; any other
        // role gets the reverse.
        if (userInfoBean.getRole() == 4) {
            tvApply.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
            tvQuestion.setVisibility(View.VISIBLE);
        } else {
            tvApply.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
            tvQuestion.setVisibility(View.GONE);
        }
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RoyaltyRuleDialog(_getContext()).show();
            }
        });
    }

    /**
     * Returns false as soon as one condition has is_finish equal to 0, for example finish flags
     * 1,0,1 stop at the second item, and true for an empty list; callers must first check that
     * getApply_con() is non-null.
     */
    private boolean checkCanApplyStatus() {
        boolean can = true;

        for (MedalBean.InnerApplyBean bean : medalBean.getApply_con()) {
            if (bean.getIs_finish() == 0) {
                can = false;
                break;
            }
        }
        return can;
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "申请" + medalBean.getName());
    }

    /**
     * Presenter callback after a successful apply; finish is passed as the dialog's callback.
     */
    @Override
    public void onApplyMedalSuccess() {
        new ApplyMedalSuccessDialog(ApplyMedalActivity.this, this::finish).show();
    }

    /**
     * Binds one condition row: the icon loads through Glide, the title is set, and the state
     * label's text and selected flag follow is_finish, where 0 means unfinished and any other
     * value means finished.
     */
    private class MedalApplyAdapter extends BaseQuickAdapter<MedalBean.InnerApplyBean, BaseViewHolder> {

        public MedalApplyAdapter() {
            super(R.layout.item_medal_apply);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalBean.InnerApplyBean item) {
            Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_medal_fans));
            helper.setText(R.id.tv_medal_fans_rule, item.getTitle());
            TextView tvState = helper.getView(R.id.tv_fans_finish_state);
            if (item.getIs_finish() == 0) {
                tvState.setText("未完成");
                tvState.setSelected(false);
            } else {
                tvState.setSelected(true);
                tvState.setText("已完成");
            }
        }
    }


}
