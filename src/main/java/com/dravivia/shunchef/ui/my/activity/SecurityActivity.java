/*
 * Shows the account's phone number with the middle digits masked. Two rows open WebViewActivity
 * with a sign extra of 3 or 4.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.SecurityContract;
import com.dravivia.shunchef.ui.my.presenter.SecurityPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;

/**
 * 账号与安全: change the bound phone or the password (both H5 pages in WebViewActivity).
 */
public class SecurityActivity extends AppBaseActivity<SecurityContract.Presenter> implements SecurityContract.View {

    public SecurityActivity() {
        super(R.layout.activity_security);
    }

    @Override
    public void initView() {
        mPresenter = new SecurityPresenter(this);
        // The user info stored under "user_info" may be absent, in which case the phone text stays
        // empty.
        UserInfoBean info = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        String mobile = info == null ? null : info.getMobile();
        // Only 11-digit numbers are masked: for example "12345678901" becomes "123****8901",
        // keeping the first three and last four digits. Numbers of any other length are shown
        // unchanged.
        if (mobile != null && mobile.length() == 11) {
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        ((TextView) findViewById(R.id.tv_phone)).setText(mobile == null ? "" : mobile);
        findViewById(R.id.ll_change_phone).setOnClickListener(v -> openWeb(3));
        findViewById(R.id.ll_change_password).setOnClickListener(v -> openWeb(4));
    }

    private void openWeb(int sign) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("sign", sign);
        OpenHelper.startActivity(this, intent);
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "账号与安全");
    }
}
