/*
 * Checks ConfirmOrderActivity against a fresh Backend with a logged-in user, a stored Guangdong
 * location and a default address set up before each test. open starts the screen with the cart
 * lines read through ShopCartActivityTest. It then waits until the total-price view carries a tag,
 * which marks a handled price preview; tests clear that tag to wait for the next one. Coupons are
 * chosen through the dialog helpers, orders are read back from the backend's Shop store, and
 * payment goes through PayWayDialog's buttons and a WXPayEntryActivity response.
 */
package com.dravivia.shunchef.ui.mall;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static com.dravivia.shunchef.ui.mall.ShopCartActivityTest.addToCart;
import static com.dravivia.shunchef.ui.mall.ShopCartActivityTest.cartLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.config.Constants;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Shop;
import com.dravivia.shunchef.ui.mall.activity.ConfirmOrderActivity;
import com.dravivia.shunchef.ui.mall.activity.PayResultActivity;
import com.dravivia.shunchef.ui.mall.activity.ShopAddressActivity;
import com.dravivia.shunchef.ui.my.activity.OrderCenterActivity;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.PayWayDialog;
import com.dravivia.shunchef.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Checkout: the preview for the default address, coupons, another address, placing the order and paying. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
  Backend backend;

  @Before
  public void logIn() {
    backend = Backend.start();
    TestUi.loggedIn(backend);
    SPUtil.saveObjectToShare("LOCATION", ShopCartActivityTest.location("广东省"));
    ShopAddressActivityTest.address("张三", 1);
  }

  /** The checkout for the whole cart, started as the cart starts it, once its first price shows. */
  public static ConfirmOrderActivity open() {
    // The amount and count extras are zero, yet the tests see real totals, so the shown prices
    // come from the backend's preview.
    Intent intent = new Intent().putExtra("productList", (Serializable) cartLines()).putExtra("totalAmount", 0.0).putExtra("totalCount", 0);
    ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
    // A null tag means no preview has been handled yet.
    waitFor(() -> activity.findViewById(R.id.tv_total_price).getTag() != null);
    return activity;
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Ticks the coupon rows at these positions in the open coupon dialog; answers its 完成. */
  static View tickCoupons(int rowsExpected, int... positions) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    RecyclerView rows = dialog.findViewById(R.id.rv_coupon);
    waitFor(() -> rows.getAdapter().getItemCount() == rowsExpected);
    // Laying the list out at 1080 by 5000 pixels binds every row, so
    // findViewHolderForAdapterPosition finds each one; without a layout it returns null.
    rows.measure(0, 0);
    rows.layout(0, 0, 1080, 5000);
    for (int position : positions) {
      // Position 0 is the 不使用 row in these tests, so real coupons start at 1.
      click(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_coupon));
    }
    // The 完成 view is returned unclicked so a caller can choose when to press it.
    return dialog.findViewById(R.id.iv_coupon_finish);
  }

  /** Ticks the coupon rows at these positions in the open coupon dialog, then 完成. */
  public static void chooseCoupons(int rowsExpected, int... positions) {
    click(tickCoupons(rowsExpected, positions));
  }

  public static PayWayDialog placeOrder(ConfirmOrderActivity activity) {
    // The order is created by an asynchronous request, so the test polls until the payment dialog
    // is the latest dialog.
    click(activity, R.id.tv_submit_order);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayWayDialog);
    return (PayWayDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void previewsForTheDefaultAddressAndRepricesWithCouponsAndAnotherAddress() {
    addToCart(501, 1, "尺寸", "28cm"); // 129.00, shop 1 ships free from 99
    addToCart(506, 1, "规格", "500ml"); // 19.90, shop 2: fare 8 under 59
    ConfirmOrderActivity activity = open();
    assertEquals("张三", text(activity, R.id.tv_name));
    // 129.00 + 19.90 + 8 fare = 156.90.
    assertEquals("¥156.90", text(activity, R.id.tv_total_price));
    assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_product)).getAdapter().getItemCount());

    click(activity, R.id.layout_btn_yhj);
    chooseCoupons(2, 1); // 不使用, 满50减10
    // The 10-off coupon brings 156.90 down to 146.90, and 10.0 shows as the coupon amount.
    waitFor(() -> "¥146.90".equals(text(activity, R.id.tv_total_price)));
    assertEquals("10.0", text(activity, R.id.tv_coupon));

    click(activity, R.id.layout_btn_xjj);
    chooseCoupons(3, 1, 2); // 不使用, 现金券5元 twice
    // Two 5-unit cash coupons take off another 10: 146.90 - 10 = 136.90.
    waitFor(() -> "¥136.90".equals(text(activity, R.id.tv_total_price)));

    // A second, non-default address is created for the picker to offer.
    ShopAddressActivityTest.address("李四", 0);
    click(activity, R.id.rl_default_address);
    Intent pick = shadowOf(activity).getNextStartedActivity();
    // The address picker is requested with sign 3; it is then built directly in that mode, and its
    // row 1 is chosen.
    assertEquals(3, pick.getIntExtra("sign", 0));
    ShopAddressActivity picker = ShopAddressActivityTest.open(3);
    click(ShopAddressActivityTest.row(picker, 1));
    // Clearing the tag lets the next wait detect the reprice for the picked address.
    activity.findViewById(R.id.tv_total_price).setTag(null);
    // Hands the picker's result back to checkout as that activity's reply.
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    waitFor(() -> activity.findViewById(R.id.tv_total_price).getTag() != null);
    assertEquals("李四", text(activity, R.id.tv_name));
    // The other address leaves the total at 136.90.
    assertEquals("¥136.90", text(activity, R.id.tv_total_price));
  }

  @Test
  public void placesTheOrderWithMessagesAndEveryPayWayLeavesItUnpaid() {
    addToCart(505, 1, null, null);
    ConfirmOrderActivity activity = open();
    RecyclerView shops = activity.findViewById(R.id.rv_product);
    shops.measure(0, 0);
    // Same layout step as in tickCoupons, so the shop row's view holder exists.
    shops.layout(0, 0, 1080, 5000);
    ((EditText) shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_leave_a_message)).setText("不要葱");
    PayWayDialog pay = placeOrder(activity);
    List<Map<String, Object>> orders = Shop.of(backend).orders;
    Map<String, Object> order = orders.get(orders.size() - 1);
    // The message is sent in the order's words field as JSON keyed by shop id 2.
    assertEquals("{\"2\":\"不要葱\"}", order.get("words"));
    assertEquals("47.90", order.get("price"));
    // Placing the order empties the cart.
    assertTrue(cartLines().isEmpty());

    // The first pay way only shows a not-yet-available message and leaves the order open.
    click(pay.findViewById(R.id.pay_way_0));
    // utilcode's ToastUtils shows its text in a view of its own
    waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
        && findText(ShadowToast.getLatestToast().getView(), "功能暂未开通，敬请期待") != null);
    click(pay.findViewById(R.id.pay_way_1)); // WeChat: the served SDK finds no WeChat app
    // The test waits until Constants.isWxWhich reads 999 after this tap; checkout must stay open.
    waitFor(() -> Constants.isWxWhich == 999);
    assertFalse(activity.isFinishing());
    click(pay.findViewById(R.id.pay_way_2)); // Alipay: the billing stand-in answers unpaid
    waitFor(activity::isFinishing);
    // An unpaid answer closes checkout without starting any screen, and the order's state stays 0.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals(0, order.get("state"));
  }

  @Test
  public void submittingBeforeTheRepriceIsHandledOffersPaymentAtTheNewPrice() {
    addToCart(501, 1, "尺寸", "28cm"); // 129.00, ships free
    ConfirmOrderActivity activity = open();
    click(activity, R.id.layout_btn_yhj);
    View finish = tickCoupons(2, 1); // 满50减10
    // Requests run on the tapping thread: submit goes after the reprice is answered, before its reply is handled.
    RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
    try {
      finish.performClick();
      activity.findViewById(R.id.tv_submit_order).performClick();
    } finally {
      // Cleared in finally so the immediate scheduler never leaks into later requests or tests.
      RxJavaHooks.setOnIOScheduler(null);
    }
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayWayDialog);
    // 129.00 with the 10-off coupon is 119.00; the dialog must appear with that price shown.
    assertEquals("¥119.00", text(activity, R.id.tv_total_price));
  }

  @Test
  public void aPaidAnswerOpensThePayResult() {
    addToCart(505, 1, null, null);
    ConfirmOrderActivity activity = open();
    PayWayDialog pay = placeOrder(activity);
    click(pay.findViewById(R.id.pay_way_1));
    waitFor(() -> Constants.isWxWhich == 999);
    PayResp paid = new PayResp();
    paid.errCode = PayResp.ErrCode.ERR_OK;
    // Delivers a successful payment response through the pay entry activity, after which checkout
    // must start PayResultActivity.
    Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
    List<Map<String, Object>> orders = Shop.of(backend).orders;
    // The latest order's id is the number the result screen must show.
    Object id = orders.get(orders.size() - 1).get("id");
    PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
    waitFor(() -> ("订单编号：" + id).equals(text(result, R.id.tv_order_number)));
    // Only the label and the first digits of the creation time are checked.
    assertTrue(text(result, R.id.tv_create_time).startsWith("下单时间:20"));
    // The order button opens the order center and finishes the result screen.
    click(result, R.id.tv_btn_order);
    assertEquals(OrderCenterActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    assertTrue(result.isFinishing());
  }
}
