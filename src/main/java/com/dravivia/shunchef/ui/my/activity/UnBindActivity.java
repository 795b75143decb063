/*
 * Screen for asking to unbind from a shop, showing the shop name passed in the "shop_name" intent
 * extra. Its button sends the unbind request for the user id stored under "uid". On success a
 * dialog is shown, and the screen closes only when that dialog calls back. On failure a short
 * toast reports it and the screen stays open. ButterKnife.bind must run first in initView, because
 * it is what fills tvBindName and btnUnBind before the name is set.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.contract.SetContract;
import com.dravivia.shunchef.ui.my.presenter.SetPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.UnBindShopSuccessDialog;

//申请解绑
public class UnBindActivity extends AppBaseActivity<SetContract.Presenter> implements SetContract.View {
    @BindView(R.id.tv_bind_name)
    TextView tvBindName;
    @BindView(R.id.btn_un_bind)
    SuperButton btnUnBind;

    public UnBindActivity() {
        super(R.layout.activity_un_bind);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new SetPresenter(this);
        tvBindName.setText(getIntent().getStringExtra("shop_name"));
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "申请解绑");
    }


    @OnClick(R.id.btn_un_bind)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_un_bind:
                HttpManager.api.cancelShop(SPUtil.getInt("uid")).compose(RxHelper.handleResult()).subscribe(new DefaultSubscriber<Object>(this, true) {
                    @Override
                    protected void _onNext(Object o) {
                        new UnBindShopSuccessDialog(UnBindActivity.this, new UnBindShopSuccessDialog.CallBack() {
                            @Override
                            public void call() {
                                // Finishing here rather than in _onNext keeps the screen open
                                // until the success dialog invokes its callback.
                                UnBindActivity.this.finish();
                            }
                        }).show();
                    }

                    @Override
                    protected void _onError(Throwable throwable) {
                        ToastUtils.showShort("解绑失败");
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
                break;
        }
    }
}
