/*
 * Deprecated bottom-sheet menu offering to release a creation, post a dynamic, open a live room
 * preview, or close. initView binds Butter Knife, which routes all four buttons to onViewClicked,
 * and creates ReleasePresenter. Each release button first passes a fast-click check and then a
 * login check, and logged-out users go to login instead. Creation and dynamic close the menu once
 * started, while the live room preview leaves it open underneath.
 */
package com.dravivia.shunchef.ui.release;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.liveroom.LiveRoomPreviewActivity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.PreventFastClickUtil;
import com.dravivia.shunchef.ui.release.contract.ReleaseContract;
import com.dravivia.shunchef.ui.release.presenter.ReleasePresenter;

@Deprecated
public class ReleaseActivity extends AppBaseActivity<ReleaseContract.Presenter> implements ReleaseContract.View {

    public ReleaseActivity() {
        super(R.layout.activity_release);
    }

    @Override
    protected void initPreviewsData() {
        // Pairs dialog_bottom_in for this screen with anim_no_slide for the screen below it.
        overridePendingTransition(R.anim.dialog_bottom_in, R.anim.anim_no_slide);
    }

    @Override
    public void initView() {
        // Binding runs ReleaseActivity_ViewBinding, which requires all four views to exist in the
        // layout and wires their clicks to onViewClicked.
        ButterKnife.bind(this);
        mPresenter = new ReleasePresenter(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so it replaces the default exit transition for every finish,
        // including the close button.
        overridePendingTransition(R.anim.anim_no_slide, R.anim.dialog_bottom_out);
    }

    @OnClick({R.id.tv_release_creation, R.id.tv_release_dynamic, R.id.tv_release_publish, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_release_creation:
                // A click arriving too soon after the last one is dropped with no feedback.
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                if (LoginHelper.isLogin()) {
                    OpenHelper.startActivity(this, ReleaseCreationActivity.class);
                    finish();
                } else {
                    LoginHelper.unLoginGoToLoginActivity(this);
                }
                break;
            case R.id.tv_release_dynamic:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                if (LoginHelper.isLogin()) {
                    OpenHelper.startActivity(this, ReleaseDynamicActivity.class);
                    finish();
                } else {
                    LoginHelper.unLoginGoToLoginActivity(this);
                }
                break;
            case R.id.tv_release_publish:
                if (!PreventFastClickUtil.isTimeEnabled()) return;
                if (LoginHelper.isLogin()) {
                    // No finish here, so the menu remains below the live room preview when the
                    // user returns.
                    OpenHelper.startActivity(this, LiveRoomPreviewActivity.class);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(this);
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
