/*
 * Drives the works-and-posts screen against an in-process backend. Each test seeds data through
 * the backend or its HTTP API, then opens MyCreationAndDynamicActivity for a user and a tab. It
 * waits on the real RecyclerViews and checks both the rows shown and what the server holds
 * afterwards. setUp must run first because the publish helper and both tests use the backend and
 * the logged-in user it creates.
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

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.My;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.my.activity.MyCreationAndDynamicActivity;
import com.dravivia.shunchef.ui.my.fragment.MyCreationFragment;
import com.dravivia.shunchef.ui.my.fragment.MyDynamicFragment;
import com.dravivia.shunchef.view.HintDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My works with their review state (deleting my own) and my posts (like, delete); another user's public works only. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationAndDynamicTest {
  Backend backend;
  Accounts.User me;

  @Before
  public void setUp() {
    // A fresh backend per test keeps works and posts from one test out of another's lists.
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
  }

  private int publish(Accounts.User user, String title, int openRange) {
    String reply = TestUi.api(backend, "Release/addWorks", "u_id", String.valueOf(user.id), "works_title", title,
        "works_url", backend.store("v.mp4", new byte[16]), "shou_image", backend.store("c.png", new byte[] {1}), "open_range", String.valueOf(openRange));
    // Takes the new work id from the reply's "Data":"<digits>" field, so a reply holding
    // "Data":"42" gives 42. If the pattern does not match, replaceAll returns the whole reply and
    // parseInt throws NumberFormatException.
    return Integer.parseInt(reply.replaceAll(".*\"Data\":\"(\\d+)\".*", "$1"));
  }

  /**
   * Returns the list inside the first attached fragment of the given class once its adapter holds
   * exactly count rows. It waits because rows arrive from asynchronous requests, and it fails with
   * the class as the message when no such fragment is attached.
   */
  private static <T extends Fragment> RecyclerView list(MyCreationAndDynamicActivity activity, Class<T> kind, int id, int count) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (kind.isInstance(f)) {
        RecyclerView list = f.getView().findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
      }
    }
    throw new AssertionError(kind);
  }

  /**
   * The index extra picks the tab: the tests use 0 for the works fragment and 1 for the posts
   * fragment. setup() takes the activity through create, start and resume, so its first requests
   * are already sent.
   */
  private static MyCreationAndDynamicActivity open(int userId, int index) {
    return Robolectric.buildActivity(MyCreationAndDynamicActivity.class,
        new Intent().putExtra("user_id", userId).putExtra("index", index)).setup().get();
  }

  @Test
  public void myWorksShowTheirReviewAndMyOwnCanBeDeleted() {
    // Works are published oldest first and listed newest first. Row 0 is therefore the refused
    // work, row 1 the private one and row 2 the open one, which the later deletion confirms.
    int open = publish(me, "公开菜", 1);
    publish(me, "私密菜", 2);
    int refused = publish(me, "被拒菜", 1);
    // Marks the third work refused with a reason; the first row must then show the failed-review
    // status, and tapping its reason link must show the reason text.
    My.of(backend).review(refused, 3, "画面模糊");
    Accounts.User other = backend.accounts.create(TestUi.freshPhone(), "secret1");
    publish(other, "别人的公开菜", 1);
    publish(other, "别人的私密菜", 2);

    MyCreationAndDynamicActivity activity = open(me.id, 0);
    waitFor(() -> me.username.equals(((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString()));
    // All three of my own works are listed, the private one included, while the other user's list
    // further down shows one of their two.
    RecyclerView works = list(activity, MyCreationFragment.class, R.id.rv_my_creation, 3);
    View first = row(works, 0);
    assertEquals("视频审核未通过", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
    click(first.findViewById(R.id.tv_reson));
    assertNotNull(findText(activity.getWindow().getDecorView(), "画面模糊"));
    // The open work carries no review status, so its whole status row is hidden.
    assertEquals(View.GONE, row(works, 2).findViewById(R.id.ll_status).getVisibility());

    click(row(works, 1));
    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(HomeDetails2Activity.class.getName(), details.getComponent().getClassName());
    // The details screen gets the tapped row's position, here 1.
    assertEquals(1, details.getIntExtra("position", -1));

    row(works, 2).performLongClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    // The row count drops only after the server confirms the delete.
    waitFor(() -> works.getAdapter().getItemCount() == 2);
    // The trailing comma stops the id from matching a longer id that starts with the same digits.
    assertFalse(TestUi.api(backend, "user/getMyWorks", "u_id", String.valueOf(me.id), "user_id", String.valueOf(me.id), "pages", "1")
        .contains("\"works_id\":" + open + ","));

    MyCreationAndDynamicActivity theirs = open(other.id, 0);
    RecyclerView theirWorks = list(theirs, MyCreationFragment.class, R.id.rv_my_creation, 1);
    // Clears the dialog left by the earlier delete, so the null check sees only what a long press
    // on another user's work opens.
    ShadowDialog.reset();
    row(theirWorks, 0).performLongClick();
    assertTrue(ShadowDialog.getLatestDialog() == null);
  }

  @Test
  public void myPostsCanBeLikedAndDeleted() {
    backend.dynamics.add(me.id, "今天做了鱼香肉丝", "");
    MyCreationAndDynamicActivity activity = open(me.id, 1);
    RecyclerView posts = list(activity, MyDynamicFragment.class, R.id.rv_my_dynamic, 1);
    assertNotNull(findText(row(posts, 0), "今天做了鱼香肉丝"));
    click(row(posts, 0).findViewById(R.id.tv_like_count));
    // The count changes only after the like request returns, so the test polls the re-bound row
    // rather than checking at once.
    waitFor(() -> "1".equals(((TextView) row(posts, 0).findViewById(R.id.tv_like_count)).getText().toString()));

    click(row(posts, 0).findViewById(R.id.layout_btn_delte));
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("确认要删除吗？", shadowOf(confirm).getMessage().toString());
    click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
    waitFor(() -> posts.getAdapter().getItemCount() == 0);
    // After the delete, the server's trend list for me must be empty, not just the adapter.
    assertTrue(TestUi.api(backend, "user/getMyTrends", "user_id", String.valueOf(me.id), "pages", "1").contains("\"Data\":[]"));
  }
}
