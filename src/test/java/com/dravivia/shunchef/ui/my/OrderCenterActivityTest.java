/*
 * Drives the order screens under Robolectric against a backend started before each test. Each test
 * fills the cart and places an order through the checkout screen, then reaches the state it needs
 * by editing the shop's order map (state, refund flag) or calling Shop.ship, and only then opens
 * the order center or order details. Helpers find a tab's page through the ViewPager's adapter,
 * wait for its refresh to end and collect the listed order ids, so assertions compare the shop
 * map's ids with what the list shows. Some steps call the app's HTTP API directly with blocking
 * calls, to confirm receipt or to read the replies for state changes the order's state forbids.
 * The tests rely on the map returned by place being the one the backend serves from, since later
 * puts on it change what the screens load.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.toastShown;
import static com.dravivia.shunchef.TestUi.waitFor;
import static com.dravivia.shunchef.ui.mall.ShopCartActivityTest.addToCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.config.Constants;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Shop;
import com.dravivia.shunchef.ui.home.adapter.PagerAdapter;
import com.dravivia.shunchef.ui.mall.ConfirmOrderActivityTest;
import com.dravivia.shunchef.ui.mall.ShopAddressActivityTest;
import com.dravivia.shunchef.ui.mall.ShopCartActivityTest;
import com.dravivia.shunchef.ui.mall.activity.ConfirmOrderActivity;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.my.activity.OrderCenterActivity;
import com.dravivia.shunchef.ui.my.activity.OrderDetailsActivity;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.ChoiceWuliuDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * My orders: the tabs by state, paying or cancelling an unpaid order, details, receipt, tracking, review, refund
 * and buying again. Orders are placed through the real checkout; nothing pays them (the WeChat SDK finds no app,
 * the Alipay stand-in answers unpaid), so a test that needs a paid order marks it paid in the shop's state, and
 * the seller's shipping, which the app has no screen for, is {@code Shop.ship}.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterActivityTest {
  /**
   * A fresh backend for each test; Shop.of(backend) gives the order and coupon lists that the
   * tests read and edit.
   */
  Backend backend;

  @Before
  public void logIn() {
    backend = Backend.start();
    TestUi.loggedIn(backend);
    // Saves a location in the same province as the address below; the details test expects the
    // full address to start with that province.
    SPUtil.saveObjectToShare("LOCATION", ShopCartActivityTest.location("广东省"));
    // Gives the user a shipping address, so the checkout screen has one to submit with.
    ShopAddressActivityTest.address("张三", 1);
  }

  /** Checks the cart out through the checkout screen (unpaid), first taking the order coupon if asked; answers the order kept. */
  Map<String, Object> place(boolean coupon) {
    // Opens checkout on whatever the test put in the cart just before.
    ConfirmOrderActivity checkout = ConfirmOrderActivityTest.open();
    if (coupon) {
      click(checkout, R.id.layout_btn_yhj);
      ConfirmOrderActivityTest.chooseCoupons(2, 1); // 不使用, 满50减10
      // Waits until the coupon line shows a 10.0 discount, so the order is submitted only after
      // the coupon has been applied.
      waitFor(() -> "10.0".equals(text(checkout.findViewById(R.id.tv_coupon))));
    }
    List<Map<String, Object>> orders = Shop.of(backend).orders;
    // Counts orders before submitting. The wait ends once one more order exists, and the last one
    // in the list is returned as the new order.
    int before = orders.size();
    row(checkout.findViewById(R.id.rv_product), 0);
    click(checkout, R.id.tv_submit_order);
    waitFor(() -> orders.size() > before);
    return orders.get(orders.size() - 1);
  }

  /** Places an order, marks it paid (no billing stand-in pays) and has the seller ship it. */
  Map<String, Object> shipped() {
    Map<String, Object> order = place(false);
    // Puts state 1 straight on the shop's map before shipping; the listing test shows that state
    // under tab 1 as awaiting shipment.
    order.put("state", 1);
    Shop.of(backend).ship(order);
    return order;
  }

  /**
   * Casts to TextView, so any other kind of view throws ClassCastException.
   */
  static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  static OrderCenterActivity center(int sign) {
    // Runs the order center through setup with the sign extra; the first test shows that sign 2
    // opens it on tab 4.
    return Robolectric.buildActivity(OrderCenterActivity.class, new Intent().putExtra("sign", sign)).setup().get();
  }

  static View page(OrderCenterActivity center, int tab) {
    // Gets a tab's page view from the adapter's getItem for that position.
    return ((PagerAdapter) ((ViewPager) center.findViewById(R.id.vp_order)).getAdapter()).getItem(tab).getView();
  }

  /** The order ids a tab lists once its load has answered. */
  static List<String> listed(OrderCenterActivity center, int tab) {
    View page = page(center, tab);
    // The SmartRefreshLayout stops refreshing once the tab's load has answered; reading the
    // adapter before that could give a list not yet filled.
    waitFor(() -> !((SmartRefreshLayout) page.findViewById(R.id.refresh_order)).isRefreshing());
    List<String> ids = new ArrayList<>();
    // Each adapter item is an OrderListBean whose id is the same string as the id in the shop's
    // map, which is what the tests compare against.
    for (Object order : ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv_order)).getAdapter()).getData()) {
      ids.add(((OrderListBean) order).getId());
    }
    return ids;
  }

  static View firstRow(OrderCenterActivity center, int tab) {
    return row(page(center, tab).findViewById(R.id.rv_order), 0);
  }

  /** Order details started as the list starts them, once they show. */
  static OrderDetailsActivity details(Object oid, int sign) {
    // Turns the id into a string, because callers pass either the map's id object or an id string
    // read from an intent.
    Intent intent = new Intent().putExtra("oid", String.valueOf(oid)).putExtra("sign", sign);
    OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
    // tv_name only gets text after the details load has answered.
    waitFor(() -> text(activity.findViewById(R.id.tv_name)).length() > 0);
    return activity;
  }

  /** A product row of the details: the shop's position, then the line's. */
  static View product(OrderDetailsActivity activity, int shop, int line) {
    // The outer list has one row per shop, and each shop row holds its own list of product lines.
    return row(row(activity.findViewById(R.id.rv_product), shop).findViewById(R.id.rv_product_item), line);
  }

  /**
   * Confirms receipt of every product line of an order through the API. It blocks on the first
   * reply and fails the test unless that reply is a success; the line ids come from orPids, joined
   * with commas.
   */
  static void confirmAll(Object oid) {
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    map.put("u_id", SPUtil.getInt("uid"));
    map.put("oid", oid);
    map.put("or_pid", String.join(",", orPids(oid)));
    assertTrue(HttpManager.api.OrderConfirm(map).toBlocking().first().success());
  }

  static List<String> orPids(Object oid) {
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    map.put("oid", oid);
    List<String> ids = new ArrayList<>();
    // Walks each shop group and then each product line of the order info, keeping every or_pid in
    // that order.
    HttpManager.api.getOrderInfo(map).toBlocking().first().Data.getProduct().forEach(s -> s.getProduct_list().forEach(l -> ids.add(l.getOr_pid())));
    return ids;
  }

  @Test
  public void listsOrdersByStateAndSign2OpensTheRefundTab() {
    addToCart(505, 1, null, null);
    Map<String, Object> unpaid = place(false);
    addToCart(505, 1, null, null);
    Map<String, Object> paid = place(false);
    paid.put("state", 1); // as if paid

    OrderCenterActivity center = center(1);
    // Tab 0 lists unpaid orders and tab 1 paid orders waiting to ship. The receipt test shows that
    // tabs 2 and 3 hold shipped and completed orders, so both are empty here.
    assertEquals(Collections.singletonList(unpaid.get("id")), listed(center, 0));
    assertEquals(Collections.singletonList(paid.get("id")), listed(center, 1));
    assertEquals("待发货", text(firstRow(center, 1).findViewById(R.id.tv_type)));
    assertTrue(listed(center, 2).isEmpty());
    assertTrue(listed(center, 3).isEmpty());

    // a refund is asked for on the H5 after-sales page, which can't be had here: its effect, in the shop's state
    ((List<Map<String, Object>>) ((Map<?, ?>) ((List<?>) paid.get("product")).get(0)).get("product_list")).get(0).put("refund", 2);
    // The line above sets refund to 2 on the first product line of the order's first shop group,
    // the path the served order map uses.
    OrderCenterActivity afterSales = center(2);
    // A center opened with sign 2 starts on tab 4, the refund tab, which then lists the order with
    // the refund status text.
    assertEquals(4, ((ViewPager) afterSales.findViewById(R.id.vp_order)).getCurrentItem());
    assertEquals(Collections.singletonList(paid.get("id")), listed(afterSales, 4));
    assertEquals("退款中", text(firstRow(afterSales, 4).findViewById(R.id.tv_type)));
  }

  @Test
  public void paysOrCancelsAnUnpaidOrderAndCancellingGivesTheCouponBack() {
    addToCart(501, 1, "尺寸", "28cm");
    Map<String, Object> order = place(true);
    Map<String, Object> coupon = null;
    // Finds the coupon by name. The loop keeps the last match, and if no coupon matches it stays
    // null and the next line throws.
    for (Map<String, Object> c : Shop.of(backend).coupons) {
      coupon = "满50减10".equals(c.get("name")) ? c : coupon;
    }
    // Taking the coupon with the order drops its num to 0. Cancelling the order has to bring it
    // back to 1, as the end of the test checks.
    assertEquals("0", coupon.get("num"));
    OrderCenterActivity center = center(1);
    assertEquals(Collections.singletonList(order.get("id")), listed(center, 0));
    View row = firstRow(center, 0);
    // 119.00 is the line price of 129.00, shown in the details test, less the 10 off.
    assertEquals("119.00", text(row.findViewById(R.id.tv_tv_price_num)));

    click(row.findViewById(R.id.btn_fukuan));
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 微信: the served SDK finds no WeChat app
    // The first payment choice only sets Constants.isWxWhich to 124, so the test waits on that
    // value.
    waitFor(() -> Constants.isWxWhich == 124);
    click(row.findViewById(R.id.btn_fukuan));
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 支付宝: the stand-in answers unpaid
    // The second choice shows a ProgressDialog. Once it hides, the payment reply has come back,
    // yet the order is still in state 0 and no success toast was shown.
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(loading instanceof ProgressDialog);
    waitFor(() -> !loading.isShowing());
    assertEquals(0, order.get("state"));
    assertFalse(toastShown("付款成功"));

    click(row.findViewById(R.id.btn_qx));
    // Confirming the cancel dialog removes the order from the shop's list and empties tab 0.
    click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    waitFor(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) page(center, 0).findViewById(R.id.rv_order)).getAdapter()).getData().isEmpty());
    assertFalse(Shop.of(backend).orders.contains(order));
    assertEquals("1", coupon.get("num"));
  }

  @Test
  public void refreshingWhenNoOrderIsLeftUnpaidEmptiesTheTab() {
    addToCart(505, 1, null, null);
    Map<String, Object> order = place(false);
    OrderCenterActivity center = center(1);
    assertEquals(Collections.singletonList(order.get("id")), listed(center, 0));
    assertTrue(HttpManager.api.OrderCancel((String) order.get("id")).toBlocking().first().success()); // cancelled elsewhere
    ((SmartRefreshLayout) page(center, 0).findViewById(R.id.refresh_order)).autoRefresh();
    waitFor(() -> listed(center, 0).isEmpty());
  }

  @Test
  public void showsTheDetailsAndAProductOpensItsPage() {
    addToCart(501, 1, "尺寸", "28cm");
    Map<String, Object> order = place(true);
    OrderCenterActivity center = center(1);
    listed(center, 0);
    click(firstRow(center, 0));
    Intent opened = shadowOf(center).getNextStartedActivity();
    // Tapping a row in tab 0 starts details with sign 1; the helper then builds details itself
    // from the intent's oid.
    assertEquals(1, opened.getIntExtra("sign", 0));
    OrderDetailsActivity details = details(opened.getStringExtra("oid"), 1);
    assertEquals("广东省深圳市南山区张三路1号", text(details.findViewById(R.id.tv_address)));
    assertEquals(order.get("id"), text(details.findViewById(R.id.oid)));
    assertEquals(order.get("create_time"), text(details.findViewById(R.id.tv_create_time)));
    assertEquals("未支付", text(details.findViewById(R.id.tv_pay_type)));
    // The coupon shows as a negative 10.0. The separate coupon-money row is hidden through the
    // parent of tv_coupon_money, not through that view itself.
    assertEquals("-10.0元", text(details.findViewById(R.id.tv_coupon_id)));
    assertEquals(View.GONE, ((View) details.findViewById(R.id.tv_coupon_money).getParent()).getVisibility());
    assertEquals("119.00元", text(details.findViewById(R.id.tv_price_all)));
    View line = product(details, 0, 0);
    // findText looks for the shop label anywhere inside the first shop row.
    assertTrue(findText(row(details.findViewById(R.id.rv_product), 0), "顺厨自营") != null);
    assertEquals("¥129.00", text(line.findViewById(R.id.tv_price)));
    click(line);
    Intent page = shadowOf(details).getNextStartedActivity();
    assertEquals(ProductDetailsActivity.class.getName(), page.getComponent().getClassName());
    // A product line opens ProductDetailsActivity with the product id as an int extra.
    assertEquals(501, page.getIntExtra("id", 0));
  }

  @Test
  public void confirmsReceiptShopByShopThenTheOrderIsComplete() {
    addToCart(501, 1, "尺寸", "28cm");
    addToCart(505, 1, null, null);
    // Products 501 and 505 fall into separate shop groups. Confirming only the first group leaves
    // the order in state 2; selecting all afterwards moves it to 3.
    Map<String, Object> order = shipped();
    OrderCenterActivity center = center(1);
    assertEquals(Collections.singletonList(order.get("id")), listed(center, 2));
    click(firstRow(center, 2));
    Intent opened = shadowOf(center).getNextStartedActivity();
    // Rows in tab 2 open details with sign 3, the view that has the confirm-receipt button.
    assertEquals(3, opened.getIntExtra("sign", 0));

    OrderDetailsActivity details = details(order.get("id"), 3);
    click(details, R.id.sbtn_shou);
    // With no product checked, submitting only shows a toast and sends nothing.
    assertTrue(toastShown("请选择确认收货的商品"));
    click(row(details.findViewById(R.id.rv_product), 0).findViewById(R.id.cb_shop_name)); // 顺厨自营 only
    click(details, R.id.sbtn_shou);
    // Details finish themselves once the confirm request has answered.
    waitFor(details::isFinishing);
    assertEquals(2, order.get("state"));

    OrderDetailsActivity again = details(order.get("id"), 3);
    click(again, R.id.cb_all_select);
    click(again, R.id.sbtn_shou);
    waitFor(again::isFinishing);
    assertEquals(3, order.get("state"));
    OrderCenterActivity after = center(1);
    // A completed order leaves tab 2 and is listed under tab 3.
    assertTrue(listed(after, 2).isEmpty());
    assertEquals(Collections.singletonList(order.get("id")), listed(after, 3));
  }

  @Test
  public void tracksTheShipmentCopiesItsNumberAndDialsTheCourier() {
    addToCart(505, 1, null, null);
    Map<String, Object> order = shipped();
    OrderDetailsActivity details = details(order.get("id"), 3);
    click(product(details, 0, 0).findViewById(R.id.tv_show_express));
    // The express link on a product line opens a ChoiceWuliuDialog, which loads its tracking steps
    // asynchronously; two exist for a freshly shipped order.
    ChoiceWuliuDialog dialog = (ChoiceWuliuDialog) ShadowDialog.getLatestDialog();
    RecyclerView steps = dialog.findViewById(R.id.recyclerView);
    waitFor(() -> steps.getAdapter().getItemCount() == 2);
    assertEquals("配送方式：中通快递", text(dialog.findViewById(R.id.tv_name)));
    // The tracking number is ZT followed by the order id, the same number the last test queries.
    assertEquals("物流单号：ZT" + order.get("id"), text(dialog.findViewById(R.id.tv_num)));

    click(dialog.findViewById(R.id.iv_copy));
    ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    // Tapping the copy icon puts the bare tracking number on the clipboard and shows a toast.
    assertEquals("ZT" + order.get("id"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertTrue(toastShown("复制成功"));

    // Row 0 is the newest step. Its description carries the courier's number as a ClickableSpan.
    TextView newest = row(steps, 0).findViewById(R.id.tv_des);
    assertEquals("快件派送中，快递员电话13787654321", text(newest));
    // CALL_PHONE is granted first; the span's onClick then starts an ACTION_CALL intent with a
    // tel: URI for that number.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    ((Spanned) newest.getText()).getSpans(0, newest.length(), ClickableSpan.class)[0].onClick(newest);
    Intent call = shadowOf(details).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel:13787654321", call.getDataString());
  }

  @Test
  public void opensTheRefundAndReviewPagesWithTheOrderAndProduct() {
    addToCart(505, 1, null, null);
    Map<String, Object> order = place(false);
    order.put("state", 1); // as if paid
    // Details with sign 2 show the to-ship view, where each product line has a refund link.
    OrderDetailsActivity toShip = details(order.get("id"), 2);
    click(product(toShip, 0, 0).findViewById(R.id.tv_refund));
    Intent refund = shadowOf(toShip).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), refund.getComponent().getClassName());
    // The refund link opens WebViewActivity with sign 14 and the order and product ids as string
    // extras. The review button further down uses sign 13.
    assertEquals(14, refund.getIntExtra("sign", 0));
    assertEquals(order.get("id"), refund.getStringExtra("oid"));
    assertEquals("505", refund.getStringExtra("pid"));

    Shop.of(backend).ship(order);
    // Receipt is confirmed through the API, so details opened with sign 4 show the completed
    // order, whose main button reads 填写评价 and opens the review page.
    confirmAll(order.get("id"));
    OrderDetailsActivity done = details(order.get("id"), 4);
    assertEquals("填写评价", text(done.findViewById(R.id.sbtn_shou)));
    click(done, R.id.sbtn_shou);
    Intent review = shadowOf(done).getNextStartedActivity();
    assertEquals(13, review.getIntExtra("sign", 0));
    assertEquals(order.get("id"), review.getStringExtra("oid"));
  }

  @Test
  public void buysAgainWithTheSameSpecs() {
    addToCart(501, 2, "尺寸", "32cm"); // 149.00 each
    Map<String, Object> order = shipped();
    confirmAll(order.get("id"));
    OrderDetailsActivity done = details(order.get("id"), 4);
    // the code keeps 再次购买 invisible in every state; its handler runs as a tap on it would run it
    click(done, R.id.sbtn_mai);
    // The checkout intent is started asynchronously after the tap, so the test waits until one is
    // queued.
    waitFor(() -> shadowOf(done).peekNextStartedActivity() != null);
    Intent next = shadowOf(done).getNextStartedActivity();
    assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
    ConfirmOrderActivity checkout = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
    // tv_total_price gets a tag once checkout has priced its lines. 298.00 is 2 × 149.00, so the
    // quantity and the 32cm spec were both carried over.
    waitFor(() -> checkout.findViewById(R.id.tv_total_price).getTag() != null);
    assertEquals("¥298.00", text(checkout.findViewById(R.id.tv_total_price)));
  }

  @Test
  public void theStandInRefusesWhatAnOrdersStateForbids() {
    addToCart(505, 1, null, null);
    Map<String, Object> order = place(false);
    String oid = (String) order.get("id");
    WeakHashMap<String, Object> confirm = new WeakHashMap<>();
    confirm.put("oid", oid);
    confirm.put("or_pid", orPids(oid).get(0));
    // Confirming receipt of an unpaid order is refused with a message; the request carries only
    // the order and the first line id.
    assertEquals("订单不是待收货状态", HttpManager.api.OrderConfirm(confirm).toBlocking().first().Msg);
    order.put("state", 1); // as if paid
    // After the order is marked paid, cancelling is refused and the order stays in the shop's
    // list.
    BaseModel<String> cancel = HttpManager.api.OrderCancel(oid).toBlocking().first();
    assertEquals("订单不存在或已支付", cancel.Msg);
    assertTrue(Shop.of(backend).orders.contains(order));
    WeakHashMap<String, String> query = new WeakHashMap<>();
    query.put("express_no", "ZT" + oid);
    query.put("express_type", "中通快递");
    assertFalse(HttpManager.api.getExpressList(query).toBlocking().first().success()); // not shipped yet
    Shop.of(backend).ship(order);
    List<String> trace = new ArrayList<>();
    HttpManager.api.getExpressList(query).toBlocking().first().Data.forEach(step -> trace.add(step.getStatus()));
    assertEquals(Arrays.asList("运输中", "已发货"), trace); // newest first
  }
}
