/*
 * Robolectric tests of ProductDetailsActivity against a Backend started before each test. location
 * writes a ShopAddressBean under the LOCATION key before a page is opened, and the page shows that
 * area as its delivery address and gives its stock there. open builds the page for a product id
 * and waits until its name and stock text have loaded. spec finds one value in an option list of
 * the spec dialog. The tests cover prices and stock per area, guest and seller views, favourites,
 * share, reviews, adding to the cart and buying now.
 */
package com.dravivia.shunchef.ui.mall;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.tap;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.find.activity.ImageScanActivity;
import com.dravivia.shunchef.ui.mall.activity.ConfirmOrderActivity;
import com.dravivia.shunchef.ui.mall.activity.ProductAssessListActivity;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.ShopCartBean;
import com.dravivia.shunchef.util.SPUtil;
import com.youth.banner.Banner;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/** A product's page: prices, points, reviews, pictures and recommendations; stock for the area; favourite; share; cart and buy now; all reviews. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {
  /**
   * Kept so that tests can change accounts, such as clearing the current user or giving a user a
   * role.
   */
  Backend backend;

  @Before
  public void start() {
    backend = Backend.start();
  }

  /**
   * Must be called before open; a test that changes the area afterwards reopens the product to see
   * the effect.
   */
  static void location(String province, String city, String area) {
    ShopAddressBean where = new ShopAddressBean();
    where.setProvince(province);
    where.setCity(city);
    where.setArea(area);
    SPUtil.saveObjectToShare("LOCATION", where);
  }

  static ProductDetailsActivity open(int id) {
    ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
    // Both the name and the stock text must be non-empty, so callers can assert either one
    // straight away.
    waitFor(() -> text(a, R.id.tv_product_name).length() > 0 && text(a, R.id.tv_product_num).length() > 0);
    return a;
  }

  /** The value of a spec row of the dialog, the row laid out first. */
  static View spec(Dialog specs, int row, String value) {
    RecyclerView values = specs.findViewById(row);
    // Called only to lay the list out so that findText can reach its value views; the returned row
    // is discarded.
    TestUi.row(values, 0);
    return findText(values, value);
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void showsTheProductAndItsStockForTheArea() {
    // Set before open, so the address line and the stock text both refer to this area.
    location("广东省", "深圳市", "南山区");
    ProductDetailsActivity a = open(501);
    assertEquals("不粘炒锅", text(a, R.id.tv_product_name));
    assertEquals("¥129.00", text(a, R.id.tv_price));
    assertEquals("¥169.00", text(a, R.id.tv_old_price));
    // The points equal the price in whole yuan: ¥129.00 earns 129 points.
    assertEquals("购买获得129积分", text(a, R.id.tv_buy_integral));
    assertEquals("用户评价(3)", text(a, R.id.tv_product_comment_count));
    assertEquals("小厨娘", text(a, R.id.tv_assess_user_name));
    assertEquals("现货", text(a, R.id.tv_product_num));
    assertEquals("广东省 深圳市 南山区", text(a, R.id.tv_address));
    assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_details)).getAdapter().getItemCount());
    assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
    assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_recommend_w)).getAdapter().getItemCount());

    ViewPager pictures = (ViewPager) ((Banner) a.findViewById(R.id.product_banner)).getChildAt(0);
    // Measured square at 1080 by 1080 so the picture pages have a size before the first one is
    // clicked.
    pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
    click(pictures.getChildAt(0));
    Intent scan = shadowOf(a).getNextStartedActivity();
    assertEquals(ImageScanActivity.class.getName(), scan.getComponent().getClassName());
    // All three picture URLs are passed to the viewer, not only the clicked one.
    assertEquals(3, scan.getStringArrayListExtra("imgUrlList").size());

    TestUi.resetFastClickGuard();
    click(a, R.id.ll_address);
    RecyclerView regions = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
    // Picking this area updates the open page in place, with no reopen.
    for (String name : new String[] {"新疆维吾尔自治区", "乌鲁木齐市", "天山区"}) {
      waitFor(() -> findText(regions, name) != null);
      tap(findText(regions, name));
    }
    waitFor(() -> "无法送达".equals(text(a, R.id.tv_product_num)));
    TestUi.resetFastClickGuard();
    // The area picked in the dialog stays saved, so a freshly opened product 502 also reads 无法送达.
    assertEquals("无法送达", text(open(502), R.id.tv_product_num));
    location("北京市", "北京市", "朝阳区");
    // With the Beijing area saved, products 503 and 507 give two other stock texts.
    assertEquals("缺货", text(open(503), R.id.tv_product_num));
    assertEquals("预订", text(open(507), R.id.tv_product_num));
  }

  @Test
  public void aGuestOpensAProductWithNoLoginToast() {
    backend.accounts.current = null; // no one has logged in
    ProductDetailsActivity a = open(501);
    // The wait ends on either a hidden cart count or the login toast, so a toast that appears is
    // caught and then fails the assertion below.
    waitFor(() -> a.findViewById(R.id.tv_shop_cart_count).getVisibility() == View.GONE || TestUi.toastShown("请先登录"));
    assertFalse(TestUi.toastShown("请先登录"));
  }

  @Test
  public void aSellerSeesSupplyPriceAndProfit() {
    Accounts.User seller = backend.accounts.create(TestUi.freshPhone(), "secret1");
    // The role is set before logging in, so the page loads with the seller view.
    seller.role = 2;
    TestUi.logIn(seller.mobile, "secret1");
    ProductDetailsActivity a = open(501);
    // Profit is the price minus the supply price: 129.00 − 99.00 = 30.00.
    assertEquals("供货价：¥99.00  毛利润：¥30.00", text(a, R.id.tv_info));
    assertEquals(View.GONE, a.findViewById(R.id.tv_old_price).getVisibility());
  }

  @Test
  public void favouritesSharesAndReadsAllReviews() {
    TestUi.loggedIn(backend);
    ProductDetailsActivity a = open(504);
    assertEquals("收藏", text(a, R.id.tv_collect));
    click(a, R.id.rl_collect);
    waitFor(() -> "已收藏".equals(text(a, R.id.tv_collect)));
    // Reopening the product shows that the backend stores the favourite, not only the button text.
    assertEquals("已收藏", text(open(504), R.id.tv_collect));
    click(a, R.id.rl_collect);
    waitFor(() -> "收藏".equals(text(a, R.id.tv_collect)));
    assertEquals("收藏", text(open(504), R.id.tv_collect));

    click(a, R.id.tv_btn_share);
    // The share popup is found through the application's shadow, as the latest popup window shown.
    click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_btn_wx));
    assertTrue(TestUi.toastShown("请先安装微信"));

    click(a, R.id.tv_product_comment_all);
    Intent all = shadowOf(a).getNextStartedActivity();
    assertEquals(ProductAssessListActivity.class.getName(), all.getComponent().getClassName());
    // The reviews screen is built from the captured intent, so it receives the same extras that
    // the details page sent.
    ProductAssessListActivity reviews = Robolectric.buildActivity(ProductAssessListActivity.class, all).setup().get();
    RecyclerView list = reviews.findViewById(R.id.rv_product_assess);
    waitFor(() -> list.getAdapter().getItemCount() == 1);
    assertTrue(findText(TestUi.row(list, 0), "很锋利，切肉轻松") != null);
  }

  @Test
  public void addsToTheCartWithASpec() {
    TestUi.loggedIn(backend);
    ProductDetailsActivity a = open(501);
    click(a, R.id.tv_add_cart);
    Dialog specs = ShadowDialog.getLatestDialog();
    // Confirming with no spec chosen only shows the toast and leaves the dialog open for the taps
    // below.
    click(specs.findViewById(R.id.tv_sure));
    assertTrue(TestUi.toastShown("请选择颜色"));
    tap(spec(specs, R.id.rv_condition_one, "32cm"));
    tap(spec(specs, R.id.rv_condition_two, "红色"));
    // The total reflects the chosen 32cm and 红色 spec.
    assertEquals("159.0", ((TextView) specs.findViewById(R.id.tv_moneyall)).getText().toString());
    tap(findText(specs.findViewById(R.id.av_product), "+"));
    click(specs.findViewById(R.id.tv_sure));
    waitFor(() -> TestUi.toastShown("加入成功"));
    // The cart badge updates on this page once the add succeeds.
    assertEquals("1", text(a, R.id.tv_shop_cart_count));
    ProductDetailsActivity other = open(502);
    // A different product's page reads the same count from the backend.
    waitFor(() -> "1".equals(text(other, R.id.tv_shop_cart_count)));
  }

  @Test
  public void buyNowNeedsAnAddressAndStock() {
    TestUi.loggedIn(backend);
    // No area has been saved yet, so buying now stops at the address toast.
    ProductDetailsActivity a = open(506);
    click(a, R.id.tv_buy);
    Dialog specs = ShadowDialog.getLatestDialog();
    tap(spec(specs, R.id.rv_condition_one, "1L"));
    click(specs.findViewById(R.id.tv_sure));
    assertTrue(TestUi.toastShown("请选择配送地址"));

    location("北京市", "北京市", "海淀区");
    a = open(506);
    click(a, R.id.tv_buy);
    specs = ShadowDialog.getLatestDialog();
    tap(spec(specs, R.id.rv_condition_one, "1L"));
    click(specs.findViewById(R.id.tv_sure));
    // A copy of a that is never reassigned, because a lambda may only capture effectively final
    // locals and a changes above.
    ProductDetailsActivity page = a;
    // peekNextStartedActivity waits without using up the intent, which getNextStartedActivity then
    // takes.
    waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
    Intent order = shadowOf(a).getNextStartedActivity();
    assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
    @SuppressWarnings("unchecked")
    List<ShopCartBean> lines = (List<ShopCartBean>) order.getSerializableExtra("productList");
    assertEquals(1, lines.size());
    assertEquals(506, lines.get(0).getPid());
    assertEquals(1, order.getIntExtra("totalCount", 0));

    ProductDetailsActivity out = open(503);
    click(out, R.id.tv_buy);
    specs = ShadowDialog.getLatestDialog();
    tap(spec(specs, R.id.rv_condition_one, "30cm"));
    click(specs.findViewById(R.id.tv_sure));
    // Product 503 is short of stock for the saved Beijing area, so buying now ends with this toast
    // instead of opening the order screen.
    waitFor(() -> TestUi.toastShown("当前所选地区库存不足"));
  }
}
