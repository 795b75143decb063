/*
 * Drives the cart screen against a local backend. Each test seeds cart lines through the same API
 * call the product page uses, opens the cart, then taps rows, quantity buttons, the select-all box
 * and submit. It checks the displayed total, the server's cart and the checkout intent that was
 * started. The location saved in the @Before method feeds both the screen and cartLines, so both
 * see the same lines. Helpers that read rows call shops first, which lays the list out so its rows
 * exist as views.
 */
package com.dravivia.shunchef.ui.mall;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.mall.activity.ConfirmOrderActivity;
import com.dravivia.shunchef.ui.mall.activity.ShopCartActivity;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.ShopCardBeanWithName;
import com.dravivia.shunchef.ui.mall.bean.ShopCartBean;
import com.dravivia.shunchef.util.SPUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart: lines by shop for the saved location, quantities, selection and total, delete, check out. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {
  @Before
  public void logIn() {
    // Login has to come first because addToCart and cartLines go through the app's API as this
    // user.
    TestUi.loggedIn(Backend.start());
    SPUtil.saveObjectToShare("LOCATION", location("广东省"));
  }

  /**
   * Both the cart screen and cartLines read the location saved under "LOCATION", so it decides
   * which lines the server returns.
   */
  public static ShopAddressBean location(String province) {
    ShopAddressBean bean = new ShopAddressBean();
    bean.setProvince(province);
    bean.setCity("深圳市");
    bean.setArea("南山区");
    return bean;
  }

  /** Puts a product of the mall's seed in the cart as the product page does, with one spec value or none. */
  public static void addToCart(int pid, int num, String stand, String spec) {
    // With a spec, "stands" holds a one-element JSON array pairing the stand name with the chosen
    // value, and "stands1" holds the bare value. With a null spec they are "[]" and "". The call
    // blocks, and a failed reply fails the test right here.
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    map.put("pid", pid);
    map.put("num", num);
    map.put("stands", spec == null ? "[]" : "[{\"stand\":\"" + stand + "\",\"value\":{\"isSelect\":true,\"v\":\"" + spec + "\"}}]");
    map.put("stands1", spec == null ? "" : spec);
    assertTrue(HttpManager.api.addShopCart(map).toBlocking().first().success());
  }

  /** The cart lines as the cart screen gets them for the saved location. */
  static List<ShopCartBean> cartLines() {
    // Reads back the bean saved under "LOCATION"; the cast throws if something of another type was
    // saved there.
    ShopAddressBean at = (ShopAddressBean) SPUtil.getObjectFromShare("LOCATION");
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    map.put("province", at.getProvince());
    map.put("city", at.getCity());
    map.put("area", at.getArea());
    List<ShopCartBean> lines = new ArrayList<>();
    // The server groups lines by shop, and this flattens them in shop order, so get(0) is the
    // first shop's first line.
    for (ShopCardBeanWithName shop : HttpManager.api.getShopCartList(map).toBlocking().first().Data) {
      lines.addAll(shop.getProduct_list());
    }
    return lines;
  }

  /**
   * setup() takes the activity to resumed, but the list loads asynchronously. This waits until
   * either a row or the empty-cart text appears.
   */
  static ShopCartActivity open() {
    ShopCartActivity activity = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
    waitFor(() -> shops(activity).getAdapter().getItemCount() > 0 || findText(activity.getWindow().getDecorView(), "购物车为空~") != null);
    return activity;
  }

  static RecyclerView shops(Activity activity) {
    RecyclerView list = activity.findViewById(R.id.rv_shop_cart);
    // A RecyclerView only creates child rows during measure and layout. A pass 1080 wide and up to
    // 20000 tall makes the rows child views that findText can search.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, 20000);
    return list;
  }

  /** The cart row that shows this product name. */
  static View line(Activity activity, String name) {
    // Assumes the name's TextView sits directly in the row layout, so its parent is the row.
    return (View) findText(shops(activity), name).getParent();
  }

  static String total(Activity activity) {
    return ((TextView) activity.findViewById(R.id.tv_total_amount)).getText().toString();
  }

  @Test
  public void showsLinesByShopChangesQuantitiesDeletesAndChecksOut() {
    addToCart(501, 1, "尺寸", "32cm"); // 129.00 + 20.00, shop 1
    addToCart(505, 2, null, null); // 39.90, shop 2
    ShopCartActivity activity = open();
    assertEquals(2, shops(activity).getAdapter().getItemCount());
    assertNotNull(findText(shops(activity), "鲜味小铺"));
    assertNotNull(findText(line(activity, "不粘炒锅"), "现货"));
    assertNotNull(findText(line(activity, "不粘炒锅"), "￥149.00"));

    // Nothing starts out selected, so selecting the board alone gives 2 × 39.90 = 79.80.
    click(line(activity, "竹制砧板").findViewById(R.id.iv_product_select));
    assertEquals("￥79.80", total(activity));
    click(activity, R.id.cb_all_select);
    // Select-all adds the pan's 149.00: 79.80 + 149.00 = 228.80.
    assertEquals("￥228.80", total(activity));

    ViewGroup amount = line(activity, "不粘炒锅").findViewById(R.id.av_product);
    // Child 2 of the amount view is the increment button. The pan goes to 2, giving 2 × 149.00 +
    // 79.80 = 377.80, and the server copy follows asynchronously.
    click(amount.getChildAt(2));
    waitFor(() -> "￥377.80".equals(total(activity)));
    waitFor(() -> cartLines().get(0).getNum() == 2);

    click(line(activity, "竹制砧板").findViewById(R.id.btn_delete));
    // The total drops to 298.00 at once, while the server delete needs its own wait below.
    assertEquals("￥298.00", total(activity));
    waitFor(() -> cartLines().size() == 1);

    click(activity, R.id.tv_submit);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
    // Only the still-selected pan is passed on, with its raised quantity and the 298.00 total.
    List<?> products = (List<?>) next.getSerializableExtra("productList");
    assertEquals(1, products.size());
    assertEquals(2, ((ShopCartBean) products.get(0)).getNum());
    assertEquals(298.00, next.getDoubleExtra("totalAmount", 0), 0.001);
  }

  @Test
  public void refusesCheckoutWithoutSelectionOrStockAndShowsAnEmptyCart() {
    // Opened before anything is seeded, so the cart shows its empty text.
    ShopCartActivity empty = open();
    assertNotNull(findText(empty.getWindow().getDecorView(), "购物车为空~"));

    addToCart(509, 9, null, null); // only 8 in stock
    ShopCartActivity activity = open();
    assertNotNull(findText(line(activity, "破壁料理机"), "缺货"));
    // Nothing is selected yet, so submit stops at the selection check.
    click(activity, R.id.tv_submit);
    assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
    click(activity, R.id.cb_all_select);
    click(activity, R.id.tv_submit);
    assertEquals("部分商品库存不足，请重新选择", ShadowToast.getTextOfLatestToast());
    // Neither refusal starts ConfirmOrderActivity.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
