/*
 * Shows the outcome of the real-name check submitted from IDAuthActivity. initView reads the
 * "status" extra and fills in the icon, headline, tip and button label through success() or
 * fail(). The button only closes the screen.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.liveroom.interfa.IDAuthResult;
import com.dravivia.shunchef.util.TitleUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 个人认证结果
 */
public class IDAuthResultActivity extends AppBaseActivity<IDAuthResult.Presenter> implements IDAuthResult.View {

    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    public IDAuthResultActivity() {
        super(R.layout.activity_id_auth_result);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(false, 0.2f);

        mImmersionBar.init();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        TitleUtils.initTitle5(this, "实名认证结果");
        // Only 1 counts as success. A missing extra defaults to 0, and that, 2, or any other value
        // shows the failure view.
        int status = getIntent().getIntExtra("status", 0);
        if (status == 1) {//审核成功
            success();
        } else {//审核失败
            fail();
        }
    }


    /**
     * After a success IDAuthActivity has already finished, so this leaves the flow. After a
     * failure it is still open below, so the "重新认证" button returns the user to the form.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
              finish();
                break;
        }
    }

    private void success(){
        ivResult.setBackgroundResource(R.drawable.ic_id_auth_success);
        tvResult.setText("认证成功");
        tvTips.setText("您已经是一名主播，开启直播生涯吧");
        tvSubmit.setText("确认");
    }

    private void fail(){
        ivResult.setBackgroundResource(R.drawable.ic_id_auth_fail);
        tvResult.setText("认证失败");
        tvTips.setText("姓名和身份证号不匹配，请重新提交");
        tvSubmit.setText("重新认证");
    }
}
