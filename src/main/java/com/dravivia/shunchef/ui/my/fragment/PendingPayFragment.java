/*
 * Shows the orders for state 0 and lets the user pay for one with WeChat or Alipay, or cancel it,
 * reloading the list after a payment succeeds. initView registers with EventBus and builds the
 * WeChat API, the presenter, the adapter and the listeners; onDestroyView unregisters. A pay
 * button opens a bottom menu, and the choice asks the presenter for WeChat or Alipay data. The
 * presenter then calls wechatPaySuccess, which sends a PayReq, or alipayPaySuccess, which runs
 * PayTask on a new thread and posts the result to mHandler. Alipay success reloads directly;
 * WeChat success arrives as a MessageEventPay with id 124.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.config.Constants;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.my.activity.OrderDetailsActivity;
import com.dravivia.shunchef.ui.my.adapter.OrderAdapter;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.dravivia.shunchef.ui.my.contract.OrderCenterContract;
import com.dravivia.shunchef.ui.my.presenter.OrderCenterPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.wxapi.MessageEventPay;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnorex.commonlibrary.base.AppLazyBaseFragment;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.PayResult;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PendingPayFragment extends AppLazyBaseFragment<OrderCenterContract.Presenter> implements OrderCenterContract.View {
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.refresh_order)
    SmartRefreshLayout refreshOrder;

    List<OrderListBean> mList;
    OrderAdapter orderAdapter;
    private View notDataView;
    /**
     * Menu labels whose order fixes the index in showBottomMenu: 0 is WeChat and 1 is Alipay.
     */
    private String[] choosePay = new String[]{"微信", "支付宝"};
    /**
     * Created in initView and used by wechatPaySuccess, so it must exist before any WeChat payment
     * data arrives.
     */
    private IWXAPI api;

    public PendingPayFragment() {
        super(R.layout.fragment_order_all);
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again whenever the fragment returns to
        // the foreground.
        refreshOrder.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; EventBus rejects registering an object that is
        // still registered, so the next initView depends on this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // Registration lets getMessageEventUrl receive payment events; it must stay matched by the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        mPresenter = new OrderCenterPresenter(this);
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrder.setLayoutManager(layoutManager);
        // The adapter gets 0, the same value setListData sends as the state.
        orderAdapter = new OrderAdapter(R.layout.fragment_order_all_item, mList, 0);
        rvOrder.setAdapter(orderAdapter);
        notDataView = getLayoutInflater().inflate(R.layout.inflate_empty_view, (ViewGroup) rvOrder.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshOrder.autoRefresh();
            }
        });
        //点击事件
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (LoginHelper.isLogin()) {
                    // Cast from the adapter's untyped getItem; it is read only when the user is
                    // logged in.
                    OrderListBean orderListBean = (OrderListBean) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    // This tab sends sign 1 together with the order id as a string.
                    intent.putExtra("sign", 1);
                    intent.putExtra("oid", String.valueOf(orderListBean.getId()));
                    OpenHelper.startActivity(getActivity(), intent);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getActivity());
                }
            }
        });
        //点击事件
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up before the switch, so every child click logs its id, even
                // for view ids that are not handled.
                OrderListBean orderListBean = (OrderListBean) adapter.getItem(position);
                MyLogUtil.e("点击的id：", orderListBean.getId() + "");
                // Only btn_fukuan and btn_qx are handled; other child ids do nothing.
                switch (view.getId()) {
                    case R.id.btn_fukuan:
                        // Passes the button id so the menu can tell which action opened it, plus
                        // the order id as a string.
                        showBottomMenu(choosePay, R.id.btn_fukuan, String.valueOf(orderListBean.getId()));
                        break;
                    case R.id.btn_qx:
                        //取消订单
                        SelectDialog.show(getMe(), "提示", "确认要取消吗？",
                                "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OrderCancelSuccess finds the row by order id when the
                                        // presenter reports success.
                                        mPresenter.OrderCancel(String.valueOf(orderListBean.getId()));
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setDialogStyle(2);
                        break;
                }
            }
        });
        //刷新加载
        refreshOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Full reload: the list is replaced, not appended to.
                setListData();
            }
        });
    }

    @Override
    public void initTitleBar() {

    }

    void setListData() {
        WeakHashMap<String, String> map = new WeakHashMap<String, String>();
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        // The state value 0 is sent along with the saved uid.
        map.put("state", String.valueOf(0));
        mPresenter.getOrderList(map);
    }

    //底部弹框
    private void showBottomMenu(String[] items, final int idRes, String oid) {
        // The cast requires the hosting activity to be an AppCompatActivity, the type
        // BottomMenu.show takes.
        BottomMenu.show((AppCompatActivity) getActivity(), items, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // The id check means a menu opened from any other button never starts a payment.
                if (idRes == R.id.btn_fukuan) {
                    // The index follows choosePay: 0 requests WeChat pay data, 1 requests Alipay,
                    // and any other index does nothing.
                    switch (index) {
                        case 0:
                            mPresenter.wechatPay(oid);
                            break;
                        case 1:
                            mPresenter.alipayPay(oid);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void getOrderList(List<OrderListBean> orderList) {
        if (refreshOrder != null) {
            refreshOrder.finishRefresh();
            refreshOrder.finishLoadMore();
        }
        if (null != orderList && orderList.size() > 0) {
            orderAdapter.replaceData(orderList);
        } else {
            // A new empty list is handed to the adapter here, whereas the other tabs clear and
            // reuse mList.
            orderAdapter.replaceData(new ArrayList<OrderListBean>());
            orderAdapter.setEmptyView(notDataView);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getOrderDetails(Order_DetailsBean orderDetails) {

    }

    //支付宝
    @Override
    public void alipayPaySuccess(final String alipayInfo) {
        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread and hands
        // the result back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(alipayInfo, true);
                Message msg = new Message();
                // what = 1 is the only case mHandler acts on.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment; this lets handleMessage touch refreshOrder when that thread is the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    MyLogUtil.e("支付寶：", payResult.toString());
                    payResult.getResult();
                    // resultStatus picks the branch: "6002" shows the network-failure toast, while
                    // any status other than "9000", "6001" or "6002" shows the generic failure
                    // toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        refreshOrder.autoRefresh();
                    } else {
                        // A cancel by the user shows nothing and leaves the list unchanged.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            //用户取消支付
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            //网络连接出错
                            ToastUtil.toastShortShow(getMe(), "网络连接失败");
                        } else {
                            //其他支付失败原因
                            ToastUtil.toastShortShow(getMe(), "支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //微信
    @Override
    public void wechatPaySuccess(WxBean wx) {
        // Stores 124 before the request; getMessageEventUrl resets it to 0 after an event with
        // that id.
        Constants.isWxWhich = 124;
        PayReq req = new PayReq();
        req.appId = wx.getAppid();
        req.partnerId = wx.getPartnerid();
        req.prepayId = wx.getPrepayid();
        req.packageValue = wx.getPackageX();
        req.nonceStr = wx.getNoncestr();
        // PayReq holds the timestamp as text, so the number from WxBean is converted to a string.
        req.timeStamp = String.valueOf(wx.getTimestamp());
        req.sign = wx.getSign();
        // No result comes back from this call; success is reported later through
        // getMessageEventUrl.
        api.sendReq(req);
    }

    @Override
    public void OrderCancelSuccess(String oid) {
        // Removes the row whose order id matches the oid argument.
        for (int k = 0; k < mList.size(); k++) {
            // Ids are compared as strings, the same form the cancel request used, so order 42
            // matches oid "42"; only the first match is removed.
            if (String.valueOf(mList.get(k).getId()).equals(oid)) {
                orderAdapter.remove(k);
                break;
            }
        }
        // Notifies a full data change even when no row matched.
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * The click handler wires no confirm action in this tab, so this does nothing.
     */
    @Override
    public void OrderConfirmSuccess(String oid) {

    }

    //刷新订单状态的
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEventUrl(MessageEventPay event) {
        // Runs on the main thread because of the subscription mode, so the toast and autoRefresh
        // can touch views; events with any id other than 124 are ignored.
        int eventSignID = event.getSginID();
        if (eventSignID == 124) {
            ToastUtil.toastShortShow(getMe(), "付款成功");
            Constants.isWxWhich = 0;
            refreshOrder.autoRefresh();
        }
    }
}
