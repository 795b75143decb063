/*
 * Tests the coupon list and its history against a local backend. Setup buys coupon 1 twice for the
 * logged-in user, then backdates the first bought copy, so each test sees one usable coupon and
 * one expired one. With the extra "from"=1, a usable coupon's button posts a GoMallEvent and
 * closes the screen. Without it, a tapped row is handed back to the caller as the activity result.
 * The test object counts those events by subscribing to the default EventBus only around the
 * click.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.event.GoMallEvent;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Shop;
import com.dravivia.shunchef.ui.my.activity.CouponActivity;
import com.dravivia.shunchef.ui.my.activity.CouponHistoryActivity;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coupons (bought with points): expired ones marked, use one from the Me tab or for the caller; the history. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
  private Backend backend;
  private Accounts.User me;
  private int mallEvents;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
    assertTrue(HttpManager.api.buycoupon(1).toBlocking().first().success());
    assertTrue(HttpManager.api.buycoupon(1).toBlocking().first().success());
    // Edits the server's stored coupon directly, and break leaves the second copy valid, so the
    // list has exactly one of each.
    for (Map<String, Object> c : Shop.of(backend).coupons) {
      if (c.get("uid").equals(me.id)) {
        c.put("valid_time_end", "2020-01-31 23:59:59");
        break;
      }
    }
  }

  @Subscribe
  public void onMall(GoMallEvent event) {
    // Counted per test instance. JUnit creates a fresh instance for each test, so the count starts
    // at 0.
    mallEvents++;
  }

  /**
   * CouponActivity and CouponHistoryActivity both use R.id.rv_my_like, so this helper serves both
   * screens and waits for two rows in either.
   */
  private static RecyclerView list(Activity activity) {
    RecyclerView list = activity.findViewById(R.id.rv_my_like);
    waitFor(() -> list.getAdapter().getItemCount() == 2);
    return list;
  }

  @Test
  public void fromTheMeTabTheCouponLeadsToTheMall() {
    CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, new Intent().putExtra("from", 1)).setup().get();
    RecyclerView list = list(activity);
    View fresh = row(list, 0);
    assertNotNull(findText(fresh, "满30减5券"));
    assertNotNull(findText(fresh, "￥5"));
    assertNotNull(findText(fresh, "1张"));
    assertNotNull(findText(fresh, "满30元可用"));
    // The usable coupon's button is selected and the expired one's is not.
    assertTrue(fresh.findViewById(R.id.sbtn).isSelected());
    View expired = row(list, 1);
    assertNotNull(findText(expired, "有效期至2020.01.31"));
    assertFalse(expired.findViewById(R.id.sbtn).isSelected());

    EventBus.getDefault().register(this);
    try {
      click(fresh.findViewById(R.id.sbtn));
    } finally {
      // Unregistering in finally takes this instance off the bus even if the click throws.
      EventBus.getDefault().unregister(this);
    }
    assertEquals(1, mallEvents);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void asAPickerTheCouponGoesBackToTheCaller() {
    CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
    click(row(list(activity), 0));
    assertTrue(activity.isFinishing());
    Intent result = shadowOf(activity).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("5", result.getStringExtra("money"));
    // The returned id must be that of the first coupon in the list the server gives for an empty
    // filter, which is the coupon shown in row 0.
    assertEquals(String.valueOf(HttpManager.api.getCouponList(new java.util.WeakHashMap<>()).toBlocking().first().Data.get(0).getId()),
        result.getStringExtra("couponID"));
  }

  @Test
  public void theHistoryListsTheRedemptions() {
    CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
    click(coupons.findViewById(R.id.tvAddFunction));
    Intent history = shadowOf(coupons).getNextStartedActivity();
    assertEquals(CouponHistoryActivity.class.getName(), history.getComponent().getClassName());
    CouponHistoryActivity activity = Robolectric.buildActivity(CouponHistoryActivity.class, history).setup().get();
    // The history is checked at row 1, after the helper has waited for two rows.
    assertNotNull(findText(row(list(activity), 1), "积分兑换满30减5券"));
  }
}
