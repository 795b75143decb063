/*
 * Checks the favourites screen. setUp favourites two products and two works, likes work 1002, and
 * opens MyLikeActivity. The list helper finds the product tab or the works tab and waits for both
 * seeded rows. Each test then opens a row, removes one entry by long press, and checks the
 * server's favourites list as well as the adapter.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.my.activity.MyLikeActivity;
import com.dravivia.shunchef.ui.my.bean.MyListBean;
import com.dravivia.shunchef.ui.my.fragment.MyCollectProductFagment;
import com.dravivia.shunchef.view.HintDialog;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Favourites: products and videos; a tap opens one, a long press takes it off the list. */
@RunWith(RobolectricTestRunner.class)
public class MyLikeActivityTest {
  Backend backend;
  Accounts.User me;
  MyLikeActivity activity;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
    String uid = String.valueOf(me.id);
    // Favourites products 501 and 502 through the product API with collection_status 1.
    TestUi.api(backend, "Product/collectionStatus", "u_id", uid, "id", "501", "collection_status", "1");
    TestUi.api(backend, "Product/collectionStatus", "u_id", uid, "id", "502", "collection_status", "1");
    TestUi.api(backend, "Comment/addCollect", "u_id", uid, "compose_id", "1001");
    TestUi.api(backend, "Comment/addCollect", "u_id", uid, "compose_id", "1002");
    // Likes work 1002, so its row shows a like count of 1 and the other row 0.
    TestUi.api(backend, "Comment/addSupport", "u_id", uid, "compose_id", "1002", "type", "0");
    activity = Robolectric.buildActivity(MyLikeActivity.class).setup().get();
  }

  /**
   * Picks the product fragment when products is true, and otherwise the first fragment of any
   * other class. It waits until that list shows the two seeded entries.
   */
  private RecyclerView list(boolean products) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof MyCollectProductFagment == products) {
        RecyclerView list = f.getView().findViewById(R.id.rv_my_like);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
      }
    }
    throw new AssertionError();
  }

  /**
   * Long-presses a row, confirms the HintDialog once it is showing, and waits for the count to
   * fall from the seeded 2 to 1.
   */
  private static void unfavourite(RecyclerView list, int position) {
    row(list, position).performLongClick();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof HintDialog && ShadowDialog.getLatestDialog().isShowing());
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    waitFor(() -> list.getAdapter().getItemCount() == 1);
  }

  @Test
  public void productsOpenAndLeaveTheListOnALongPress() {
    RecyclerView products = list(true);
    String name = ((TextView) row(products, 0).findViewById(R.id.tv_title)).getText().toString();
    // The order of the two products is not fixed, so either name is accepted, and the opened id
    // must match the name shown.
    assertTrue(name.equals("不粘炒锅") || name.equals("铸铁汤锅"));
    click(row(products, 0));
    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
    int opened = details.getIntExtra("id", 0);
    assertEquals(name.equals("不粘炒锅") ? 501 : 502, opened);

    unfavourite(products, 0);
    assertTrue(TestUi.toastShown("取消收藏商品成功"));
    // Row 0 is the product just opened, so its id must be gone from the server's favourites after
    // the long press.
    assertFalse(TestUi.api(backend, "product/myProCollect", "u_id", String.valueOf(me.id), "pages", "1").contains("\"product_id\":" + opened));
  }

  @Test
  public void videosOpenTheirDetailsAndLeaveTheListOnALongPress() {
    RecyclerView videos = list(false);
    // Row 1 is work 1002, the only liked one.
    assertEquals("1", ((TextView) row(videos, 1).findViewById(R.id.tv_like_num)).getText().toString());
    click(row(videos, 1));
    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(HomeDetails2Activity.class.getName(), details.getComponent().getClassName());
    ArrayList<MyListBean> datas = details.getParcelableArrayListExtra("datas");
    // The details screen gets the whole list plus the tapped position, and the entry at that
    // position must be work 1002.
    assertEquals(1002, datas.get(details.getIntExtra("position", -1)).getWorks_id());

    // Removing row 0, work 1001, must leave only 1002 in the server's favourites.
    unfavourite(videos, 0);
    assertTrue(TestUi.toastShown("取消收藏作品成功"));
    String left = TestUi.api(backend, "Comment/myCollect", "u_id", String.valueOf(me.id), "pages", "1");
    assertFalse(left.contains("\"compose_id\":1001"));
    assertTrue(left.contains("\"compose_id\":1002"));
  }
}
