/*
 * Lets the user enter a merchant code and bind to that merchant. The field is prefilled from the
 * "shop_name" extra. Tapping the button sends non-empty text through HttpManager.api.bandShop with
 * RxHelper.handleResult() applied, and on success a dialog is shown whose callback closes the
 * screen.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.contract.SetContract;
import com.dravivia.shunchef.ui.my.presenter.SetPresenter;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.BindShopSuccessDialog;
import com.obnorex.commonlibrary.util.ToastUtil;

public class BindActivity extends AppBaseActivity<SetContract.Presenter> implements SetContract.View {

    /**
     * Both view fields are assigned by BindActivity_ViewBinding when ButterKnife.bind runs in
     * initView.
     */
    @BindView(R.id.tv_bind_name)
    EditText tvBindName;
    @BindView(R.id.btn_un_bind)
    TextView btnBind;

    public BindActivity() {
        super(R.layout.activity_bind);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new SetPresenter(this);
        tvBindName.setText(getIntent().getStringExtra("shop_name"));
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "绑定商家");
    }

    /**
     * Despite the id's name, this button starts the bind request.
     */
    @OnClick({R.id.btn_un_bind})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_un_bind:
                String text = tvBindName.getText().toString();
                // Empty input never reaches the network; the user sees a toast instead.
                if (!TextUtils.isEmpty(text)) {

                    HttpManager.api.bandShop(text)
                            .compose(RxHelper.handleResult())
                            .subscribe(new DefaultSubscriber<Object>(this, true) {
                                @Override
                                protected void _onNext(Object t) {
                                    // The screen closes only through this dialog's callback, so it
                                    // stays open until the dialog reports back.
                                    new BindShopSuccessDialog(BindActivity.this, new BindShopSuccessDialog.CallBack() {
                                        @Override
                                        public void call() {
                                            finish();
                                        }
                                    }).show();
                                }

                                // Completion and errors get no handling of their own in this
                                // screen.
                                @Override
                                protected void _onCompleted() {

                                }

                                @Override
                                protected void _onError(Throwable e) {

                                }
                            });
                } else {
                    ToastUtil.toastShortShow(_getContext(), "请输入商家邀请码");
                }
        }

    }
}
