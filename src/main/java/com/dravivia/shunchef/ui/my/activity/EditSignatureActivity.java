/*
 * Lets the user type a signature and returns it to the calling screen as an activity result.
 * ButterKnife binds the view in initView. The confirm handler trims the input and shows a toast if
 * it is empty. Otherwise it returns the value under the "signature" extra with RESULT_OK and
 * closes.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.my.contract.EditSignatureContract;
import com.dravivia.shunchef.ui.my.presenter.EditSignaturePresenter;
import com.obnorex.commonlibrary.util.ToastUtil;

/**
 * 编辑签名
 */
public class EditSignatureActivity extends AppBaseActivity<EditSignatureContract.Presenter> implements EditSignatureContract.View {

    @BindView(R.id.et_signature)
    EditText etSignature;

    public EditSignatureActivity() {
        // The base class receives the layout id to inflate.
        super(R.layout.activity_edit_signature);
    }

    @Override
    public void initTitleBar() {
        initTitle("编辑签名", getResources().getColor(R.color.color_white),getResources().getColor(R.color.color_333333));
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Binding must run before the confirm handler reads etSignature; it also connects tv_sure
        // to onViewClicked.
        ButterKnife.bind(this);
        mPresenter = new EditSignaturePresenter(this);
    }


    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "" and shows the
        // toast instead of returning a result.
        String signature = etSignature.getText().toString().trim();

        if (TextUtils.isEmpty(signature)) {
            ToastUtil.toastShortShow(this, "请输入您的签名");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("signature", signature);
        this.setResult(RESULT_OK, intent);
        finish();
    }
}
