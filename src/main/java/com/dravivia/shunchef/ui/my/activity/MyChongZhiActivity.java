/*
 * Tops up the wallet and lists the wallet records in pages of 10. Confirm checks the amount and
 * asks the presenter for a WeChat or an Alipay order, depending on payWay. The view callbacks
 * getWechatSuccess and getAlipayPaySuccess then start the matching SDK. An Alipay result returns
 * through mHandler on the main thread. A WeChat payment is noticed only in onResume, which then
 * reloads the records. The shared map carries page and count from refresh and load-more to
 * getListSuccess.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.my.adapter.WalletRecordAdapter;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.dravivia.shunchef.ui.my.bean.WechatBean;
import com.dravivia.shunchef.ui.my.contract.MyChongZhiContract;
import com.dravivia.shunchef.ui.my.presenter.MyChongZhiPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.obnorex.commonlibrary.util.PayResult;
import com.obnorex.commonlibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 充值: top up the wallet by WeChat (payment/wechat_money) or Alipay (alipay/alipay_money), with
 * the wallet records below.
 */
public class MyChongZhiActivity extends AppBaseActivity<MyChongZhiContract.Presenter> implements MyChongZhiContract.View {
    private EditText etMoney;
    private TextView tvWechat;
    private TextView tvAlipay;
    private SmartRefreshLayout refresh;
    private RecyclerView rv;
    private List<WalletRecordBean> list;
    private WalletRecordAdapter adapter;
    /**
     * Shared by refresh and load-more. getListSuccess reads its "page" back to learn which page
     * the data belongs to.
     */
    private WeakHashMap<String, Object> map = new WeakHashMap<>();
    private int page = 1;
    /**
     * 1 means WeChat and 2 means Alipay, set by selectPayWay.
     */
    private int payWay = 1;
    private IWXAPI api;
    /**
     * True once WeChat accepted a pay request, so the next onResume reloads the records once.
     */
    private boolean wxPaying;

    /**
     * Bound to the main looper, so the Alipay result posted from the worker thread updates the
     * views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String status = payResult.getResultStatus();
            // Only this status counts as a top-up: it clears the amount and reloads the records
            // from page 1. Every other status shows a toast and changes nothing.
            if (TextUtils.equals(status, "9000")) {
                ToastUtil.toastShortShow(getMe(), "充值成功");
                etMoney.setText("");
                startToRefresh();
            } else if (TextUtils.equals(status, "6001")) {
                ToastUtil.toastShortShow(getMe(), "已取消支付");
            } else if (TextUtils.equals(status, "6002")) {
                ToastUtil.toastShortShow(getMe(), "网络连接失败");
            } else {
                ToastUtil.toastShortShow(getMe(), "支付失败");
            }
        }
    };

    public MyChongZhiActivity() {
        super(R.layout.activity_my_chongzhi);
    }

    @Override
    public void initView() {
        etMoney = findViewById(R.id.et_money);
        tvWechat = findViewById(R.id.tv_wechat);
        tvAlipay = findViewById(R.id.tv_alipay);
        refresh = findViewById(R.id.refresh);
        rv = findViewById(R.id.rv);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mPresenter = new MyChongZhiPresenter(this);
        initRefreshLayout();
        // Called before the click listeners are set, so the WeChat text is highlighted from the
        // start, matching payWay's initial 1.
        selectPayWay(1);
        tvWechat.setOnClickListener(v -> selectPayWay(1));
        tvAlipay.setOnClickListener(v -> selectPayWay(2));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> recharge());
        startToRefresh();
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "充值");
    }

    @Override
    public void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new WalletRecordAdapter(list, this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    public void initRefreshLayout() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startToRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page number is only requested here. The page field itself advances in
                // getListSuccess, so a failed load-more does not skip a page.
                map.put("page", page + 1);
                mPresenter.getloadMoreList(map);
            }
        });
    }

    /**
     * Resets to page 1 with a page size of 10. That size is what getListSuccess compares against
     * to decide whether more pages may exist.
     */
    private void startToRefresh() {
        page = 1;
        map.put("page", page);
        map.put("count", 10);
        mPresenter.getList(map);
    }

    private void selectPayWay(int way) {
        payWay = way;
        // The chosen way is drawn in the highlight colour and the other in the plain grey. Both
        // always get reset, so only one looks selected.
        tvWechat.setTextColor(Color.parseColor(way == 1 ? "#FD154A" : "#333333"));
        tvAlipay.setTextColor(Color.parseColor(way == 2 ? "#FD154A" : "#333333"));
    }

    private void recharge() {
        String money = etMoney.getText().toString().trim();
        double amount;
        try {
            // Text that does not parse counts as 0. For example "abc" becomes 0, and so does "-5"
            // after the check, so both end with the prompt toast.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtil.toastShortShow(this, "请输入充值金额");
            return;
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("u_id", SPUtil.getInt("uid"));
        // The trimmed text is sent as typed, for example "10.50", not the parsed double.
        params.put("money", money);
        if (payWay == 1) {
            mPresenter.getWechatMoney(params);
        } else {
            mPresenter.getAlipayPay(params);
        }
    }

    @Override
    public void getListSuccess(List<WalletRecordBean> data) {
        // Reads back the page that was requested, 1 from refresh or page + 1 from load-more, so
        // page only moves forward when data actually arrives.
        page = (Integer) map.get("page");
        if (page == 1) {
            list.clear();
        }
        if (data != null) list.addAll(data);
        // A full page keeps load-more on. For example 10 records enable it, while 7 records or
        // null turn it off.
        refresh.setEnableLoadMore(data != null && data.size() >= 10);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getWechatSuccess(WechatBean result) {
        PayReq request = new PayReq();
        request.appId = result.getAppid();
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepayid();
        request.packageValue = result.getPackageX();
        request.nonceStr = result.getNoncestr();
        // The timestamp is turned into text because the WeChat request field is a string.
        request.timeStamp = String.valueOf(result.getTimestamp());
        request.sign = result.getSign();
        // sendReq returns false when the request could not go to WeChat. The toast takes that to
        // mean WeChat is not installed.
        wxPaying = api.sendReq(request);
        if (!wxPaying) {
            ToastUtil.toastShortShow(this, "请先安装微信");
        }
    }

    @Override
    public void getAlipayPaySuccess(final String orderNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on this new thread, and its
                // result map goes to mHandler.
                Map<String, String> result = new PayTask(MyChongZhiActivity.this).payV2(orderNo, true);
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so later resumes do not fetch the records again.
        if (wxPaying) {
            wxPaying = false;
            startToRefresh();
        }
    }

    @Override
    public void finishRefresh() {
        refresh.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refresh.finishLoadMore();
    }
}
