/*
 * Robolectric tests that open MainActivity against a started Backend and drive the Mall tab
 * through its views. openMall runs before each test, builds the activity and waits until the
 * product grid holds its first six products, so every test starts from one loaded page. products()
 * reads the grid adapter's data afresh on each call, which is what lets waitFor poll it, and
 * sortBy combines a tab tap with a wait on the first product. Each test then checks which activity
 * the tab starts and with which extras, or what the region picker writes to shared preferences.
 */
package com.dravivia.shunchef.ui.mall;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.tap;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.main.MainActivity;
import com.dravivia.shunchef.ui.mall.activity.CommodityTypeActivity;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.util.SPUtil;
import com.youth.banner.Banner;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Mall tab: banners, category pages, the sorted and paged product grid, the special offer, the delivery area. */
@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {
  /**
   * Set by openMall before each test; root is the window's decor view, so lookups reach every view
   * of the tab.
   */
  Activity activity;
  View root;
  RecyclerView grid;

  @Before
  public void openMall() {
    // Started before the activity is built, because the wait for six products below needs the
    // backend to answer the tab's first load.
    Backend.start();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    root = activity.getWindow().getDecorView();
    grid = root.findViewById(R.id.rv_product);
    // Six is the first page; later steps read products() by index, so they must not run while it
    // is still empty.
    waitFor(() -> products().size() == 6);
  }

  @SuppressWarnings("unchecked")
  List<ProductBean> products() {
    // The unchecked cast holds only while the grid's adapter is a BaseQuickAdapter of ProductBean.
    return ((BaseQuickAdapter<ProductBean, ?>) grid.getAdapter()).getData();
  }

  /** Taps a tab of the sort bar and waits for the grid to start with the product. */
  void sortBy(String tab, String first) {
    // findText searches only inside the sort bar, so a matching label elsewhere on the screen is
    // never tapped.
    tap(findText(root.findViewById(R.id.tb_sort), tab));
    waitFor(() -> first.equals(products().get(0).getName()));
  }

  @Test
  public void sortsPagesAndOpensProducts() {
    // Adapter positions run one ahead of products() indexes: position 1 shows the name that the 综合
    // sort puts at index 0, and position 10 below shows the tenth product.
    assertEquals("不粘炒锅", ((TextView) TestUi.row(grid, 1).findViewById(R.id.tv_product_name)).getText().toString());
    sortBy("销量", "头抽酱油");
    sortBy("最新", "陈醋礼盒");
    sortBy("价格", "头抽酱油");
    // A second tap on 价格 changes the order again, so the leading product changes from 头抽酱油 to
    // 破壁料理机.
    sortBy("价格", "破壁料理机");
    sortBy("综合", "不粘炒锅");

    ((com.scwang.smartrefresh.layout.SmartRefreshLayout) root.findViewById(R.id.refresh_mall)).autoLoadMore();
    waitFor(() -> products().size() == 10);
    click(TestUi.row(grid, 10));
    // getNextStartedActivity removes the intent from the shadow's queue, so each call checks the
    // next activity start only once.
    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
    // The default of 0 makes the assertion fail if the id extra is missing.
    assertEquals(510, details.getIntExtra("id", 0));
  }

  @Test
  public void bannersCategoriesAndTheOffer() {
    Banner banner = root.findViewById(R.id.mall_banner);
    ViewPager classes = root.findViewById(R.id.vp_mall_class);
    // The category pager needs an adapter with two pages before any category text can be found.
    waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);

    TextView offer = root.findViewById(R.id.special_offer);
    // contentEquals compares against the CharSequence from getText without converting it first.
    waitFor(() -> "今日特价 低至5折".contentEquals(offer.getText()));
    click(offer);
    Intent web = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(20, web.getIntExtra("sign", 0));
    assertEquals("限时特惠", web.getStringExtra("title"));

    // The banner's first child is its ViewPager; it is measured at an exact 1080 by 400 so its
    // page views have a size before they are clicked.
    ViewPager pages = (ViewPager) banner.getChildAt(0);
    waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
    pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    click(pages.getChildAt(0));
    web = shadowOf(activity).getNextStartedActivity();
    // Only the extra is checked here; -1 differs from the 20 that the offer sends.
    assertEquals(-1, web.getIntExtra("sign", 0));
    click(pages.getChildAt(1));
    assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // Tapping 锅具 starts the category screen with cid 1 and the category name.
    tap(findText(classes, "锅具"));
    Intent type = shadowOf(activity).getNextStartedActivity();
    assertEquals(CommodityTypeActivity.class.getName(), type.getComponent().getClassName());
    assertEquals(1, type.getIntExtra("cid", 0));
    assertEquals("锅具", type.getStringExtra("name"));
  }

  @Test
  public void picksTheDeliveryAreaProvinceCityArea() {
    // The fast-click guard is reset before the location tap and again after the picker closes.
    TestUi.resetFastClickGuard();
    click(root.findViewById(R.id.tv_mall_location));
    Dialog dialog = ShadowDialog.getLatestDialog();
    RecyclerView regions = dialog.findViewById(R.id.recycler_view);
    // Each level's list loads only after the level above is tapped, so every name is awaited
    // before it is tapped.
    for (String name : new String[] {"广东省", "深圳市", "南山区"}) {
      waitFor(() -> findText(regions, name) != null);
      tap(findText(regions, name));
    }
    // The dialog closes by itself once the third level is picked.
    assertTrue(!dialog.isShowing());
    TestUi.resetFastClickGuard();
    assertEquals("南山区", ((TextView) root.findViewById(R.id.tv_mall_location)).getText().toString());
    // The choice is stored under the LOCATION key, the same key that
    // ProductDetailsActivityTest.location writes.
    ShopAddressBean saved = (ShopAddressBean) SPUtil.getObjectFromShare("LOCATION");
    assertEquals("广东省 深圳市 南山区", saved.getProvince() + " " + saved.getCity() + " " + saved.getArea());
  }
}
