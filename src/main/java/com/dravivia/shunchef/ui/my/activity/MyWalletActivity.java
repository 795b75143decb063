/*
 * Shows the user's wallet: balance and points, recent wallet records, and a two-column grid of
 * coupons that can be bought with points. initView reads the role extra to pick which counters are
 * visible and builds the purchase confirmation dialog. initRecyclerView creates the two backing
 * lists and their adapters. Each onResume asks the presenter for the balance, the first page of
 * records and the coupon list, and the presenter's success callbacks refill those lists in place.
 * Tapping a coupon stores its position in the dialog, and confirming sends the purchase request
 * and then reloads the balance.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.adapter.IntegralShopAdapter;
import com.dravivia.shunchef.ui.my.adapter.WalletRecordAdapter;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.IntegralShopBean;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.dravivia.shunchef.ui.my.contract.MyWalletContract;
import com.dravivia.shunchef.ui.my.presenter.MyWalletPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.HintDialog;
import com.dravivia.shunchef.view.WalletMoreDialog;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MyWalletActivity extends AppBaseActivity<MyWalletContract.Presenter> implements MyWalletContract.View {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.tv_jifen_record)
    TextView tv_jifen_record;
    @BindView(R.id.tv_jifen_count)
    TextView tvJifenCount;
    @BindView(R.id.tv_today_money)
    TextView tvTodayMoney;
    @BindView(R.id.tv_withdraw_record)
    TextView tvWithdrawRecord;
    @BindView(R.id.tv_my_bank_card)
    TextView tv_my_bank_card;
    @BindView(R.id.tv_money_type)
    TextView tv_money_type;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_jf)
    View llJf;
    @BindView(R.id.ll_record)
    View llRecord;
    /**
     * Backing list for the record adapter; it is created once in initRecyclerView and only cleared
     * or appended to afterwards, so the adapter always sees the same instance.
     */
    List<WalletRecordBean> list;
    WalletRecordAdapter walletRecordAdapter;
    /**
     * Record page being requested; onResume resets it to 1, which makes getWalletRecordListSuccess
     * replace the records instead of appending them.
     */
    int page = 1;
    /**
     * Query parameters for the record list, reused across resumes; page and count are overwritten
     * on each put.
     */
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    List<IntegralShopBean> integralShopBeanList;
    IntegralShopAdapter integralShopAdapter;
    HintDialog hintDialog;
    /**
     * Value of the "role" intent extra, 0 when absent; 1 and 2 choose different counter sets, and
     * the value is also handed to the more-menu dialog.
     */
    private int role;

    public MyWalletActivity() {
        super(R.layout.activity_my_wallet);
    }

    @Override
    public void initRefreshLayout() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        role = getIntent().getIntExtra("role", 0);

        tv_money_type.setText("余额");
        // llJf starts hidden and only role 1 reveals it; for any role other than 1 or 2 the other
        // counters keep the visibility set in the layout.
        llJf.setVisibility(View.GONE);
        if (role == 1) {
            tv_jifen_record.setVisibility(View.VISIBLE);
            tvJifenCount.setVisibility(View.VISIBLE);
            tvTodayMoney.setVisibility(View.GONE);
            tvWithdrawRecord.setVisibility(View.GONE);
            llJf.setVisibility(View.VISIBLE);
        } else if (role == 2) {
            tvTodayMoney.setVisibility(View.VISIBLE);
            tvWithdrawRecord.setVisibility(View.VISIBLE);
            tv_jifen_record.setVisibility(View.GONE);
            tvJifenCount.setVisibility(View.GONE);
        }

        hintDialog = new HintDialog(this, new HintDialog.CallBack() {
            @Override
            public void confirm() {
                // The dialog's index is the grid position stored on tap, so it selects the same
                // coupon from integralShopBeanList; Integer.parseInt throws NumberFormatException
                // if that coupon's id is not an integer.
                HttpManager.api.buycoupon(Integer.parseInt(integralShopBeanList.get(hintDialog.getIndex()).getId()))
                        .compose(RxHelper.handleResult())
                        .subscribe(new DefaultSubscriber<String>(_getContext()) {
                            @Override
                            protected void _onNext(String s) {
                                ToastUtil.toastLongShow(_getContext(), "兑换成功");
                                // After a purchase the balance is reloaded so the points shown
                                // reflect the cost, using the same parameters onResume sends.
                                WeakHashMap<String, Object> map = new WeakHashMap<>();
                                map.put("u_id", SPUtil.getInt("uid"));
                                map.put("type", 1);
                                mPresenter.getBalance(map);
                            }

                            @Override
                            protected void _onError(Throwable e) {

                            }

                            @Override
                            protected void _onCompleted() {

                            }
                        });
            }
        });
        // onResume calls mPresenter, so it has to be assigned here before the first resume.
        mPresenter = new MyWalletPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("u_id", SPUtil.getInt("uid"));
        map.put("type", 1);
        mPresenter.getBalance(map);
        // Each resume restarts at page 1 with 10 records, so returning from another screen
        // refreshes the list rather than extending it.
        page = 1;
        this.map.put("page", page);
        this.map.put("count", 10);
        mPresenter.getWalletRecordList(this.map);
        mPresenter.getIntegralShopList(SPUtil.getInt("uid"));
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "我的钱包");
        findViewById(R.id.rl_titlebar);
        TextView tv = (TextView) findViewById(R.id.tvAddFunction);
        tv.setBackgroundColor(Color.parseColor("#ffffff"));
        tv.setTextColor(Color.parseColor("#9e9e9e"));
        tv.setText("更多");
        tv.setVisibility(View.VISIBLE);
        // The menu reports the tapped entry as an index: 0 opens bank cards, 1 the points record,
        // 2 the withdrawal record; any other index does nothing.
        tv.setOnClickListener(view1 -> new WalletMoreDialog(this, new WalletMoreDialog.CallBack() {
            @Override
            public void call(int index) {
                if (index == 0) {
                    OpenHelper.startActivity(getMe(), MyBankCardActivity.class);
                } else if (index == 1) {
                    OpenHelper.startActivity(getMe(), JiFenRecordActivity.class);
                } else if (index == 2) {
                    OpenHelper.startActivity(getMe(), TixianRecordActivity.class);
                }
            }
        }, role).show());
    }

    @Override
    public void initRecyclerView() {
        list = new ArrayList<>();
        integralShopBeanList = new ArrayList<>();
        walletRecordAdapter = new WalletRecordAdapter(list, this);
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setAdapter(walletRecordAdapter);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));


        integralShopAdapter = new IntegralShopAdapter(R.layout.item_integral_shop, integralShopBeanList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(integralShopAdapter);
        // Coupons are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        integralShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored in the dialog so confirm() can look up the same coupon
                // after the user agrees.
                hintDialog.show();
                hintDialog.setIndex(position);
                hintDialog.setContent("确定兑换该优惠券？");
            }
        });
    }

    @Override
    public void getBalanceSuccess(BalanceBean bean) {
        if (bean != null) {
            // The money value is converted to a Double and shown with two decimals, for example
            // 12.5 becomes "12.50"; the same points value fills both tvJifenCount and
            // tvTodayMoney, whichever the role left visible.
            tvBalance.setText(String.format("%.2f", Double.valueOf(bean.getMoney())));
            tvJifenCount.setText("积分 " + bean.getIntegral());
            tvTodayMoney.setText("积分 " + bean.getIntegral());
        }
    }

    @Override
    public void getWalletRecordListSuccess(List<WalletRecordBean> list) {
        // Only the first page replaces existing records; any later page is appended to them.
        if (page == 1) {
            this.list.clear();
        }
        this.list.addAll(list);
        walletRecordAdapter.notifyDataSetChanged();
        // The record section is hidden when the list is empty after the merge.
        llRecord.setVisibility(this.list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getIntegralShopListSuccess(List<IntegralShopBean> list) {
        // The shop list is reloaded on every resume, so replace the old items
        integralShopBeanList.clear();
        integralShopBeanList.addAll(list);
        integralShopAdapter.notifyDataSetChanged();
    }

    /**
     * One handler serves all six buttons, and each tap is refused and redirected to login when the
     * user is not logged in.
     */
    @OnClick({R.id.tv_jifen_record, R.id.tv_recharge, R.id.tv_with_draw, R.id.tv_see_more, R.id.tv_my_bank_card, R.id.tv_withdraw_record})
    public void onViewClicked(View view) {
        if (!checkLogin()) return;
        switch (view.getId()) {
            case R.id.tv_jifen_record:
                OpenHelper.startActivity(getMe(), JiFenRecordActivity.class);
                break;
            case R.id.tv_recharge:
                OpenHelper.startActivity(getMe(), MyChongZhiActivity.class);
                break;
            case R.id.tv_with_draw:
                Intent intent = new Intent(getMe(), MyTiXianActivity.class);
                intent.putExtra("type", 1);
                OpenHelper.startActivity(getMe(), intent);
                break;
            case R.id.tv_see_more:
                OpenHelper.startActivity(getMe(), WalletRecordActivity.class);
                break;
            case R.id.tv_my_bank_card:
                OpenHelper.startActivity(getMe(), MyBankCardActivity.class);
                break;
            case R.id.tv_withdraw_record:
                OpenHelper.startActivity(getMe(), TixianRecordActivity.class);
                break;
        }
    }

    /**
     * Returns true when logged in; otherwise it opens the login screen and returns false, so the
     * caller stops before opening anything.
     */
    private boolean checkLogin() {
        if (!LoginHelper.isLogin()) {
            LoginHelper.unLoginGoToLoginActivity(getMe());
            return false;
        }
        return true;
    }

}
