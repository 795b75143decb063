/*
 * Collects bank card details in five text fields and submits them through BankCardPresenter. Every
 * field's change listener calls checkFinish, which marks the finish button selected only while all
 * five fields are non-empty. On click, the button's selected state decides between sending the
 * five strings to the presenter and showing a toast. The presenter reports back through
 * onAddBankCardSuccess, where a non-null message shows a dialog whose callback returns RESULT_OK
 * and closes the screen.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.my.contract.BankContract;
import com.dravivia.shunchef.ui.my.presenter.BankCardPresenter;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.AddBankCardSuccessDialog;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends AppBaseActivity<BankContract.Presenter> implements BankContract.View {

    private EditText editBankAccount;
    private EditText editBankUser;
    private EditText editBankName;
    private EditText editBankInfo;
    private EditText editIdNo;
    /**
     * Its selected state doubles as the form's completeness flag; nothing else stores whether the
     * form can be submitted.
     */
    private TextView tvFinish;

    public AddBankCardActivity() {
        super(R.layout.activity_add_band_card);
    }

    @Override
    public void initView() {
        TitleUtils.initTitle(this, "银行卡信息");
        mPresenter = new BankCardPresenter(this);
        editBankAccount = findViewById(R.id.edit_bank_account);
        editBankUser = findViewById(R.id.edit_name);
        editBankName = findViewById(R.id.edit_bank_name);
        editBankInfo = findViewById(R.id.edit_bank_info);
        editIdNo = findViewById(R.id.edit_id_no);
        tvFinish = findViewById(R.id.tv_finish);
        // Reacting in onTextChanged means the check runs on every keystroke, including deletions,
        // so the button state follows the current text.
        editBankAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkFinish();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editBankUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkFinish();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkFinish();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editBankInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkFinish();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editIdNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkFinish();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the non-empty check gates submission; the content of each field is passed
                // on as typed.
                if (tvFinish.isSelected()) {
                    // Argument order is account, holder name, bank name, bank info, ID number; the
                    // presenter's parameters must match this order.
                    mPresenter.addBankCard(editBankAccount.getText().toString(),
                            editBankUser.getText().toString(),
                            editBankName.getText().toString(),
                            editBankInfo.getText().toString(),
                            editIdNo.getText().toString());
                } else {
                    ToastUtils.showShort("请输入正确信息");
                }
            }
        });
    }

    private void checkFinish() {
        // Only length is tested, so any character, including a space, makes a field count as
        // filled.
        if (editBankAccount.getText().length() > 0 &&
                editBankInfo.getText().length() > 0 &&
                editBankName.getText().length() > 0 &&
                editBankUser.getText().length() > 0 &&
                editIdNo.getText().length() > 0) {
            tvFinish.setSelected(true);

        } else {
            tvFinish.setSelected(false);
        }
    }

    @Override
    public void onAddBankCardSuccess(String messge) {
        // A null message is the failure signal: it shows a toast and the screen stays open.
        if (messge != null) {
            new AddBankCardSuccessDialog(this, () -> {

                // The result is set before finish so the caller receives RESULT_OK; this happens
                // only after the dialog's callback runs, not when the dialog is shown.
                setResult(RESULT_OK);
                finish();
            }, messge).show();
        } else {
            ToastUtils.showShort("添加银行卡失败");
        }
    }
}
