/*
 * Robolectric tests of SearchProductActivity, opened with a cid extra: -1 in two tests and
 * category 2 in the other. Hot terms load as four chips; tapping one copies its text into the
 * search box and runs the search. Typed keywords search either across all products or within the
 * given category. The last test loads a second page and then checks that a new keyword starts
 * again from its first page. Each search ends at the results list, and tapping a row starts the
 * details screen with that product's id.
 */
package com.dravivia.shunchef.ui.mall;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.tap;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.mall.activity.SearchProductActivity;
import com.dravivia.shunchef.view.LaybelLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Product search: hot terms as chips, a search by keyword (within a category when one is given), a result opens its details. */
@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {
  @Before
  public void start() {
    Backend.start();
  }

  static SearchProductActivity open(int cid) {
    // cid picks the category the search stays within; the tests that search every product pass -1.
    Intent intent = new Intent().putExtra("cid", cid);
    return Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();
  }

  @Test
  public void aHotTermSearchesAndAResultOpens() {
    SearchProductActivity activity = open(-1);
    LaybelLayout chips = activity.findViewById(R.id.laybeLayout);
    // Four hot terms come back from the backend; waiting for all of them makes findText certain to
    // find 酱油.
    waitFor(() -> chips.getChildCount() == 4);
    tap(findText(chips, "酱油"));
    // The tapped term is copied into the search box as well as searched for.
    assertEquals("酱油", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
    RecyclerView results = activity.findViewById(R.id.rv_msg);
    // The results list stays hidden until a search has run, so both its visibility and its size
    // are awaited.
    waitFor(() -> results.getVisibility() == View.VISIBLE && ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size() == 1);
    tap(findText(TestUi.row(results, 0), "头抽酱油"));
    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
    assertEquals(506, details.getIntExtra("id", 0));
  }

  @Test
  public void searchesWithinTheCategoryGiven() {
    // In category 2, 刀 finds one product and 锅 finds none, though 锅 across all products finds
    // three, as the next test shows.
    SearchProductActivity activity = open(2);
    TestUi.type(activity, R.id.et_search, "刀");
    click(activity, R.id.tv_search);
    RecyclerView results = activity.findViewById(R.id.rv_msg);
    waitFor(() -> ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size() == 1);
    assertNotNull(findText(TestUi.row(results, 0), "德式菜刀"));

    // The same activity and list are reused, so the second search has to replace the first one's
    // results.
    TestUi.type(activity, R.id.et_search, "锅");
    click(activity, R.id.tv_search);
    waitFor(() -> ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().isEmpty());
  }

  @Test
  public void aNewSearchAfterLoadingMoreStartsAtItsFirstPage() {
    SearchProductActivity activity = open(-1);
    TestUi.type(activity, R.id.et_search, "锅");
    click(activity, R.id.tv_search);
    RecyclerView results = activity.findViewById(R.id.rv_msg);
    // Three products match 锅 when no category limits the search.
    waitFor(() -> ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size() == 3);
    SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_rl);
    refresh.autoLoadMore(); // page 2: no keyword of the seed has more than one page
    // The next search waits until the load-more request has finished.
    waitFor(() -> !refresh.isLoading());

    TestUi.type(activity, R.id.et_search, "刀");
    click(activity, R.id.tv_search);
    // Exactly one row shows that the 刀 search returns its first page, not a second page carried
    // over from the load-more above.
    waitFor(() -> ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size() == 1);
    assertNotNull(findText(TestUi.row(results, 0), "德式菜刀"));
  }
}
