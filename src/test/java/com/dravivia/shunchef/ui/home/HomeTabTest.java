/*
 * Drives the Home tab of MainActivity under Robolectric against the in-process Backend, covering
 * the recommended feed with its banner, the category filter and the live list. Each test starts
 * the backend in start(), then calls page(), which builds a new MainActivity, taps the Home tab
 * label and pulls the requested page out of HomeFragment's child fragments. Assertions wait on
 * RecyclerView row counts through rows() and read launched screens through next(). next() pops
 * Robolectric's queue of started intents, so each call consumes one intent and the order of taps
 * matters.
 */
package com.dravivia.shunchef.ui.home;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.home.fragment.RecommendFragment;
import com.dravivia.shunchef.ui.home.fragment.TypeFragment;
import com.dravivia.shunchef.ui.home.fragment.TypeFragmentNew;
import com.dravivia.shunchef.ui.liveroom.audience.PlayerRoomActivity;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.main.MainActivity;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.util.SPUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Home tab: the recipe feed with its banner, the categories, and the live list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
  /**
   * Set by each page() call and read by next(); null until a test has called page().
   */
  private MainActivity main;

  @Before
  public void start() {
    // Runs before every test so the activity built in page() talks to a started backend; the
    // returned handle is not kept here.
    Backend.start();
  }

  /** Opens the app on the Home tab and answers one of its pages. */
  private <T extends Fragment> T page(Class<T> type) {
    // A new activity is built on each call, replacing any earlier one held in main.
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Lets the work posted during setup run before the tab label is looked up and tapped.
    ShadowLooper.idleMainLooper();
    click(findText(main.getWindow().getDecorView(), "首页"));
    // Only fragments held by a HomeFragment are searched; the first child that is an instance of
    // type is returned, so a subclass of type would also match.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof HomeFragment) {
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
          if (type.isInstance(child)) {
            return type.cast(child);
          }
        }
      }
    }
    // A missing page fails the test here instead of returning null to the caller.
    throw new AssertionError("no " + type.getSimpleName());
  }

  private static int rows(View list) {
    RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
    // A list with no adapter yet counts as zero rows, so waitFor conditions keep polling instead
    // of throwing.
    return adapter == null ? 0 : adapter.getItemCount();
  }

  /** Taps the list row that shows this text. */
  private static void clickRow(View list, String text) {
    View v = findText(list, text);
    assertNotNull(text, v);
    // Climbs from the matched text view to the nearest ancestor that has a click listener, since a
    // row's listener need not sit on the text itself.
    while (!v.hasOnClickListeners()) {
      v = (View) v.getParent();
    }
    click(v);
  }

  private Intent next() {
    // Removes and returns the oldest intent started from main that is still queued, or null when
    // none is left.
    return shadowOf(main).getNextStartedActivity();
  }

  @Test
  public void feedPagesWithBannerAndOpensAWork() {
    RecommendFragment feed = page(RecommendFragment.class);
    View list = feed.getView().findViewById(R.id.rv_home);
    waitFor(() -> rows(list) == 11); // the banner header and a first page of 10
    // Triggers the refresh layout's load-more as scrolling to the end would; the wait then needs
    // more than the first 11 rows and the expected title bound in the list.
    feed.getView().<com.scwang.smartrefresh.layout.SmartRefreshLayout>findViewById(R.id.refresh_home).autoLoadMore();
    waitFor(() -> rows(list) > 11 && findText(list, "番茄炒蛋") != null);

    clickRow(list, "番茄炒蛋");
    Intent details = next();
    // After the single load-more the details screen is handed page 2.
    assertEquals(HomeDetails2Activity.class.getName(), details.getComponent().getClassName());
    assertEquals(2, details.getIntExtra("page", 0));
    // The passed list holds every row except the banner header: with 21 rows it would carry 20
    // items.
    assertEquals(rows(list) - 1, details.getParcelableArrayListExtra("datas").size());

    // Banner: the second one needs a login (n_login 1), the first opens its page directly.
    ViewPager banner = (ViewPager) ((ViewGroup) feed.getView().findViewById(R.id.banner)).getChildAt(0);
    // Both the adapter count and the laid-out children must reach 2, because the taps below index
    // children 0 and 1 directly.
    waitFor(() -> banner.getAdapter().getCount() == 2 && banner.getChildCount() == 2);
    click(banner.getChildAt(1));
    // No user is logged in during this test, so the login-gated banner routes to LoginActivity.
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    click(banner.getChildAt(0));
    Intent web = next();
    assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(-1, web.getIntExtra("sign", 0));
  }

  @Test
  public void categoriesLoadAndFilterTheList() {
    TypeFragment type = page(TypeFragment.class);
    RecyclerView strip = type.getView().findViewById(R.id.rv_home_type);
    RecyclerView list = type.getView().findViewById(R.id.rv_home);
    // Three categories in the strip and a first page of 10 recipes in the list.
    waitFor(() -> rows(strip) == 3 && rows(list) == 10);

    click(TestUi.row(strip, 1)); // 烘焙
    // Picking the category replaces the list contents: 4 rows, and the earlier recipe title is
    // gone.
    waitFor(() -> rows(list) == 4);
    View first = TestUi.row(list, 0);
    assertNotNull(findText(first, "戚风蛋糕"));
    assertNull(findText(list, "番茄炒蛋"));
    click(first);
    Intent details = next();
    assertEquals(HomeDetails2Activity.class.getName(), details.getComponent().getClassName());
    // The details intent carries the 4 filtered items, not the unfiltered 10.
    assertEquals(4, details.getParcelableArrayListExtra("datas").size());
  }

  @Test
  public void liveRoomOpensBehindTheLoginGate() {
    TypeFragmentNew live = page(TypeFragmentNew.class);
    // The tap goes to the parent of the label text, the tab view around it.
    click((View) findText(main.getWindow().getDecorView(), "直播").getParent());
    RecyclerView list = live.getView().findViewById(R.id.rv_live_list);
    waitFor(() -> rows(list) == 2); // the banner header and the one room online
    View room = TestUi.row(list, 1);
    assertNotNull(findText(room, "36人在看"));
    assertEquals(View.GONE, live.getView().findViewById(R.id.layout_empty).getVisibility());

    click(room);
    // With no login the room tap opens LoginActivity; TestUi.loggedIn then logs in a user, who
    // becomes the viewer named in the chat below.
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    Accounts.User viewer = TestUi.loggedIn(Backend.start());
    click(room);
    Intent opened = next();
    assertEquals(PlayerRoomActivity.class.getName(), opened.getComponent().getClassName());
    assertNotNull(opened.getExtras().getParcelable("roomInfo"));

    // the seeded room is on air: it stays open and its chat shows the viewer coming in
    waitFor(() -> SPUtil.getObjectFromShare("user_info") != null);
    // The player is built only after the logged-in profile is cached under user_info, and from the
    // intent so the roomInfo extra reaches it.
    PlayerRoomActivity player = Robolectric.buildActivity(PlayerRoomActivity.class, opened).setup().get();
    // The loading overlay going away marks the player past its loading stage.
    waitFor(() -> player.findViewById(R.id.loading_background_pk).getVisibility() == View.GONE);
    waitFor(() -> TestUi.chatRow(player, viewer.username + " 进入直播间") != null);
    assertFalse(player.isFinishing());
  }
}
