/*
 * Runs a withdrawal screen: it loads the user's withdrawable balance and bank cards, checks the
 * entered amount against the balance, and submits a withdrawal request. MyTiXianPresenter handles
 * balance, fee info and withdrawal, and reports back through getBalanceSuccess, getDrawInfoSuccess
 * and getMoneySuccess; BankCardPresenter delivers cards to onGetBankCardListSuccess. Confirm acts
 * only while tvConfirm is selected, which the text watcher sets for amounts above 0 and not above
 * the balance. Type 2 fetches rate info first and confirms through TiXianDialog; other types
 * confirm through HintDialog, whose callBack posts the request. A successful withdrawal shows a
 * dialog that closes the screen.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.BankCardBean;
import com.dravivia.shunchef.ui.my.bean.RateBean;
import com.dravivia.shunchef.ui.my.contract.BankContract;
import com.dravivia.shunchef.ui.my.contract.MyTiXianContract;
import com.dravivia.shunchef.ui.my.presenter.BankCardPresenter;
import com.dravivia.shunchef.ui.my.presenter.MyTiXianPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.ChoiceBankCardDialog;
import com.dravivia.shunchef.view.HintDialog;
import com.dravivia.shunchef.view.TiXianDialog;
import com.dravivia.shunchef.view.WithdrawSuccessDialog;

import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

public class MyTiXianActivity extends AppBaseActivity<MyTiXianContract.Presenter> implements MyTiXianContract.View, BankContract.View {

    private TextView tvBankCardTitle;
    private TextView tvBankCard;
    private TextView tvBankCardTip;
    private TextView tvWithdrawTitle;
    private TextView tvMoneyUnit;
    private TextView tvTotalMoney;
    private TextView tvWithdrawTotal;
    private EditText editWithdrawMoney;
    private TextView tvConfirm;
    /**
     * Comes from the "type" intent extra, defaults to 1, picks the confirm path, and is sent with
     * the balance request.
     */
    private int type = 1;

    private BankCardPresenter bankPresenter;
    /**
     * The latest card list from BankCardPresenter is passed to the chooser dialog; it stays null
     * until the first list arrives.
     */
    private List<BankCardBean> bankCardBeans;
    /**
     * The selected card stays null until a non-empty list arrives or the user picks one, and the
     * confirm click checks for that.
     */
    BankCardBean currentBankCard;

    /**
     * The balance stays 0 until getBalanceSuccess runs, so before then no entered amount can
     * enable confirm.
     */
    private double money;
    private double withdrawMoney;

    HintDialog tipsDialog;

    public MyTiXianActivity() {
        super(R.layout.activity_tixian);
    }

    @Override
    public void initView() {
        TitleUtils.initTitle(this, "提现");

        type = getIntent().getIntExtra("type", 1);

        // callBack is an instance field set when the activity object is constructed, so it is
        // already non-null here.
        tipsDialog = new HintDialog(_getContext(), callBack);
        tvBankCardTitle = findViewById(R.id.tv_bank_card_title);
        tvBankCard = findViewById(R.id.tv_bank_card);
        tvBankCardTip = findViewById(R.id.tv_bank_card_tip);
        tvWithdrawTitle = findViewById(R.id.tv_withdraw_title);
        tvMoneyUnit = findViewById(R.id.tv_money_unit);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvWithdrawTotal = findViewById(R.id.tv_withdraw_total);
        editWithdrawMoney = findViewById(R.id.edit_withdraw_money);
        tvConfirm = findViewById(R.id.tv_confirm);

        mPresenter = new MyTiXianPresenter(this);
        bankPresenter = new BankCardPresenter(this);

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("u_id", SPUtil.getInt("uid"));
        params.put("type", type);
        // The balance arrives asynchronously in getBalanceSuccess.
        mPresenter.getBalance(params);

        bankPresenter.getBankCardList();

        tvBankCard.setOnClickListener(view -> {
            // The placeholder text is what refreshBankCard shows when no card is selected, so a
            // match means there is nothing to choose. The add-card screen is then opened with code
            // 124, which makes onActivityResult reload the list.
            if (tvBankCard.getText().toString().equals("请添加银行卡")) {
                Intent intent = new Intent(this, AddBankCardActivity.class);
                startActivityForResult(intent, 124);
            } else {
                ChoiceBankCardDialog choiceBankCardDialog = new ChoiceBankCardDialog(this, new ChoiceBankCardDialog.CallBack() {
                    @Override
                    public void call(BankCardBean bankCardBean) {
                        // The card picked in the dialog replaces the current one and updates the
                        // label.
                        currentBankCard = bankCardBean;
                        refreshBankCard();
                    }
                }, bankCardBeans);
                choiceBankCardDialog.show();
            }
        });

        editWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-numeric text clears withdrawMoney and the confirm state.
                withdrawMoney = 0;
                tvConfirm.setSelected(false);
                if (s.length() > 0) {
                    try {
                        withdrawMoney = Double.parseDouble(s.toString());
                        // With a balance of 50.00, "12.5" enables confirm, while "60" and "0"
                        // leave it off.
                        tvConfirm.setSelected(withdrawMoney <= money && withdrawMoney > 0);
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvWithdrawTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (money > 0) {
                    // Locale.US keeps a dot as the decimal separator so the text watcher can parse
                    // the value. For example, 123.456 becomes "123.46". setText also triggers the
                    // watcher, which re-evaluates confirm.
                    editWithdrawMoney.setText(String.format(Locale.US, "%.2f", money));
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unselected button means the amount is invalid, and the click is ignored
                // without a message.
                if (tvConfirm.isSelected()) {
                    if (currentBankCard == null) {
                        ToastUtils.showShort("请选择提现银行卡");
                        return;
                    }

                    if (type == 2) {
                        // Type 2 requests fee info first, and the dialog opens later in
                        // getDrawInfoSuccess. An amount of 12.5 is sent as "12.5".
                        mPresenter.getDrawInfo(String.valueOf(withdrawMoney));
                    } else {
                        tipsDialog.show();
                        tipsDialog.setContent("确认提现？");
                    }
                }
            }
        });
    }

    private HintDialog.CallBack callBack = new HintDialog.CallBack() {
        @Override
        public void confirm() {
            // This runs only after the confirm click has checked that currentBankCard is non-null.
            // The request is posted with type 1 and the selected card's details.
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("type_id", 3);
            params.put("type", 1);
            params.put("u_id", SPUtil.getInt("uid"));
            params.put("draw_accout", currentBankCard.getCardno());
            params.put("draw_money", withdrawMoney);
            params.put("name", currentBankCard.getUsername());
            params.put("id_no", currentBankCard.getId_no());
            params.put("bank_name", currentBankCard.getBank_name());
            params.put("bank_source", currentBankCard.getSub_branch());

            mPresenter.getWechatMoney(params);
        }
    };

    @Override
    public void getBalanceSuccess(BalanceBean balanceBean) {
        // A null bean leaves both money and the label unchanged.
        if (balanceBean != null) {
            money = balanceBean.getMoney();
            tvTotalMoney.setText(String.format("当前可提现金额：%.2f元，", balanceBean.getMoney()));
        }
    }

    @Override
    public void getMoneySuccess(String data) {
        // The screen closes only when the user acknowledges the success dialog.
        new WithdrawSuccessDialog(MyTiXianActivity.this, new WithdrawSuccessDialog.CallBack() {
            @Override
            public void call() {
                MyTiXianActivity.this.finish();
            }
        }).show();
    }

    @Override
    public void getDrawInfoSuccess(RateBean rateBean) {
        // The dialog shows the amount, rate and fee. The money string its callback returns is what
        // gets sent as draw_money, not withdrawMoney.
        new TiXianDialog(this, String.valueOf(withdrawMoney), rateBean.getRate(), rateBean.getRate_money(), new TiXianDialog.CallBack() {
            @Override
            public void call(String money) {
                WeakHashMap<String, Object> params = new WeakHashMap<>();
                params.put("type_id", 3);
                params.put("type", 2);
                params.put("u_id", SPUtil.getInt("uid"));
                params.put("draw_accout", currentBankCard.getCardno());
                params.put("draw_money", money);
                params.put("id_no", currentBankCard.getId_no());
                params.put("name", currentBankCard.getUsername());
                params.put("bank_name", currentBankCard.getBank_name());
                params.put("bank_source", currentBankCard.getSub_branch());

                mPresenter.getWechatMoney(params);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a card is added, the list is fetched again so that the new card can be selected.
        if (requestCode == 124 && resultCode == RESULT_OK) {
            bankPresenter.getBankCardList();
        }
    }

    @Override
    public void onGetBankCardListSuccess(List<BankCardBean> list) {
        bankCardBeans = list;
        // A non-empty list selects its first card; a null or empty list keeps any earlier
        // selection.
        if (list != null && list.size() > 0) {
            currentBankCard = list.get(0);
        }
        refreshBankCard();
    }

    // Shows the bank name with the last four digits of the card number
    final void refreshBankCard() {
        if (currentBankCard == null) {
            tvBankCard.setText("请添加银行卡");
        } else {
            // For example, a card number ending "…7890" displays as the bank name followed by
            // "(7890)"; numbers of four digits or fewer are shown whole.
            tvBankCard.setText(currentBankCard.getBank_name() + "(" + (currentBankCard.getCardno().length() > 4 ? currentBankCard.getCardno().substring(currentBankCard.getCardno().length() - 4, currentBankCard.getCardno().length()) : currentBankCard.getCardno()) + ")");
        }
    }
}
