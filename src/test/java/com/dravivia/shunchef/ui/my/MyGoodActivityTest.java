/*
 * Exercises the live-selling goods screens against the backend. Each list is read through its
 * BaseQuickAdapter data, and waits are needed because every list fills from asynchronous requests.
 * The first test adds a catalogue item in AddGoodActivity and then sees and deletes it in
 * MyGoodActivity. This works only because both screens talk to the same backend for the logged-in
 * user.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.toastShown;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Wallet;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.my.activity.AddGoodActivity;
import com.dravivia.shunchef.ui.my.activity.MyGoodActivity;
import com.dravivia.shunchef.ui.my.activity.MyProductActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Goods for live selling (add from the catalogue, delete, pick one) and my shop's products. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodActivityTest {
  private Backend backend;
  private Accounts.User me;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
  }

  private static List<?> data(Activity activity, int id) {
    // Reads the rows the adapter holds instead of the views, so the count covers rows not yet laid
    // out; it needs the list's adapter to be a BaseQuickAdapter, or the cast throws
    // ClassCastException.
    return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter()).getData();
  }

  @Test
  public void addsGoodsFoundInTheCatalogueAndDeletesThem() {
    AddGoodActivity add = Robolectric.buildActivity(AddGoodActivity.class).setup().get();
    // Waiting for more than one entry makes sure the unfiltered catalogue has loaded before the
    // search replaces it.
    waitFor(() -> data(add, R.id.rv_good).size() > 1);
    EditText search = add.findViewById(R.id.et_search);
    search.setText("菜刀");
    // The search runs on the Enter key, and the filtered list must then hold exactly one match.
    search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    waitFor(() -> data(add, R.id.rv_good).size() == 1);
    assertNotNull(findText(row(add.findViewById(R.id.rv_good), 0), "德式菜刀"));
    click(row(add.findViewById(R.id.rv_good), 0).findViewById(R.id.cb_good));
    click(add, R.id.tv_submit);
    waitFor(add::isFinishing);
    // Submitting finishes the screen with RESULT_OK once the add request succeeds.
    assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

    MyGoodActivity goods = Robolectric.buildActivity(MyGoodActivity.class).setup().get();
    waitFor(() -> data(goods, R.id.rv_good).size() == 1);
    // The added good shows its price with two decimals.
    assertNotNull(findText(row(goods.findViewById(R.id.rv_good), 0), "¥79.00"));
    click(goods, R.id.tv_delete);
    // Delete with nothing ticked only shows a toast; ticking "all" first leads to the confirm
    // dialog.
    assertTrue(toastShown("请选择商品"));
    click(goods, R.id.cb_all);
    click(goods, R.id.tv_delete);
    Dialog hint = ShadowDialog.getLatestDialog();
    assertNotNull(findText(hint.getWindow().getDecorView(), "确认删除该商品？"));
    click(hint.findViewById(R.id.tv_confirm));
    waitFor(() -> data(goods, R.id.rv_good).isEmpty());
  }

  @Test
  public void asAPickerAGoodGoesBackWithItsIdAndName() {
    Map<String, Object> params = new HashMap<>();
    params.put("u_id", me.id);
    params.put("product_ids", "501,505");
    // Adds two goods straight through the API and blocks until the reply, so the picker's first
    // load already sees them.
    RetrofitClient.getInstance().create(API.class).addProduct(params).blockingFirst();
    MyGoodActivity picker = Robolectric.buildActivity(MyGoodActivity.class, new Intent().putExtra("isSingle", true)).setup().get();
    waitFor(() -> data(picker, R.id.rv_good).size() == 2);
    click(row(picker.findViewById(R.id.rv_good), 1));
    // In picker mode, tapping row 1 returns result code 10087 with the good's id and name; row 1
    // holds 501, so 505 is listed first.
    assertEquals(10087, shadowOf(picker).getResultCode());
    assertEquals(501, shadowOf(picker).getResultIntent().getIntExtra("id", 0));
    assertEquals("不粘炒锅", shadowOf(picker).getResultIntent().getStringExtra("name"));
  }

  @Test
  public void myShopsProductsOpenTheProduct() {
    // Registers shop 2 for me in the backend's shop map, which is where this screen's product list
    // comes from.
    Wallet.of(backend).shops.put(me.id, 2);
    MyProductActivity activity = Robolectric.buildActivity(MyProductActivity.class).setup().get();
    waitFor(() -> !data(activity, R.id.rv).isEmpty());
    android.view.View first = row(activity.findViewById(R.id.rv), 0);
    assertNotNull(findText(first, "三层蒸锅"));
    assertNotNull(findText(first, "锅具"));
    click(first);
    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
    // Tapping a product passes its id to the details screen, here 503.
    assertEquals(503, details.getIntExtra("id", 0));
  }
}
