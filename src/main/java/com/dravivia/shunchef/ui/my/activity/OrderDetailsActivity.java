/*
 * Shows one order's details for the screen variant chosen by the "sign" intent extra, and drives
 * the follow-up actions for that order. initView sets labels and buttons for the variant and asks
 * the presenter for the order, and the presenter answers through getOrderDetails, which fills the
 * views and keeps the bean in currentDetail. The bottom buttons then pay (WeChat or Alipay), rebuy
 * every item through the cart, confirm receipt of selected items, or open the review page. Payment
 * results come back through an EventBus event or the Handler, and every finish reports RESULT_OK
 * to the caller.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperButton;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.config.Constants;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.ui.mall.activity.ConfirmOrderActivity;
import com.dravivia.shunchef.ui.mall.bean.ShopCartBean;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.my.adapter.OrderDetailAdapter;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.dravivia.shunchef.ui.my.contract.OrderCenterContract;
import com.dravivia.shunchef.ui.my.presenter.OrderCenterPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.StringUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.ChoiceWuliuDialog;
import com.dravivia.shunchef.wxapi.MessageEventPay;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.PayResult;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the OrderCenterContract view, so the presenter calls back into the getOrderDetails,
 * payment and confirm methods here; the cancel and list callbacks are left empty.
 */
public class OrderDetailsActivity extends AppBaseActivity<OrderCenterContract.Presenter> implements OrderCenterContract.View {
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    /**
     * Screen variant read from the intent: 1 to 4 pick fixed layouts, and any other value,
     * including the default 0 and the refund case 5, falls into the last branch of initView.
     */
    int sign;
    /**
     * Order id from the intent, sent in every request and shown as-is in the oid view.
     */
    String oid_;
    @BindView(R.id.oid)
    TextView oid;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.layout_addrs)
    LinearLayout layoutAddrs;


    @BindView(R.id.tv_coupon_id)
    TextView tvCouponId;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;

    @BindView(R.id.sbtn_mai)
    SuperButton sbtn_mai;
    @BindView(R.id.sbtn_shou)
    TextView sbtn_shou;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.tv_type)
    TextView tvType;


    /**
     * Holds the same bean as currentDetail once getOrderDetails has run.
     */
    Order_DetailsBean orderDetailsBean;

    //五种选择
    int status;
    //获取到当前的订单详情数据
    private Order_DetailsBean currentDetail;

    String text = "";
    /* 微信 支付宝 */
    private String[] choosePay = {"微信", "支付宝"};
    /**
     * WeChat API handle used by wechatPaySuccess to send the payment request.
     */
    private IWXAPI api;
    //选中商品的id
    Map<String, Boolean> seletMap;
    // 加入购物车时传入的商品列表
    private List<ShopCartBean> shopCartBeans;
    // 商品总数
    private int totalCount;
    // 总价
    private double totalPrice;

    /**
     * Read only in the sign 4 branch; a value of 1 makes the review button show an
     * already-reviewed toast instead of opening the page.
     */
    int pj;

    public OrderDetailsActivity() {
        super(R.layout.activity_order_details);
    }

    /**
     * Binds views, registers for EventBus and builds the presenter before any of them are used,
     * then configures the buttons and sends the detail request.
     */
    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        seletMap = new HashMap<>();
        EventBus.getDefault().register(this);
        mPresenter = new OrderCenterPresenter(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Maps sign to the server state one step lower, for example sign 3 gives status 2;
        // anything outside 1 to 4 sends state 4.
        if (sign == 1) {
            //待付款
            status = 0;
            tvType.setText("待付款");
            iv_pic.setVisibility(View.VISIBLE);
            iv_pic.setImageResource(R.drawable.ic_order_wait);
            sbtn_shou.setVisibility(View.GONE);
            sbtn_shou.setText("");
            sbtn_mai.setText("立即支付");
            sbtn_mai.setVisibility(View.VISIBLE);
        } else if (sign == 2) {
            status = 1;
            sbtn_mai.setVisibility(View.GONE);
            tvType.setText("待发货");
            iv_pic.setVisibility(View.VISIBLE);
            iv_pic.setImageResource(R.drawable.ic_order_send);
            sbtn_shou.setVisibility(View.GONE);
            sbtn_shou.setText("");
        } else if (sign == 3) {
            status = 2;
            sbtn_mai.setVisibility(View.GONE);
            cbAllSelect.setVisibility(View.VISIBLE);
            tvType.setText("待收货");
            sbtn_shou.setText("确认收货");
            iv_pic.setVisibility(View.VISIBLE);
            iv_pic.setImageResource(R.drawable.ic_order_send);
        } else if (sign == 4) {
            status = 3;
            sbtn_mai.setText("再次购买");
            sbtn_mai.setVisibility(View.INVISIBLE);
            // pj is only loaded for completed orders, since only that branch offers the review
            // button.
            pj=getIntent().getIntExtra("pj",0);
            tvType.setText("已完成");
            sbtn_shou.setText("填写评价");
        } else {
            status = 4;
            sbtn_mai.setText("再次购买");
            sbtn_mai.setVisibility(View.INVISIBLE);
            tvType.setText("待处理");
            sbtn_shou.setVisibility(View.GONE);
            sbtn_shou.setText("");
        }
        //加载数据
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        // The request needs the stored user id as a string, the order id and the state derived
        // above; the reply arrives later in getOrderDetails.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("oid", oid_);
        map.put("state", status);
        mPresenter.getOrderDetails(map);
    }

    /**
     * Fills oid_ and sign, which initView reads to pick the layout and build the request, so these
     * must be set before it runs.
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        oid_ = getIntent().getStringExtra("oid");
        sign = getIntent().getIntExtra("sign", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed activity no longer receives
        // payment events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle2(this, "订单详情");
    }

    /**
     * Stores the bean for the click handlers, fills the address, time and price views, builds the
     * product adapter and hides empty discount rows.
     */
    @Override
    public void getOrderDetails(Order_DetailsBean result) {
        currentDetail = result;
        tvName.setText(result.getUsername());
        tvPhone.setText(result.getTel());
        // Parts of the address are joined with no separator.
        tvAddress.setText(result.getProvince() + result.getCity() + result.getArea() + result.getAddress());

        orderDetailsBean = result;
        oid.setText(oid_);
        tvCreateTime.setText(result.getCreate_time());
        tvPayType.setText(result.getPay_type());
        tvUpdateTime.setText(result.getUpdate_time());
        //商品
        OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(result.getProduct(), sign, seletMap, onPhoneClick);
        orderDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_show_express) {
                // A new express dialog is built only when none exists or the last one is closed,
                // so repeated taps do not stack dialogs; it shows the tapped group's express type
                // and number.
                if (choiceWuliuDialog == null || !choiceWuliuDialog.isShowing()) {
                    choiceWuliuDialog = new ChoiceWuliuDialog(OrderDetailsActivity.this, ((Order_DetailsBean.OrderDetailProductBean) adapter.getData().get(position)).getExpress_type(),
                            ((Order_DetailsBean.OrderDetailProductBean) adapter.getData().get(position)).getExpress_no(), onPhoneClick);
                    choiceWuliuDialog.show();
                }
            }
        });
        rvProduct.setAdapter(orderDetailAdapter);
        tvPriceAll.setText(result.getPrice() + "元");
        // A coupon id of 0 hides the parent row, so its label disappears with the amount.
        if (result.getCoupon_id() == 0) {
            ((ViewGroup)tvCouponId.getParent()).setVisibility(View.GONE);
        } else {
            tvCouponId.setText("-" + result.getCoupon_money() + "元");
        }
        // A shop discount of zero or less hides its whole row the same way.
        if (result.getShop_coupon_money() <= 0) {
            ((ViewGroup)tvCouponMoney.getParent()).setVisibility(View.GONE);
        } else {
            tvCouponMoney.setText("-" + result.getShop_coupon_money() + "元");
        }
        // Writes the checkbox state for every or_pid in every group into seletMap, then refreshes
        // the adapter so item checkboxes follow.
        cbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全选
                for (int i=0;i<currentDetail.getProduct().size();i++){
                    for (int j=0;j<currentDetail.getProduct().get(i).getProduct_list().size();j++){
                        seletMap.put(currentDetail.getProduct().get(i).getProduct_list().get(j).getOr_pid(),cbAllSelect.isChecked());
                        orderDetailAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //退款中
        if (sign==5){
            // Refund codes: 1 means not applied, 2 means refunding, 3 means refunded, and any
            // other value means failed. With no products the label is set to an empty string, and
            // otherwise the last item of the last group decides it.
            String state = "";
            for (Order_DetailsBean.OrderDetailProductBean productBean : result.getProduct()) {
                List<Order_DetailsBean.OrderDetailProductItemBean> product_list = productBean.getProduct_list();
                for (int i = 0; i < product_list.size(); i++) {
                    Order_DetailsBean.OrderDetailProductItemBean productItemBean = product_list.get(i);
                    if (productItemBean.getRefund() == 1) {
                        state = "未申请退款";
                    } else if (productItemBean.getRefund() == 2) {
                        state = "退款中";
                    } else if (productItemBean.getRefund() == 3) {
                        state = "退款成功";
                    } else {
                        state = "退款失败";
                    }
                }
            }
            tvType.setText(state);
        }

    }


    /**
     * payV2 is run on a new thread, since this call waits for the payment to end; the result map
     * is handed back to the main thread through mHandler.
     */
    @Override
    public void alipayPaySuccess(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // SDK_PAY_FLAG is the only message code mHandler acts on.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEventUrl(MessageEventPay bean) {
        // 988 is the same value wechatPaySuccess writes to Constants.isWxWhich before sending the
        // request; the flag is reset to 0 here before the page closes.
        if (bean.getSginID() == 988) {
            ToastUtil.toastShortShow(getMe(), "支付成功");
            Constants.isWxWhich = 0;
            finish();
        }
    }


    /**
     * Copies the server's prepay fields into a PayReq; the timestamp is turned into a string
     * because PayReq holds it as text.
     */
    @Override
    public void wechatPaySuccess(WxBean wxBean) {
        Constants.isWxWhich = 988;
        PayReq req = new PayReq();
        req.appId = wxBean.getAppid();
        req.partnerId = wxBean.getPartnerid();
        req.prepayId = wxBean.getPrepayid();
        req.packageValue = wxBean.getPackageX();
        req.nonceStr = wxBean.getNoncestr();
        req.timeStamp = String.valueOf(wxBean.getTimestamp());
        req.sign = wxBean.getSign();
        api.sendReq(req);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    /**
     * Closing after a confirmed receipt also goes through the finish override below, so the caller
     * gets RESULT_OK.
     */
    @Override
    public void OrderConfirmSuccess(String s) {
        finish();
    }

    @Override
    public void OrderCancelSuccess(String result) {

    }

    @Override
    public void getOrderList(List<OrderListBean> result) {

    }

    /**
     * Stores the number first, because doSuccess only runs after the permission result and dials
     * whatever tel holds then.
     */
    private StringUtil.OnPhoneClick onPhoneClick = new StringUtil.OnPhoneClick() {
        @Override
        public void onClick(String phone) {
            tel = phone;
            PermissionGen.with(OrderDetailsActivity.this)
                    .addRequestCode(201)
                    .permissions(Manifest.permission.CALL_PHONE)
                    .request();
        }
    };

    /**
     * Kept in a field so the express click handler can tell whether a dialog is already on screen.
     */
    private ChoiceWuliuDialog choiceWuliuDialog;

    /**
     * Static helper that copies text to the clipboard and shows a long toast.
     */
    public static void CopyToClipboard(Context context, String text) {
        ClipData myClip = ClipData.newPlainText("text", text);
        ClipboardManager cbMgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cbMgr.setPrimaryClip(myClip);
        Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
    }

    /**
     * One handler for the pay/rebuy button, the receipt/review button and the chat icon, split by
     * view id and then by sign.
     */
    @OnClick({R.id.sbtn_mai, R.id.sbtn_shou, R.id.iv_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sbtn_mai:
                if (sign == 1) {
                    showBottomMenu(choosePay, R.id.sbtn_mai, String.valueOf(oid_));
                } else {
                    // The rebuy flow adds each item to the cart with its own request. tempCount is
                    // raised once per request before any reply arrives, and each onNext or onError
                    // lowers it. checkStartBuy opens the order page only when it reaches 0. For
                    // example, with 3 items it goes 1, 2, 3, then 2, 1, 0 as replies come in, and
                    // the third reply launches the page.
                    sbtn_mai.setEnabled(false);
                    // Totals and the cart list are reset on each rebuy so a second tap starts from
                    // empty.
                    totalCount = 0;
                    totalPrice = 0;
                    tempCount = 0;
                    shopCartBeans = new ArrayList<>();
                    for (Order_DetailsBean.OrderDetailProductBean orderDetailProductBean : currentDetail.getProduct()) {
                        for (Order_DetailsBean.OrderDetailProductItemBean productItemBean : orderDetailProductBean.getProduct_list()) {
                            tempCount++;
                            WeakHashMap<String, Object> map = new WeakHashMap<>();
                            map.put("pid", productItemBean.getPid());
                            map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                            // The stands field is sent as an empty JSON array, and the item's
                            // stands1 value is passed through unchanged.
                            map.put("stands", new Gson().toJson(new ArrayList<>()));
                            map.put("stands1", productItemBean.getStands1());
                            map.put("type", 1);
                            map.put("num", productItemBean.getNum());
                            MyLogUtil.e("加入購物車的參數：", map.toString());
                            HttpManager
                                    .api
                                    .addShopCart2(map)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BaseModel>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            tempCount--;
                                            ToastUtil.toastShortShow(getMe(), "网络连接失败");
                                            checkStartBuy();
                                        }

                                        @Override
                                        public void onNext(BaseModel baseModel) {
                                            tempCount--;
                                            if (baseModel.success()) {
                                                ShopCartBean model = new ShopCartBean();
                                                model.setId(baseModel.getId());
                                                // pid arrives as a string and is parsed to an int
                                                // here, so a non-numeric pid would throw inside
                                                // onNext.
                                                model.setPid(Integer.parseInt(productItemBean.getPid()));
                                                model.setNum(productItemBean.getNum());
                                                model.setName(productItemBean.getName());
                                                model.setThumb(productItemBean.getThumb());
                                                model.setPrice(productItemBean.getPrice() + "");
                                                model.setStands1(productItemBean.getStands1());
                                                model.setUid(SPUtil.getInt("uid"));
                                                model.setStands(new Gson().toJson(new ArrayList<>()));
                                                shopCartBeans.add(model);
                                                totalCount += productItemBean.getNum();
                                                // Each accepted item adds price times quantity, for
                                                // example price 12.5 with num 2 adds 25.0 to
                                                // totalPrice and 2 to totalCount.
                                                totalPrice += Double.parseDouble(productItemBean.getPrice() + "") * productItemBean.getNum();
                                                checkStartBuy();
                                            } else {
                                                ToastUtil.toastShortShow(getMe(), baseModel.Msg);
                                                checkStartBuy();
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            case R.id.sbtn_shou:
                // For completed orders this button opens the review page; for other variants it
                // confirms receipt.
                if (sign == 4) {
                    //填写评价
                    if (pj==1){
                        ToastUtil.toastShortShow(getMe(), "该商品已评价");

                    }else {
                        // Opens WebViewActivity with sign 13 and the order id.
                        Intent intent = new Intent(getMe(), WebViewActivity.class);
                        intent.putExtra("sign", 13);
                        intent.putExtra("oid", oid_);

                        OpenHelper.startActivity(getMe(), intent);
                    }
                } else {
                    // Joins the keys of all entries set to true with commas, for example {a:true,
                    // b:false, c:true} gives "a,c" in HashMap iteration order.
                    String orid = "";
                    for (Map.Entry<String, Boolean> entry : seletMap.entrySet()) {
                        String key = entry.getKey();
                        Boolean value = entry.getValue();
                        if (value) {
                            if (TextUtils.isEmpty(orid)) {
                                orid = key;
                            } else {
                                orid = orid + "," + key;
                            }
                        }
                    }
                    // Nothing selected, including an empty map, stops here with a toast and no
                    // request.
                    if (TextUtils.isEmpty(orid)) {
                        ToastUtil.toastShortShow(_getContext(), "请选择确认收货的商品");
                        return;
                    }
                    // Unlike the detail request, u_id is sent here as an int.
                    WeakHashMap<String, Object> map = new WeakHashMap<>();
                    map.put("u_id", SPUtil.getInt("uid"));
                    map.put("oid", oid_);
                    map.put("or_pid", orid);
                    mPresenter.OrderConfirm(map);
                }
                break;
            // The chat icon only shows a toast.
            case R.id.iv_chat:

                ToastUtil.toastShortShow(this, "跳转客服");
                break;
        }
    }

    /**
     * Count of rebuy cart requests still waiting for a reply.
     */
    private int tempCount = 0;

    /**
     * This does nothing while replies are still outstanding. shopCartBeans then holds only the
     * items the server accepted, and, unless empty, it is passed to ConfirmOrderActivity with
     * request code 101.
     */
    private void checkStartBuy() {
        // Also reached from onError, so failed items simply leave shopCartBeans smaller.
        if (tempCount > 0) return;
        sbtn_mai.setEnabled(true);
        if (shopCartBeans.isEmpty()) return;
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("productList", (Serializable) shopCartBeans);
        intent.putExtra("totalAmount", totalPrice);
        intent.putExtra("totalCount", totalCount);
        OpenHelper.startActivity(this, intent, 101);
    }

    /**
     * 支付选择
     */
    private void showBottomMenu(String[] data, int idRes, String oid) {

        // The menu index follows the order of choosePay: 0 starts the WeChat flow and 1 the Alipay
        // flow through the presenter, whose replies arrive in wechatPaySuccess or
        // alipayPaySuccess.
        BottomMenu.show(this, data, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                switch (idRes) {
                    case R.id.sbtn_mai:
                        switch (index) {
                            case 0:
                                //微信
                                mPresenter.wechatPay(oid);
                                break;
                            case 1:
                                //支付宝
                                mPresenter.alipayPay(oid);
                                break;
                        }
                        break;
                }

            }
        });

    }


    /**
     * Created with the activity, so its messages are handled on the thread that built the
     * activity, where the pay thread's result can update the UI.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    MyLogUtil.e("支付寶：", payResult.toString());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        ToastUtil.toastShortShow(OrderDetailsActivity.this, "支付成功");
                        finish();
                    } else {
                        // Status 6001 gives no toast, 6002 gives the network-failure toast, and
                        // any other non-9000 status the payment-failed toast; only 9000 closes the
                        // page.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // 不提示
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.toastShortShow(getMe(), "网络连接失败");

                        } else {
                            // 其他值判断为支付失败
                            ToastUtil.toastShortShow(getMe(), "支付失败");

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message code tying alipayPaySuccess to the case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;



    /**
     * Only forwards to the base class; the 101 result from ConfirmOrderActivity gets no handling
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String tel;

    /**
     * Runs for request code 201 once CALL_PHONE is granted and places the call straight to the
     * stored number.
     */
    @PermissionSuccess(requestCode = 201)
    public void doSuccess() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Every close, whether after payment, confirmed receipt or back navigation, returns RESULT_OK
     * to the opening activity.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
