/*
 * Runs the order-confirmation screen for items coming from the shopping cart. It collects the cart
 * ids, asks the presenter for a price quote, lets the user pick an address and two kinds of
 * vouchers, then submits the order and starts payment. Every server call goes through
 * mPresenter.createOrder with the shared map, and the submit field decides whether
 * createOrderSuccess refreshes the total and item list or opens the payment menu. The flow starts
 * in initView, whose default-address request leads to the first quote. The voucher dialogs open
 * only after a quote has filled orderBean and tagged tvTotalPrice. Alipay results come back
 * through mHandler and WeChat results through EventBus events, and both end in PayResultActivity
 * or close the screen.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.config.Constants;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.mall.adapter.ConfirmOrderAdapter;
import com.dravivia.shunchef.ui.mall.bean.CreateOrderBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.ShopCardBeanWithName;
import com.dravivia.shunchef.ui.mall.bean.ShopCartBean;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.mall.contract.ConfirmOrderContract;
import com.dravivia.shunchef.ui.mall.presenter.ConfirmOrderPresenter;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.CouponDialog;
import com.dravivia.shunchef.view.MoneyDialog;
import com.dravivia.shunchef.view.PayWayDialog;
import com.dravivia.shunchef.wxapi.MessageEventPay;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.PayResult;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends AppBaseActivity<ConfirmOrderContract.Presenter> implements ConfirmOrderContract.View {

    private List<ShopCardBeanWithName> datas;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_set_address)
    TextView tvSetAddress;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Region parts of the chosen address; the voucher dialogs refuse to open while any of them is
     * empty.
     */
    String province;
    String city;
    String area;
    @BindView(R.id.layout_addrs)
    LinearLayout layout_addrs;
    /**
     * Comma-joined ids of the cart entries, built once in getIntentData and sent as cid with every
     * request.
     */
    String cid = "";
    /**
     * submit：0表示计算，1表示提交
     */
    int submit = 0;
    /**
     * Request parameters shared by every createOrder call: each caller puts or removes its own
     * keys and then sends the whole map, so keys set earlier, such as an address or a voucher id,
     * stay in later requests until they are removed or overwritten.
     */
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    String couponID = "";  //优惠券id
    String couponIds = "";  //现金券id
    /**
     * Total from the first quote only; it is the amount handed to both voucher dialogs, and later
     * quotes that already include vouchers do not replace it.
     */
    String firstPrice;

    //地址相关
    String name;
    String phone;
    String address;


    private ConfirmOrderAdapter adaper;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    /**
     * Number of cart entries received, shown as the item count; it counts entries, not units.
     */
    private int size = 0;
    /**
     * Latest createOrder reply; it is null until the first reply arrives, and the voucher dialogs
     * do nothing while it is null.
     */
    CreateOrderBean orderBean;

    private String[] choosePay = {"银联支付", "微信", "支付宝"};

    public ConfirmOrderActivity() {

        // Hands the layout id to the base activity, which inflates it.
        super(R.layout.activity_confirm_order);
    }

    double totalAmount;//总商品的价格
    int totalCount;//商品数量
    @Override
    public void getIntentData() {
        List<ShopCartBean> list = (List<ShopCartBean>) getIntent().getSerializableExtra("productList");
        // Joins the entry ids with a trailing comma that the next step cuts off, e.g. ids 5 and 8
        // give "5,8," and then "5,8"; the list must hold at least one entry for that cut to work.
        for (int i = 0; i < list.size(); i++) {
            cid = cid + list.get(i).getId() + ",";
        }
        cid = cid.substring(0, cid.length() - 1);
        size = list.size();
        MyLogUtil.e("获取到的数据：", list.toString());
        totalAmount = getIntent().getDoubleExtra("totalAmount",0);
        totalCount = getIntent().getIntExtra("totalCount",0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus register call made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new ConfirmOrderPresenter(this);

        // Registration lets the two @Subscribe methods below receive MessageEventPay events while
        // the screen exists.
        EventBus.getDefault().register(this);
        //微信相关
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The default-address reply is what sends the first price quote.
        mPresenter.getDefaultAdress();

        // Both voucher rows start as not used; only the dialog callbacks change them.
        tvCoupon.setText("不使用");
        tvMoney.setText("不使用");

        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        adaper = new ConfirmOrderAdapter();
        rvProduct.setAdapter(adaper);
        adaper.bindToRecyclerView(rvProduct);

        findViewById(R.id.layout_btn_yhj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCouponDialog();
            }
        });
        findViewById(R.id.layout_btn_xjj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoneyDialog();
            }
        });
    }

    /**
     * 显示优惠券界面
     */
    private void showCouponDialog() {
        // Without a quote there are no products to offer coupons for, so nothing opens.
        if (orderBean == null) {
            return;
        }
        // Joins every product pid across all sub-orders with commas, e.g. pids 3, 7 and 9 give
        // "3,7,9"; the empty check keeps a leading comma out.
        List<CreateOrderBean.ChildOrderBean> list = orderBean.getList();
        String pid = "";
        for (CreateOrderBean.ChildOrderBean bean : list) {
            List<ShopCartBean> product_list = bean.getProduct_list();
            for (ShopCartBean shopCartBean : product_list) {
                if (TextUtils.isEmpty(pid)) {
                    pid = String.valueOf(shopCartBean.getPid());
                } else {
                    pid = pid + "," + shopCartBean.getPid();
                }
            }
        }
        // tvTotalPrice gets a tag only when a quote reply sets it, so both an address and a quote
        // are needed before the dialog opens.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area) || tvTotalPrice.getTag() == null) {

            ToastUtil.toastLongShow(_getContext(), "请先选择收货地址");
            return;
        }
        CouponDialog dialog = new CouponDialog(this, firstPrice, province, city, area, pid, new CouponDialog.CallBack() {
            @Override
            public void onResult(Map<String, String> result) {
                // A null money means no coupon was picked, so the coupon key is removed and the
                // next quote ignores it; otherwise the chosen id is sent as coupon.
                String money = result.get("money");
                couponID = result.get("couponID");
                if (money != null) {
                    tvCoupon.setText(money);
                    map.put("coupon", couponID);
                } else {
                    tvCoupon.setText("不使用");
                    map.remove("coupon");
                }
                // Every pick is followed by a fresh quote with submit 0 so the shown total
                // reflects the choice.
                submit = 0;
                map.put("u_id", SPUtil.getInt("uid"));
                map.put("cid", cid);
                map.put("submit", submit);
                mPresenter.createOrder(map);
            }
        });
        dialog.show();
    }

    /**
     * 显示现金券界面
     */
    private void showMoneyDialog() {
        // Works like showCouponDialog but for cash vouchers, whose ids travel under
        // shop_coupon_ids instead of coupon.
        if (orderBean == null) {
            return;
        }
        List<CreateOrderBean.ChildOrderBean> list = orderBean.getList();
        String pid = "";
        for (CreateOrderBean.ChildOrderBean bean : list) {
            List<ShopCartBean> product_list = bean.getProduct_list();
            for (ShopCartBean shopCartBean : product_list) {
                if (TextUtils.isEmpty(pid)) {
                    pid = String.valueOf(shopCartBean.getPid());
                } else {
                    pid = pid + "," + shopCartBean.getPid();
                }
            }
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area) || tvTotalPrice.getTag() == null) {

            ToastUtil.toastLongShow(_getContext(), "请先选择收货地址");
            return;
        }
        MoneyDialog dialog = new MoneyDialog(this, firstPrice, province, city, area, pid, new MoneyDialog.CallBack() {
            @Override
            public void onResult(Map<String, String> result) {
                String money = result.get("money");
                couponIds = result.get("couponID");
                if (money != null) {
                    tvMoney.setText(money);
                    map.put("shop_coupon_ids", couponIds);

                } else {
                    tvMoney.setText("不使用");
                    if (map.get("shop_coupon_ids") != null) {
                        map.remove("shop_coupon_ids");
                    }
                }
                // Requotes after the choice so the total includes or drops the cash voucher.
                submit = 0;
                map.put("u_id", SPUtil.getInt("uid"));
                map.put("cid", cid);
                map.put("submit", submit);
                mPresenter.createOrder(map);
            }
        });
        dialog.show();
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "确认订单");
    }

    @Override
    public void getDefaultAdressSuccess(ShopAddressBean bean) {
        // A reply without a name or phone counts as no address: the set-address prompt shows
        // instead and no region keys are added.
        if (bean==null||TextUtils.isEmpty(bean.getUsername())||TextUtils.isEmpty(bean.getTel())){
            layout_addrs.setVisibility(View.GONE);
            tvSetAddress.setVisibility(View.VISIBLE);
        }else {
            layout_addrs.setVisibility(View.VISIBLE);
            tvSetAddress.setVisibility(View.GONE);
            phone = bean.getTel();
            name = bean.getUsername();
            province = bean.getProvince();
            city = bean.getCity();
            area = bean.getArea();
            address = bean.getAddress();
            tvDefault.setVisibility(View.GONE);
            tvName.setText(name);
            tvPhone.setText(bean.getTel());
            tvAddress.setText(address);
            submit = 0;
            map.put("province", province);
            map.put("city", city);
            map.put("area", area);
        }

        // A quote is requested in both branches, so prices show even before an address exists.
        map.put("cid", cid);
        map.put("submit", submit);
        map.put("u_id", SPUtil.getInt("uid"));
        mPresenter.createOrder(map);
        // Shows the number of cart entries, not the total units.
        tvTotalCount.setText("共" + size + "件商品，");
    }

    @Override
    public void createOrderSuccess(CreateOrderBean bean) {
        // Stored even when null, which keeps the voucher dialogs from opening.
        orderBean = bean;
        if (bean != null) {
            // With submit 0, or a reply that carries no order, the total and the list are updated.
            // Otherwise the order was created: its id is kept and the payment menu opens.
            if (submit == 0 || bean.getOrder() == null) {
                // Only the first quote sets firstPrice, so a later quote with a voucher applied,
                // e.g. 100.00 dropping to 90.00, leaves it at 100.00.
                if (TextUtils.isEmpty(firstPrice)) {
                    firstPrice = String.valueOf(bean.getTotal_price());
                }
                // Two decimals are shown, e.g. 12.5 appears as ¥12.50; the raw value goes into the
                // tag that the voucher dialogs check.
                tvTotalPrice.setText(String.format("¥%.2f", bean.getTotal_price()));
                tvTotalPrice.setTag(bean.getTotal_price());
                refreshData(bean.getList());
            } else {
                // orderID is kept for PayResultActivity, which both payment paths open on success.
                orderID = bean.getOrder().getId();
                showBottomMenu(choosePay, orderID);
            }
        }

    }

    private void refreshData(List<CreateOrderBean.ChildOrderBean> data) {
        adaper.setNewData(data);
    }

    String orderID;



    private void showBottomMenu(String[] choosePay, String oid) {
        PayWayDialog dialog = new PayWayDialog(ConfirmOrderActivity.this, new PayWayDialog.CallBack() {
            @Override
            public void call(int position) {
                // Position 0 only shows a toast; 1 and 2 ask the presenter for WeChat or Alipay
                // payment data for this order, whose replies arrive in wechatPaySuccess or
                // alipayPaySuccess.
                switch (position) {
                    case 0:
                        ToastUtils.showShort("功能暂未开通，敬请期待");
                        break;
                    case 1:
                        mPresenter.wechatPay(oid);
                        break;
                    case 2:
                        mPresenter.alipayPay(oid);

                        break;
                }
            }
        });
        // Closing the payment menu in any way finishes this screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ConfirmOrderActivity.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void alipayPaySuccess(String data) {

        // payV2 runs on a new thread, and its result map is posted to mHandler with what 1 so that
        // the result is handled on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 处理支付宝支付的结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    MyLogUtil.e("支付寶：", payResult.toString());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // On success the result page gets the stored orderID and this screen
                        // closes.
                        Intent intent = new Intent(getMe(), PayResultActivity.class);
                        intent.putExtra("orderID", orderID);
                        OpenHelper.startActivity(getMe(), intent);

                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // Status 6001 closes the screen without a message; 6002 and any other
                            // status show a toast first.
                            finish();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.toastShortShow(ConfirmOrderActivity.this, "网络连接失败");
                            finish();
                        } else {
                            // 其他值判断为支付失败
                            ToastUtil.toastShortShow(ConfirmOrderActivity.this, "支付失败");
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Created in initView; it hands the signed payment request to WeChat.
     */
    private IWXAPI api;

    //微信
    @Override
    public void wechatPaySuccess(WxBean result) {
        // 999 is the id that getMessageEventUrl2 reacts to, and that handler resets this field to
        // 0.
        Constants.isWxWhich = 999;
        PayReq request = new PayReq();
        // Copies each field of the server's prepay reply into the request unchanged, turning only
        // the timestamp into a string.
        request.appId = result.getAppid();
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepayid();
        request.packageValue = result.getPackageX();
        request.nonceStr = result.getNoncestr();
        request.timeStamp = String.valueOf(result.getTimestamp());
        request.sign = result.getSign();
        api.sendReq(request);
    }

    /**
     * Both subscribers receive every MessageEventPay; each acts only on its own id, 999 here and 1
     * in getMessageEventUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEventUrl2(MessageEventPay messageEventPay) {
        if (messageEventPay.getSginID() == 999) {
            ToastUtil.toastShortShow(getMe(), "支付取消");
            Constants.isWxWhich = 0;
            finish();
        }
    }

    //监听微信支付的返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEventUrl(MessageEventPay messageEventPay) {
        // Id 1 opens the result page for the stored orderID and closes this screen.
        if (messageEventPay.getSginID() == 1) {
            Intent intent = new Intent(getMe(), PayResultActivity.class);
            intent.putExtra("orderID", orderID);
            OpenHelper.startActivity(getMe(), intent);

            finish();
        }
    }



    @OnClick({R.id.tv_submit_order, R.id.rl_default_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //提交订单
            case R.id.tv_submit_order:
                // submit = 1 makes createOrderSuccess treat a response that carries an order as the
                // created order rather than a price.
                submit = 1;
                // Submitting sends the full address and contact, and both voucher ids; an unset
                // voucher goes as an empty string rather than being left out.
                map.put("province", province);
                map.put("city", city);
                map.put("area", area);
                map.put("address", address);
                map.put("tel", phone);
                map.put("username", name);
                map.put("cid", cid);
                map.put("u_id", SPUtil.getInt("uid"));
                if (!TextUtils.isEmpty(couponID)) {

                    map.put("coupon", couponID);

                } else {
                    map.put("coupon", "");
                }
                if (!TextUtils.isEmpty(couponIds)) {

                    map.put("shop_coupon_ids", couponIds);
                } else {
                    map.put("shop_coupon_ids", "");
                }
                map.put("submit", submit);

                // Each sub-order's message is keyed by its source_id and the whole map is sent as
                // one JSON string under words.
                Map<Object, Object> words = new HashMap<>();

                // 收集每个子订单的留言
                for (int i = 0; i < adaper.getData().size(); i++) {
                    // If a row's view cannot be fetched or cast, the exception is caught and only
                    // that row's message is left out.
                    try {
                        EditText editText = (EditText) adaper.getViewByPosition(i, R.id.et_leave_a_message);

                        words.put(adaper.getData().get(i).getSource_id(), editText.getText().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map.put("words", new Gson().toJson(words));
                // submit is now 1, so a reply that carries an order opens the payment menu.
                mPresenter.createOrder(map);


                break;
            case R.id.rl_default_address:
                //选择或添加地址
                Intent intent = new Intent(this, ShopAddressActivity.class);
                // sign 3 is passed to the address screen, and request code 1001 is the one
                // onActivityResult matches.
                intent.putExtra("sign", 3);
                OpenHelper.startActivity(this, intent, 1001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from that picker is handled; its address extra replaces the
        // current address.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            AddresListBean addressBean = data.getParcelableExtra("address");
            // Same rule as getDefaultAdressSuccess: no name or phone means the address is treated
            // as missing.
            if (TextUtils.isEmpty(addressBean.getUsername())||TextUtils.isEmpty(addressBean.getTel())){

                layout_addrs.setVisibility(View.GONE);
                tvSetAddress.setVisibility(View.VISIBLE);
            }else {
                layout_addrs.setVisibility(View.VISIBLE);
                tvSetAddress.setVisibility(View.GONE);
                phone = addressBean.getTel();
                name = addressBean.getUsername();
                province = addressBean.getProvince();
                city = addressBean.getCity();
                area = addressBean.getArea();
                address = addressBean.getAddress();
                tvName.setText(name);
                tvPhone.setText(addressBean.getTel());
                tvAddress.setText(address);
                tvDefault.setVisibility(View.GONE);
                submit = 0;
                map.put("province", province);
                map.put("city", city);
                map.put("area", area);
            }


            // Requotes with the new address so the shown total follows it.
            map.put("cid", cid);
            map.put("submit", submit);
            map.put("u_id", SPUtil.getInt("uid"));
            mPresenter.createOrder(map);
            tvTotalCount.setText("共" + size + "件商品，");
        }
    }

    /**
     * Pairs a name with one sub-order.
     */
    public static class TempBean {
        String name;
        CreateOrderBean.ChildOrderBean orderBean;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public CreateOrderBean.ChildOrderBean getOrderBean() {
            return orderBean;
        }

        public void setOrderBean(CreateOrderBean.ChildOrderBean orderBean) {
            this.orderBean = orderBean;
        }
    }
}
