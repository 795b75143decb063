/*
 * Robolectric UI tests for a dynamic's details screen, run against a backend started fresh before
 * each test. Each test seeds accounts and dynamics through that backend, opens
 * DynamicDetailsActivity with the dynamic's id, and drives views with the TestUi helpers. Because
 * responses arrive asynchronously, each step waits until the screen shows the expected text or
 * count. The tests cover paged comments with nested replies, following the author into a new group
 * and toggling the follow on their page, and the full-screen picture viewer. press() produces the
 * raw touch sequences the viewer interprets as taps or long presses.
 */
package com.dravivia.shunchef.ui.find;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.freshPhone;
import static com.dravivia.shunchef.TestUi.loggedIn;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.toastShown;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.find.activity.DynamicDetailsActivity;
import com.dravivia.shunchef.ui.find.activity.ImageScanActivity;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.util.FileManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A dynamic's details with its comments and replies, the picture viewer and a user's page. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsActivityTest {
  /**
   * Replaced before each test by startBackend; every test seeds its data through it.
   */
  Backend backend;

  @Before
  public void startBackend() {
    backend = Backend.start();
  }

  private DynamicDetailsActivity open(int id) {
    // The sign extra is always 1 in these tests; only the dynamic id varies.
    Intent intent = new Intent().putExtra("dynamicId", id).putExtra("sign", 1);
    return Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
  }

  /**
   * Whether this posts a comment or a reply depends on the row tapped before, which sets the box's
   * hint.
   */
  private void send(DynamicDetailsActivity details, String text) {
    type(details, R.id.et_comment, text);
    click(details, R.id.tv_send_comment);
  }

  @Test
  public void commentsPagesAndRepliesToACommentAndToAReply() {
    Accounts.User author = backend.accounts.create(freshPhone(), "secret1");
    // The single stored picture is what the iv_pic visibility check below relies on.
    int id = backend.dynamics.add(author.id, "评论我", "").source(0, backend.store("one.png", new byte[] {1})).id;
    Accounts.User me = loggedIn(backend);
    DynamicDetailsActivity details = open(id);
    RecyclerView comments = details.findViewById(R.id.rv_comment);
    waitFor(() -> "评论 0".contentEquals(((TextView) details.findViewById(R.id.tv_comments)).getText()));
    assertEquals(View.VISIBLE, details.findViewById(R.id.iv_pic).getVisibility());

    // Each comment is awaited through the "评论 n" count before the next is sent, so the order is
    // fixed and 评论11 ends up newest; for example, after the third send the loop waits for "评论 3".
    for (int i = 1; i <= 11; i++) {
      int n = i;
      send(details, "评论" + i);
      waitFor(() -> ("评论 " + n).contentEquals(((TextView) details.findViewById(R.id.tv_comments)).getText()));
    }
    // After 11 comments only 10 rows are shown, so the first page holds 10; loading more brings in
    // the eleventh.
    waitFor(() -> comments.getAdapter().getItemCount() == 10 && findText(row(comments, 0), "评论11") != null);
    assertTrue(toastShown("评论成功，获得3积分"));
    ((SmartRefreshLayout) details.findViewById(R.id.srl_refresh)).autoLoadMore();
    waitFor(() -> comments.getAdapter().getItemCount() == 11);

    // Row 0 is one of this user's own comments, so the reply hint names the logged-in user.
    click(row(comments, 0));
    assertEquals("回复" + me.username, ((TextView) details.findViewById(R.id.et_comment)).getHint().toString());
    send(details, "回复一");
    // After a reply the list reloads its first page of 10, with the reply nested in row 0.
    waitFor(() -> comments.getAdapter().getItemCount() == 10 && findText(row(comments, 0), "回复一") != null);
    // Each comment row holds its own reply list under the same id rv_comment.
    RecyclerView replies = row(comments, 0).findViewById(R.id.rv_comment);
    click(row(replies, 0));
    send(details, "回复二");
    waitFor(() -> findText(row(comments, 0), "回复二") != null);
    // Looked up again after the reload; the two replies are the one to the comment and the one to
    // the first reply.
    RecyclerView replies2 = row(comments, 0).findViewById(R.id.rv_comment);
    assertEquals(2, replies2.getAdapter().getItemCount());
  }

  @Test
  public void followsTheAuthorThroughAGroupAndOpensTheirPage() {
    Accounts.User author = backend.accounts.create(freshPhone(), "secret1");
    int id = backend.dynamics.add(author.id, "关注作者", "").id;
    loggedIn(backend);
    DynamicDetailsActivity details = open(id);
    waitFor(() -> "关注作者".contentEquals(((TextView) details.findViewById(R.id.tv_content)).getText()));
    assertEquals(View.GONE, details.findViewById(R.id.layout_top).getVisibility());

    // Following goes through a group dialog: tv_add_group opens a second dialog to name a new
    // group, and confirming follows into it.
    click(details, R.id.tv_is_attention);
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_group));
    android.app.Dialog named = ShadowDialog.getLatestDialog();
    ((TextView) named.findViewById(R.id.et_group_name)).setText("家人");
    click(named.findViewById(R.id.tv_confirm));
    waitFor(() -> details.findViewById(R.id.tv_is_attention).isSelected());
    assertTrue(toastShown("用户关注成功"));

    click(details, R.id.iv_user_avatar);
    // The avatar starts UserInfoActivity with the author's id; the test builds that activity from
    // the same intent.
    Intent page = shadowOf(details).getNextStartedActivity();
    assertEquals(author.id, page.getIntExtra("user_id", 0));
    UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, page).setup().get();
    TextView follow = info.findViewById(R.id.tv_follow);
    waitFor(() -> "已关注".contentEquals(follow.getText()));
    assertEquals(author.username, ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
    // The follower count of 1 is the follow made just above.
    assertEquals("关注 0  粉丝 1", ((TextView) info.findViewById(R.id.tv_follow_count)).getText().toString());
    // The button toggles: unfollow, then follow again, each confirmed by its text.
    click(follow);
    waitFor(() -> "关注".contentEquals(follow.getText()));
    assertTrue(toastShown("用户取消关注成功"));
    click(follow);
    waitFor(() -> "已关注".contentEquals(follow.getText()));
  }

  @Test
  public void viewsPicturesFullScreenAndSavesOne() {
    Accounts.User author = backend.accounts.create(freshPhone(), "secret1");
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A real 8x8 PNG, so the viewer can decode it and set a drawable.
    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    int id = backend.dynamics.add(author.id, "两张图", "")
        .source(0, backend.store("p1.png", png.toByteArray())).source(0, backend.store("p2.png", png.toByteArray())).id;
    DynamicDetailsActivity details = open(id);
    RecyclerView pictures = details.findViewById(R.id.rv_pic);
    waitFor(() -> pictures.getAdapter() != null);
    RecyclerView.Adapter<?> first = pictures.getAdapter();
    ((SmartRefreshLayout) details.findViewById(R.id.srl_refresh)).autoRefresh();
    waitFor(() -> pictures.getAdapter() != first);
    assertEquals(1, pictures.getItemDecorationCount());
    // Tapping the second picture opens the viewer at that index, hence "2/2".
    click(row(pictures, 1));
    Intent scan = shadowOf(details).getNextStartedActivity();
    assertEquals(ImageScanActivity.class.getName(), scan.getComponent().getClassName());

    ImageScanActivity viewer = Robolectric.buildActivity(ImageScanActivity.class, scan).setup().get();
    TextView index = viewer.findViewById(R.id.tv_index);
    assertEquals("2/2", index.getText().toString());
    ViewPager pager = viewer.findViewById(R.id.vp_image);
    pager.setCurrentItem(0);
    assertEquals("1/2", index.getText().toString());

    ImageView photo = (ImageView) pager.getChildAt(0);
    waitFor(() -> photo.getDrawable() != null);
    // An 800 ms hold counts as a long press and opens the save dialog; saving should leave exactly
    // one file in the image cache directory.
    press(photo, 800);
    click(ShadowDialog.getLatestDialog().findViewById(R.id.save));
    File dir = new File(FileManager.getImageCacheDirPath(viewer));
    waitFor(() -> dir.list() != null && dir.list().length == 1);
    // A 50 ms press counts as a tap, which finishes the viewer.
    press(photo, 50);
    assertTrue(viewer.isFinishing());
  }

  /** A finger on the view for this long, then lifted (the picture view takes taps and long presses as gestures). */
  private static void press(View view, long millis) {
    // Both events share this down time, so the up event's time minus it is the hold length the
    // gesture handling sees; (4, 4) lies inside the view.
    long down = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 4, 4, 0));
    ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 4, 4, 0));
    // Extra idle time lets callbacks that the gesture handling posts with a delay run before the
    // caller asserts.
    ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
  }
}
