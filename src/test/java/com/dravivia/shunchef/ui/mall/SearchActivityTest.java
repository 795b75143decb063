/*
 * A single Robolectric test of the combined search. It first checks that the search icon on the
 * Home tab starts SearchActivity, then builds that activity on its own and searches for 汤. It
 * waits until the product, work and user summaries and the three result lists have all filled,
 * then clicks each kind of result and checks which screen starts. text, rows and next keep the
 * assertions short, and next takes the started intent from the queue.
 */
package com.dravivia.shunchef.ui.mall;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.main.MainActivity;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.mall.activity.SearchActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search everything from the Home tab: one keyword fills the 综合, 作品, 用户 and 商品 tabs; each result opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
  Backend backend;

  @Before
  public void start() {
    backend = Backend.start();
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  static int rows(Activity a, int id) {
    return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
  }

  /**
   * Resolves the started intent's class name back to a Class; the intent is removed from the
   * queue.
   */
  static Class<?> next(Activity a) throws ClassNotFoundException {
    return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void oneKeywordSearchesEveryTabAndResultsOpen() throws Exception {
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Switching to the Home tab first makes its search icon the view that iv_search finds.
    TestUi.tap(TestUi.findText(main.getWindow().getDecorView(), "首页"));
    click(main, R.id.iv_search);
    // Only the class is checked; the search screen below is built fresh, without this intent.
    assertEquals(SearchActivity.class, next(main));

    // The tail of a fresh phone number from index 7 makes the name unique, so the tap on it
    // further down matches only this user.
    String name = "汤圆" + TestUi.freshPhone().substring(7);
    // A separate fresh phone registers the account; only its username holds the keyword.
    backend.accounts.create(TestUi.freshPhone(), "secret1").username = name;
    SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
    click(a, R.id.tv_search);
    // An empty keyword only shows a toast and does not search.
    assertTrue(TestUi.toastShown("请输入要搜索的内容"));
    ((TextView) a.findViewById(R.id.et_search)).setText("汤");
    click(a, R.id.tv_search);

    // One wait covers every tab, so the clicks below run only after all of them have filled.
    waitFor(() -> text(a, R.id.tv_product_name_one).equals("铸铁汤锅") && text(a, R.id.tv_work_title_two).contains("汤")
        && text(a, R.id.tv_nick_name_one).contains("汤") && rows(a, R.id.rv_search_works) >= 3
        && rows(a, R.id.rv_search_user) >= 1 && rows(a, R.id.rv_search_product) == 1);
    assertTrue(text(a, R.id.tv_work_title_one).contains("汤"));

    click(a, R.id.ll_product_one);
    Intent product = shadowOf(a).getNextStartedActivity();
    assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
    // 502 is the id of 铸铁汤锅, the product shown in the first summary row.
    assertEquals(502, product.getIntExtra("id", 0));
    click(a, R.id.ll_work_one);
    assertEquals(HomeDetails2Activity.class, next(a));
    click(a, R.id.ll_user_one);
    // The first user summary row starts the login screen, while a row of the user list starts
    // UserInfoActivity.
    assertEquals(LoginActivity.class, next(a));

    TestUi.tap(TestUi.findText(a.findViewById(R.id.rv_search_user), name));
    Intent user = shadowOf(a).getNextStartedActivity();
    assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
    // Compared against the last entry in the backend's user list.
    assertEquals(backend.accounts.users.get(backend.accounts.users.size() - 1).id, user.getIntExtra("user_id", 0));
    TestUi.tap(TestUi.row(a.findViewById(R.id.rv_search_works), 0));
    assertEquals(HomeDetails2Activity.class, next(a));
  }
}
