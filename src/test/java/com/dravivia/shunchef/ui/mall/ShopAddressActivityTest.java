/*
 * Robolectric tests of the shipping address list and the add/edit screen, run with a logged-in
 * user against a started Backend. address saves an entry by calling HttpManager.api directly and
 * blocking on the result, open builds the list with a sign extra and waits until it has loaded,
 * and row lays the list out to reach one row's view. The sign sets what a row tap does: with 1 it
 * opens the edit screen, with 2 it makes that entry the default and finishes with RESULT_OK, and
 * with 3 it finishes and returns that entry. defaultName reads the default back from the API for
 * the checks.
 */
package com.dravivia.shunchef.ui.mall;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.mall.activity.AddShopAddressActivity;
import com.dravivia.shunchef.ui.mall.activity.ShopAddressActivity;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;
import java.util.List;
import java.util.WeakHashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shipping addresses: the list with its default, delete, set the default, pick one; add and edit. */
@RunWith(RobolectricTestRunner.class)
public class ShopAddressActivityTest {
  Backend backend;

  @Before
  public void logIn() {
    backend = Backend.start();
    // Every test runs as a logged-in user.
    TestUi.loggedIn(backend);
  }

  /** An address saved the way the add screen saves it. */
  public static void address(String name, int def) {
    WeakHashMap<String, String> map = new WeakHashMap<>();
    map.put("username", name);
    map.put("tel", "13800138000");
    map.put("province", "广东省");
    map.put("city", "深圳市");
    map.put("area", "南山区");
    map.put("address", name + "路1号");
    // def is 1 for the default address and 0 otherwise; the list marks the def=1 entry with its
    // sign view.
    map.put("def", String.valueOf(def));
    // toBlocking().first() waits for the single response; asserting success stops a failed save
    // here rather than at a later count.
    assertTrue(HttpManager.api.addShopAddress(map).toBlocking().first().success());
  }

  static ShopAddressActivity open(int sign) {
    Intent intent = new Intent().putExtra("sign", sign);
    ShopAddressActivity activity = Robolectric.buildActivity(ShopAddressActivity.class, intent).setup().get();
    // Waits for either a row or the empty-state text, so open returns for a filled list and for an
    // empty one alike.
    waitFor(() -> rows(activity).getAdapter().getItemCount() > 0 || findText(activity.getWindow().getDecorView(), "您还未设置收货地址~") != null);
    return activity;
  }

  static RecyclerView rows(Activity activity) {
    return activity.findViewById(R.id.rv_address);
  }

  static View row(Activity activity, int position) {
    RecyclerView list = rows(activity);
    list.measure(0, 0);
    // Without a measure and layout pass no view holders exist, and
    // findViewHolderForAdapterPosition returns null for positions that have none.
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static String defaultName() {
    return HttpManager.api.getDefaultAddress().toBlocking().first().Data.getUsername();
  }

  @Test
  public void listsMarksTheDefaultAndDeletesAfterTheHint() {
    address("张三", 1);
    address("李四", 0);
    ShopAddressActivity activity = open(1);

    assertEquals(2, rows(activity).getAdapter().getItemCount());
    // Only the default entry, 张三, shows the sign view.
    assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.sign).getVisibility());
    assertEquals(View.GONE, row(activity, 1).findViewById(R.id.sign).getVisibility());
    // The row joins province, city, area and street with no spaces between them.
    assertNotNull(findText(row(activity, 1), "广东省深圳市南山区李四路1号"));

    // Delete first shows a confirmation dialog; nothing is removed until tv_confirm is clicked.
    click(row(activity, 1).findViewById(R.id.layout_btn_delete));
    Dialog hint = ShadowDialog.getLatestDialog();
    assertNotNull(findText(hint.getWindow().getDecorView(), "确认要删除收货地址吗"));
    click(hint.findViewById(R.id.tv_confirm));
    waitFor(() -> rows(activity).getAdapter().getItemCount() == 1);
    // The backend list shrinks as well as the screen.
    assertEquals(1, HttpManager.api.getAddressList("").toBlocking().first().Data.size());
  }

  @Test
  public void setsTheDefaultOrPicksAnAddressForTheCaller() {
    address("张三", 1);
    address("李四", 0);
    ShopAddressActivity chooser = open(2);
    click(row(chooser, 1));
    // With sign 2 the tap finishes only after the default has been saved, so the finish is
    // awaited.
    waitFor(chooser::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    assertEquals("李四", defaultName());

    ShopAddressActivity picker = open(3);
    click(row(picker, 0));
    // With sign 3 the tap finishes at once, so no wait is needed.
    assertTrue(picker.isFinishing());
    AddresListBean picked = shadowOf(picker).getResultIntent().getParcelableExtra("address");
    assertEquals("张三", picked.getUsername());
    assertEquals("张三路1号", picked.getAddress());
    assertEquals("南山区", picked.getArea());
  }

  @Test
  public void addsAnAddressThroughTheRegionPickerAndTheListShowsIt() {
    ShopAddressActivity list = open(1);
    click(list, R.id.tv_add_address);
    Intent add = shadowOf(list).getNextStartedActivity();
    AddShopAddressActivity activity = Robolectric.buildActivity(AddShopAddressActivity.class, add).setup().get();
    TestUi.type(activity, R.id.et_recipient, "王五");
    // A ten-digit number is rejected with a toast when saving.
    TestUi.type(activity, R.id.et_phone, "1380013800");
    TestUi.type(activity, R.id.et_address_home, "科技园8号");
    click(activity, R.id.tv_save);
    assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

    TestUi.type(activity, R.id.et_phone, "13800138000");
    click(activity, R.id.tv_ship_address);
    Dialog picker = ShadowDialog.getLatestDialog();
    RecyclerView regions = picker.findViewById(R.id.recycler_view);
    // The same list reference is polled at every level, so the loop expects the adapter to refill
    // this list.
    List<?> data = ((BaseQuickAdapter<?, ?>) regions.getAdapter()).getData();
    for (int level = 0; level < 3; level++) {
      waitFor(() -> !data.isEmpty());
      // The first item of the current level is remembered so that the wait can tell, by identity,
      // when the next level has loaded.
      Object shown = data.get(0);
      regions.measure(0, 0);
      regions.layout(0, 0, 1080, 1920);
      // The first region at each level is taken, whatever its name.
      click(regions.findViewHolderForAdapterPosition(1).itemView); // 0 is the header
      // && binds tighter than ||: the wait ends when the dialog has closed after the last level,
      // or when a new, non-empty level has replaced the one shown.
      waitFor(() -> !picker.isShowing() || !data.isEmpty() && data.get(0) != shown);
    }
    assertTrue(((android.widget.TextView) activity.findViewById(R.id.tv_ship_address)).getText().length() > 0);
    ((android.widget.Switch) activity.findViewById(R.id.sw_default_address)).setChecked(true);
    click(activity, R.id.tv_save);
    waitFor(activity::isFinishing);
    assertEquals("收货地址添加成功", ShadowToast.getTextOfLatestToast());
    assertEquals("王五", defaultName());

    // Passing the add screen's result back to the list makes it reload and show the new entry.
    shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
    waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
    assertNotNull(findText(row(list, 0), "王五"));
  }

  @Test
  public void editsAnAddressInPlace() {
    // Saved with def 0, so this test does not rely on a default entry.
    address("张三", 0);
    // Read before editing so that the id can be compared afterwards.
    List<AddresListBean> saved = HttpManager.api.getAddressList("").toBlocking().first().Data;
    ShopAddressActivity list = open(1);
    click(row(list, 0));
    Intent edit = shadowOf(list).getNextStartedActivity();
    // Tapping a row of the sign-1 list starts the edit screen with sign 1.
    assertEquals(1, edit.getIntExtra("sign", 0));
    AddShopAddressActivity activity = Robolectric.buildActivity(AddShopAddressActivity.class, edit).setup().get();
    TestUi.type(activity, R.id.et_address_home, "海岸城2号");
    click(activity, R.id.tv_save);
    waitFor(activity::isFinishing);
    assertEquals("收货修改添加成功", ShadowToast.getTextOfLatestToast());
    AddresListBean after = HttpManager.api.getAddressList("").toBlocking().first().Data.get(0);
    // The id is unchanged, so the edit updated the existing entry rather than adding a new one.
    assertEquals(saved.get(0).getId(), after.getId());
    assertEquals("海岸城2号", after.getAddress());
    // Fields that were not retyped, such as the area, keep their saved values.
    assertEquals("南山区", after.getArea());
  }
}
