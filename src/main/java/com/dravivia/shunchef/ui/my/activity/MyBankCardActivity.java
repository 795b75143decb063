/*
 * Lists the user's bound bank cards, lets each card be unbound from a child view of its row, and
 * offers an add-card footer. Loading goes through BankCardPresenter, whose result arrives in
 * onGetBankCardListSuccess. Unbinding calls the API directly on an io thread and handles the reply
 * on the main thread. The list is fetched on start, on pull-down, and after AddBankCardActivity
 * returns RESULT_OK for request code 123.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.ui.my.adapter.MyBankCardAdapter;
import com.dravivia.shunchef.ui.my.bean.BankCardBean;
import com.dravivia.shunchef.ui.my.contract.BankContract;
import com.dravivia.shunchef.ui.my.presenter.BankCardPresenter;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.UnBandBankCardSuccessDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends AppBaseActivity<BankContract.Presenter> implements BankContract.View {

    private SmartRefreshLayout refresh;
    private RecyclerView rv;
    private MyBankCardAdapter adapter;


    @Override
    public void initView() {
        refresh = findViewById(R.id.refresh);
        rv = findViewById(R.id.rv);
        TitleUtils.initTitle(MyBankCardActivity.this, "我的银行卡");

        // The footer is inflated without a parent and added through setFooterView; it opens the
        // add screen with request code 123, which onActivityResult matches.
        View view = View.inflate(MyBankCardActivity.this, R.layout.item_footer_add_bank_card, null);
        view.setOnClickListener(view1 -> {
            startActivityForResult(new Intent(MyBankCardActivity.this, AddBankCardActivity.class), 123);
        });
        rv.setLayoutManager(new LinearLayoutManager(MyBankCardActivity.this));
        adapter = new MyBankCardAdapter(true);
        adapter.setFooterView(view);
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The card is taken before the request so that on success it is removed by
                // identity, not by a position that may have changed while the call ran.
                final BankCardBean card = (BankCardBean) adapter.getData().get(position);
                HttpManager.api
                        .unBandBakCard(card.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseModel<List>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(_getContext(), "解绑失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(BaseModel<List> model) {
                                // The reply's body is not read; reaching onNext shows the dialog
                                // and drops the row locally without reloading the list.
                                new UnBandBankCardSuccessDialog(_getContext()).show();
                                adapter.getData().remove(card);
                                adapter.notifyDataSetChanged();
                            }
                        });

            }
        });
        // Pull-down reloads the whole list; load-more does nothing and is switched off just below,
        // as getBankCardList takes no page argument.
        RefreshHelper.initRefreshLayout(refresh, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getBankCardList();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshlayout) {

            }
        });
        refresh.setEnableLoadMore(false);
        // The presenter is created after the listeners are set; they only reach mPresenter when
        // fired, which comes after this point.
        mPresenter = new BankCardPresenter(MyBankCardActivity.this);

        mPresenter.getBankCardList();
    }


    @Override
    public void onGetBankCardListSuccess(List<BankCardBean> list) {
        // A null list is treated as empty, so no cards are shown but the footer remains for adding
        // one.
        refresh.finishRefresh();
        if (null != list) {
            adapter.setNewData(list);
        } else {
            adapter.setNewData(new ArrayList<>());
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen reloads; a cancel leaves the list as it is.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            mPresenter.getBankCardList();
        }
    }

    public MyBankCardActivity() {
        super(R.layout.activity_global_list);
    }


}
