/*
 * Opens CommodityTypeActivity for category 1, titled 锅具, against a Backend started before each
 * test, and waits until its grid holds three products. In normal mode, tapping a product's name
 * opens ProductDetailsActivity with that product's id. In choice mode, isChoice is true and the
 * test registers itself on EventBus, collecting each SelectProductEvent in picked. It expects
 * nothing to be posted until a product is tapped and tv_finish pressed.
 */
package com.dravivia.shunchef.ui.mall;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.tap;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.event.SelectProductEvent;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.mall.activity.CommodityTypeActivity;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A category's products: the grid opens a product's details; in choice mode a pick is posted and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class CommodityTypeActivityTest {
  /**
   * Filled by onPick only while this test object is registered on EventBus.
   */
  final List<SelectProductEvent> picked = new ArrayList<>();

  @Before
  public void start() {
    Backend.start();
  }

  @Subscribe
  public void onPick(SelectProductEvent e) {
    picked.add(e);
  }

  static CommodityTypeActivity open(boolean choice) {
    Intent intent = new Intent().putExtra("cid", 1).putExtra("name", "锅具").putExtra("isChoice", choice);
    CommodityTypeActivity activity = Robolectric.buildActivity(CommodityTypeActivity.class, intent).setup().get();
    RecyclerView grid = activity.findViewById(R.id.rv_msg);
    // Category 1 must list exactly three products; open blocks until the adapter holds all of
    // them.
    waitFor(() -> grid.getAdapter().getItemCount() == 3);
    return activity;
  }

  @Test
  public void listsTheCategoryAndOpensAProduct() {
    CommodityTypeActivity activity = open(false);
    assertEquals("锅具", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    RecyclerView grid = activity.findViewById(R.id.rv_msg);
    // Row 1 must hold 铸铁汤锅, whose details are requested with id 502.
    tap(findText(TestUi.row(grid, 1), "铸铁汤锅"));
    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
    assertEquals(502, details.getIntExtra("id", 0));
  }

  @Test
  public void choiceModePostsThePickAndCloses() {
    // Registered before the activity opens so no post is missed, and unregistered before the
    // assertions.
    EventBus.getDefault().register(this);
    CommodityTypeActivity activity = open(true);
    // Finishing with nothing picked only shows a toast and posts nothing.
    click(activity, R.id.tv_finish);
    assertTrue(TestUi.toastShown("请选择关联商品"));
    assertTrue(picked.isEmpty());

    // Row 2 must hold 三层蒸锅; picking it and finishing posts product id 503.
    tap(findText(TestUi.row(activity.findViewById(R.id.rv_msg), 2), "三层蒸锅"));
    click(activity, R.id.tv_finish);
    EventBus.getDefault().unregister(this);
    assertEquals(503, picked.get(0).getProductBean().getId());
    assertTrue(activity.isFinishing());
  }
}
