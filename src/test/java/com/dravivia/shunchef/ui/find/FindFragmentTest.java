/*
 * Robolectric UI tests for the Find tab of MainActivity, run against a backend started fresh for
 * each test. openFind() opens the main screen, switches to the tab, locates the FindFragment and
 * its feed, and waits for data. The item, text and cell helpers then read that feed's adapter data
 * or row views. The tests cover paging and refreshing the feed, following a recommended user,
 * following an author into a new and then an existing group, liking from the feed and from the
 * details screen, the guest redirect to login, and blocking an author.
 */
package com.dravivia.shunchef.ui.find;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.freshPhone;
import static com.dravivia.shunchef.TestUi.loggedIn;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.toastShown;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.find.activity.DynamicDetailsActivity;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.find.adapter.FindCircleAdapter;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.find.fragment.FindFragment;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.main.MainActivity;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Find tab: the dynamics feed, recommended users, following authors and liking dynamics. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
  Backend backend;
  /**
   * main, find and feed are set by openFind and read by the helpers; calling openFind again
   * replaces all three.
   */
  MainActivity main;
  FindFragment find;
  RecyclerView feed;

  @Before
  public void startBackend() {
    backend = Backend.start();
  }

  /** A new author with n dynamics "tag0".."tag{n-1}" (the last one the newest). */
  private Accounts.User author(String tag, int n) {
    // Each author gets a fresh phone number, so repeated calls never collide.
    Accounts.User author = backend.accounts.create(freshPhone(), "secret1");
    for (int i = 0; i < n; i++) {
      backend.dynamics.add(author.id, tag + i, "");
    }
    return author;
  }

  private void openFind() {
    // The tab is chosen by tapping the text 发现 wherever it appears in the window.
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(findText(main.getWindow().getDecorView(), "发现"));
    // Keeps the last FindFragment among the fragments; if there is none, find keeps its earlier
    // value.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      find = f instanceof FindFragment ? (FindFragment) f : find;
    }
    feed = find.getView().findViewById(R.id.rv_find);
    // The feed loads asynchronously, so callers can rely on at least one row only after this wait.
    waitFor(() -> feed.getAdapter().getItemCount() > 0);
  }

  private DynamicBean item(int i) {
    // Reads the adapter's data rather than views, so it also works for positions that are not laid
    // out.
    return ((FindCircleAdapter) feed.getAdapter()).getData().get(i);
  }

  private TextView text(int row, int id) {
    return row(feed, row).findViewById(id);
  }

  private View cell(int row, int id) {
    return row(feed, row).findViewById(id);
  }

  @Test
  public void browsesPagedDynamicsWithPicturesVideoAndCounts() {
    // Ten older dynamics, then a picture and a video dynamic. Newest first, the feed is 视频动态,
    // 图片动态, then old9 down to old0: old9 is at index 2 and old1 at index 10.
    author("old", 10);
    Accounts.User author = backend.accounts.create(freshPhone(), "secret1");
    backend.dynamics.add(author.id, "图片动态", "").source(0, backend.store("a.png", new byte[] {1})).source(0, backend.store("b.png", new byte[] {2}));
    backend.dynamics.add(author.id, "视频动态", backend.store("cover.png", new byte[] {3})).source(1, backend.store("v.mp4", new byte[] {4}));
    openFind();

    // Nobody is logged in here, and the recommended-users list stays hidden.
    assertEquals(View.GONE, find.getView().findViewById(R.id.rv_user).getVisibility());
    // The first page holds 10 of the 12 dynamics.
    assertEquals(10, feed.getAdapter().getItemCount());
    assertEquals("视频动态", text(0, R.id.tv_content).getText().toString());
    assertEquals(author.username, text(0, R.id.tv_user_name).getText().toString());
    assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.iv_video_cover).getVisibility());
    assertEquals(View.VISIBLE, row(feed, 1).findViewById(R.id.rv_pic).getVisibility());
    assertEquals("0", text(1, R.id.tv_like_count).getText().toString());
    assertEquals("old9", item(2).getTrends_content());

    SmartRefreshLayout refresh = find.getView().findViewById(R.id.refresh_find);
    refresh.autoLoadMore();
    // Loading more appends the remaining two, old1 and old0.
    waitFor(() -> feed.getAdapter().getItemCount() > 10);
    assertEquals("old1", item(10).getTrends_content());
    refresh.autoRefresh();
    // A refresh goes back to the first page of 10.
    waitFor(() -> feed.getAdapter().getItemCount() == 10);
    assertEquals("视频动态", item(0).getTrends_content());
  }

  @Test
  public void followsARecommendedUserAndOpensTheirPage() {
    Accounts.User other = backend.accounts.create(freshPhone(), "secret1");
    loggedIn(backend);
    openFind();
    RecyclerView users = find.getView().findViewById(R.id.rv_user);
    waitFor(() -> users.getAdapter().getItemCount() > 0);
    View first = row(users, 0);
    assertEquals(other.username, ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

    click(first.findViewById(R.id.iv_attention));
    waitFor(() -> toastShown("用户关注成功"));
    assertEquals(View.GONE, row(users, 0).findViewById(R.id.iv_attention).getVisibility());
    // The follow count is read from the profile cached in shared preferences, so following also
    // updates the stored profile.
    assertEquals(1, ((UserInfoBean) SPUtil.getObjectFromShare("user_info")).getFollow_count());

    click(row(users, 0));
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(other.id, opened.getIntExtra("user_id", 0));
  }

  @Test
  public void followsAnAuthorIntoANewThenAnExistingGroupAndUnfollows() {
    author("关注我", 1);
    loggedIn(backend);
    openFind();

    // The first follow opens the group dialog, names a new group 厨友 and confirms it.
    click(cell(0, R.id.tv_is_attention));
    Dialog groups = ShadowDialog.getLatestDialog();
    click(groups.findViewById(R.id.tv_add_group));
    Dialog named = ShadowDialog.getLatestDialog();
    ((EditText) named.findViewById(R.id.et_group_name)).setText("厨友");
    click(named.findViewById(R.id.tv_confirm));
    // is_attention holds the strings "true" and "false", not booleans.
    waitFor(() -> "true".equals(item(0).getIs_attention()));
    assertTrue(toastShown("用户关注成功"));
    assertTrue(cell(0, R.id.tv_is_attention).isSelected());
    assertEquals(1, ((UserInfoBean) SPUtil.getObjectFromShare("user_info")).getFollow_count());

    click(cell(0, R.id.tv_is_attention));
    waitFor(() -> "false".equals(item(0).getIs_attention()));
    assertTrue(toastShown("用户取消关注成功"));
    assertEquals(0, ((UserInfoBean) SPUtil.getObjectFromShare("user_info")).getFollow_count());

    // The third follow lists the existing group 厨友; tapping it follows without naming a group.
    click(cell(0, R.id.tv_is_attention));
    Dialog again = ShadowDialog.getLatestDialog();
    waitFor(() -> findText(again.getWindow().getDecorView(), "厨友") != null);
    click(findText(again.getWindow().getDecorView(), "厨友"));
    waitFor(() -> "true".equals(item(0).getIs_attention()));
  }

  @Test
  public void likesAndUnlikesADynamicAndTheDetailsLikeReachesTheFeed() {
    author("点赞我", 1);
    loggedIn(backend);
    openFind();

    click(text(0, R.id.tv_like_count));
    // A like from the feed changes the row's count, and tapping again takes it back.
    waitFor(() -> "1".contentEquals(text(0, R.id.tv_like_count).getText()));
    assertTrue(toastShown("点赞成功，获得2积分"));
    click(text(0, R.id.tv_like_count));
    waitFor(() -> "0".contentEquals(text(0, R.id.tv_like_count).getText()));
    assertEquals("false", item(0).getIs_support());

    // The details screen is opened for the feed's first dynamic, and a like there must show up in
    // the feed's data.
    Intent intent = new Intent(main, DynamicDetailsActivity.class).putExtra("dynamicId", item(0).getTrends_id());
    DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
    TextView like = details.findViewById(R.id.tv_like_count);
    waitFor(() -> "点赞 0".contentEquals(like.getText()));
    click(like);
    waitFor(() -> "点赞 1".contentEquals(like.getText()));
    row(feed, 0);
    // Read from the feed adapter's bean, so the like made in details has to reach the feed.
    assertEquals("true", item(0).getIs_support());
  }

  @Test
  public void guestsAreSentToLoginAndBlockedAuthorsLeaveTheFeed() {
    Accounts.User author = author("拉黑我", 1);
    openFind();
    assertEquals("拉黑我0", item(0).getTrends_content());
    // As a guest the like opens LoginActivity and leaves the support count at 0.
    click(text(0, R.id.tv_like_count));
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertEquals(0, item(0).getTrends_support());

    loggedIn(backend);
    Intent intent = new Intent(main, DynamicDetailsActivity.class).putExtra("dynamicId", item(0).getTrends_id());
    DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
    waitFor(() -> author.username.contentEquals(((TextView) details.findViewById(R.id.tv_user_name)).getText()));
    // Blocking is confirmed in a dialog, and the toast names the blocked author.
    click(details, R.id.iv_black);
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    waitFor(() -> toastShown("用户 " + author.username + " 已拉黑"));

    openFind();
    // Only the items loaded on the reopened feed's first page are checked.
    for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
      assertFalse(item(i).getUser_id() == author.id);
    }
  }
}
