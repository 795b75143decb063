/*
 * Live-room settings screen with two switches and links to the admin and muted-user lists. The PK
 * switch mirrors a server value. initView fetches it, and each click sends an edit request whose
 * reply sets the switch again from is_allow_pk. The gift switch is local only: it is loaded from
 * and saved to shared preferences under GIFT_STATUS, with 1 for on and 2 for off.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.my.bean.PkBean;
import com.dravivia.shunchef.ui.my.contract.LiveRoomManagerContract;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;

public class LiveRoomMangerActivity extends AppBaseActivity<LiveRoomManagerContract.Presenter> implements LiveRoomManagerContract.View {

    @BindView(R.id.switch_button)
    SwitchButton sbPk;
    @BindView(R.id.switch_gift)
    SwitchButton sbGift;

    public LiveRoomMangerActivity() {
        super(R.layout.activity_liveroom_manager);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        TitleUtils.initTitle5(this, "直播管理");
        getPkStatus();
        // Any stored value other than 2 shows the switch as on, so it stays on unless 2 was saved.
        sbGift.setChecked(SPUtil.getInt("GIFT_STATUS") != 2);
        // The listener is attached after setChecked, so loading the saved state does not write it
        // back.
        sbGift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.saveInt("GIFT_STATUS", isChecked ? 1 : 2);
            }
        });
    }

    private void getPkStatus() {
        // Until this reply arrives, the PK switch keeps the state it has in the layout.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLivePk(SPUtil.getInt("uid")), disposable -> {

        }, new BaseSubscriber<PkBean>() {
            @Override
            public void onResult(PkBean result) {
                sbPk.setChecked(result.getIs_allow_pk() == 1);
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    private void editPkStatus() {
        // Whatever the click did to the switch locally, the reply's is_allow_pk sets the final
        // state, so the server decides what is shown.
        HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).editLivePk(SPUtil.getInt("uid")), disposable -> {

        }, new BaseSubscriberPost<PkBean>() {
            @Override
            public void onResult(PkBean result) {
                sbPk.setChecked(result.getIs_allow_pk() == 1);
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }


    @OnClick({R.id.tv_manager, R.id.tv_forbidden, R.id.switch_button, R.id.switch_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_manager:
                //直播管理-管理员
                startActivity(new Intent(getMe(), LiveRoomManageListActivity.class));
                break;
            case R.id.tv_forbidden:
                //直播管理-禁言
                startActivity(new Intent(getMe(), LiveRoomShutupListActivity.class));
                break;
            case R.id.switch_button:
                //PK开关
                editPkStatus();
                break;
            // The gift switch is handled by the checked-change listener set in initView, so its
            // click needs no action here.
            case R.id.switch_gift:
                break;
        }
    }
}
