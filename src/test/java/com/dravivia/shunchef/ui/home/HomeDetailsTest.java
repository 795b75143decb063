/*
 * Robolectric UI tests for HomeDetails2Activity, the full-screen recipe video pager, run against a
 * backend started fresh for each test. open() builds the activity from bare HomeBean items holding
 * only work ids, plus a start position and a feed page. shown() waits until the current page shows
 * its work's title. The tests drive that page's controls: play and pause, paging, likes, collects,
 * following, comments and replies in the sheet, the product card, and each entry of the share
 * menu. share() opens the popup menu that several tests use.
 */
package com.dravivia.shunchef.ui.home;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.util.FileManager;
import com.dravivia.shunchef.view.DownLoadDialog;
import com.dravivia.shunchef.view.VideoViewPager;
import com.tencent.rtmp.TXVodPlayer;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The full-screen recipe video: watching and paging, likes, collects, follow, comments, the product card, the share menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailsTest {
  /**
   * Each open() replaces the activity; tests that reopen finish the old one first.
   */
  private Backend backend;
  private HomeDetails2Activity activity;

  @Before
  public void start() {
    backend = Backend.start();
  }

  /** Opens the videos as the feed does (works of the seed: 1001 番茄炒蛋, 1002 红烧排骨, 1003 戚风蛋糕) and waits for the shown one. */
  private View open(int position, int page, String title, int... ids) {
    // Only works_id is set on each bean; the activity fetches the rest of the details, which
    // shown() waits for.
    ArrayList<HomeBean> datas = new ArrayList<>();
    for (int id : ids) {
      HomeBean bean = new HomeBean();
      bean.setWorks_id(id);
      datas.add(bean);
    }
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDetails2Activity.class)
        .putParcelableArrayListExtra("datas", datas).putExtra("position", position).putExtra("page", page);
    activity = Robolectric.buildActivity(HomeDetails2Activity.class, intent).setup().get();
    return shown(title);
  }

  /** The page the pager shows, once its work's details have arrived. */
  private View shown(String title) {
    VideoViewPager pager = activity.findViewById(R.id.viewpager);
    // Pages are looked up by the current index used as a view id, so a page counts as shown only
    // once it exists and shows the title.
    waitFor(() -> pager.findViewById(pager.getCurrentItem()) != null && findText(pager.findViewById(pager.getCurrentItem()), title) != null);
    return pager.findViewById(pager.getCurrentItem());
  }

  private static String text(View page, int id) {
    return ((TextView) page.findViewById(id)).getText().toString();
  }

  private static View dialogView() {
    // Asserts that the latest dialog is showing and returns its decor view for lookups.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    return dialog.getWindow().getDecorView();
  }

  /** Opens the share menu and taps one of its entries. */
  private void share(View page, int entry) {
    click(page.findViewById(R.id.iv_share));
    // The menu is a PopupWindow rather than a dialog, so it is found through the application's
    // latest popup window.
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(menu.isShowing());
    click(menu.getContentView().findViewById(entry));
  }

  @Test
  public void watchPausesResumesAndPagesOn() {
    View page = open(0, 1, "番茄炒蛋", 1001, 1002);
    VideoViewPager pager = activity.findViewById(R.id.viewpager);
    View play = page.findViewById(R.id.iv_play);
    // A single tap on the video pauses it and shows the play icon; the icon resumes it.
    int[] at = new int[2];
    // The touch point is the title's screen position made relative to the pager, plus 5 px, so it
    // lands on the video inside the pager.
    int[] origin = new int[2];
    page.findViewById(R.id.video_title).getLocationOnScreen(at);
    pager.getLocationOnScreen(origin);
    float x = at[0] - origin[0] + 5, y = at[1] - origin[1] + 5;
    long now = SystemClock.uptimeMillis();
    pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    // 500 ms of idle time lets a delayed single-tap callback fire before the play icon is checked.
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    assertEquals(View.VISIBLE, play.getVisibility());
    click(play);
    assertEquals(View.GONE, play.getVisibility());

    // Swiping to the last work shows it and loads the feed's next page after it.
    pager.setCurrentItem(1);
    shown("红烧排骨");
    // open() was given page 1, and reaching the last work loads further works, so the count grows
    // past 2.
    waitFor(() -> pager.getAdapter().getCount() > 2);
  }

  @Test
  public void aPageReachedBeforeItsDetailsArrivePlaysOnceTheyDo() throws Exception {
    // Four pages with 1002 twice; jumping straight to index 3 without a smooth scroll creates that
    // page only then.
    open(0, 0, "番茄炒蛋", 1001, 1002, 1003, 1002);
    // The current player is read by reflection before and after the jump; a new instance that is
    // playing proves playback started once the late details arrived.
    Field current = HomeDetails2Activity.class.getDeclaredField("mTXVodPlayer");
    current.setAccessible(true);
    Object first = current.get(activity);
    // The fourth page is made and asks for its details only now, and the answer waits for the main looper.
    ((VideoViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3, false);
    shown("红烧排骨");
    TXVodPlayer playing = (TXVodPlayer) current.get(activity);
    assertNotSame(first, playing);
    assertTrue(playing.isPlaying());
  }

  @Test
  public void likeEarnsPointsOnceAndCollectToggles() {
    TestUi.loggedIn(backend);
    View page = open(0, 0, "戚风蛋糕", 1003);
    // The like count is read from the page first, so the test does not depend on the seed's
    // number.
    int likes = Integer.parseInt(text(page, R.id.support_num));
    click(page.findViewById(R.id.iv_like));
    waitFor(() -> text(page, R.id.support_num).equals(String.valueOf(likes + 1)));
    assertTrue(TestUi.toastShown("点赞成功，获得2积分"));
    click(page.findViewById(R.id.iv_like));
    waitFor(() -> text(page, R.id.support_num).equals(String.valueOf(likes)));
    // The toast count is taken after the unlike; liking again must raise the count without adding
    // a points toast.
    int toasts = ShadowToast.shownToastCount();
    click(page.findViewById(R.id.iv_like));
    waitFor(() -> text(page, R.id.support_num).equals(String.valueOf(likes + 1)));
    assertEquals("liking again earns nothing", toasts, ShadowToast.shownToastCount());

    // Collect is reached through the share menu and toggles between its two toasts.
    share(page, R.id.tv_btn_sc);
    waitFor(() -> TestUi.toastShown("收藏成功"));
    share(page, R.id.tv_btn_sc);
    waitFor(() -> TestUi.toastShown("取消收藏成功"));
  }

  @Test
  public void followTheAuthorIntoANewGroup() {
    TestUi.loggedIn(backend);
    View page = open(0, 0, "红烧排骨", 1002);
    View follow = page.findViewById(R.id.iv_follow);
    assertEquals(View.VISIBLE, follow.getVisibility());
    click(follow);
    click(dialogView().findViewById(R.id.tv_add_group));
    View named = dialogView();
    ((EditText) named.findViewById(R.id.et_group_name)).setText("下饭菜");
    click(named.findViewById(R.id.tv_confirm));
    waitFor(() -> "用户关注成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(View.INVISIBLE, follow.getVisibility());

    // The next visit shows the author followed.
    activity.finish();
    // The reopened page fetches its state again, so the hidden follow icon shows the follow was
    // stored.
    assertEquals(View.INVISIBLE, open(0, 0, "红烧排骨", 1002).findViewById(R.id.iv_follow).getVisibility());
  }

  @Test
  public void commentAndReplyShowInTheSheet() {
    TestUi.loggedIn(backend);
    View page = open(0, 0, "紫菜蛋花汤", 1004);
    int comments = Integer.parseInt(text(page, R.id.comment_num));
    click(page.findViewById(R.id.iv_comment));
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    View sheet = dialogView();
    // nanoTime modulo 1000 gives a suffix from 0 to 999 that makes the text easy to find among
    // other comments.
    String mine = "汤很鲜" + System.nanoTime() % 1000;
    click(sheet.findViewById(R.id.ll_comment));
    View input = dialogView();
    ((EditText) input.findViewById(R.id.et_comment)).setText(mine);
    click(input.findViewById(R.id.tv_send_comment));
    waitFor(() -> findText(sheet, mine) != null);
    assertTrue(TestUi.toastShown("评论成功，获得3积分"));

    // Reopened, the comment comes from the server; a reply to it shows under it.
    ShadowDialog.getLatestDialog().dismiss();
    activity.finish();
    page = open(0, 0, "紫菜蛋花汤", 1004);
    // The comment count from the server is one higher than before.
    assertEquals(String.valueOf(comments + 1), text(page, R.id.comment_num));
    click(page.findViewById(R.id.iv_comment));
    waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine) != null);
    View again = dialogView();
    View row = findText(again, mine);
    // Climbs from the comment's text up to the first ancestor with a click listener, which is the
    // row that starts a reply.
    while (!row.hasOnClickListeners()) {
      row = (View) row.getParent();
    }
    click(row);
    click(again.findViewById(R.id.ll_comment));
    View replyInput = dialogView();
    ((EditText) replyInput.findViewById(R.id.et_comment)).setText("谢谢分享");
    click(replyInput.findViewById(R.id.tv_send_comment));
    waitFor(() -> findText(again, "谢谢分享") != null);
  }

  @Test
  public void productCardOpensTheProductAndCloses() {
    View page = open(0, 0, "番茄炒蛋", 1001);
    waitFor(() -> "不粘炒锅".equals(text(page, R.id.tv_product_name)));
    click(page.findViewById(R.id.cl_product_root));
    Intent product = shadowOf(activity).getNextStartedActivity();
    assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
    // Work 1001's card opens ProductDetailsActivity for product id 501, and iv_close hides the
    // card.
    assertEquals(501, product.getIntExtra("id", 0));
    click(page.findViewById(R.id.iv_close));
    assertEquals(View.GONE, page.findViewById(R.id.cl_product_root).getVisibility());
  }

  @Test
  public void shareMenuSharesCopiesReportsDownloadsAndBlocks() {
    TestUi.loggedIn(backend);
    View page = open(0, 0, "蛋挞", 1009);
    share(page, R.id.tv_btn_wx);
    // This entry only shows the toast, since WeChat is not installed in the test environment.
    assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    share(page, R.id.tv_btn_link);
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/share/works/1009"));
    share(page, R.id.tv_btn_jb);
    Intent report = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
    // Reporting opens WebViewActivity with sign 10 and the work's id.
    assertEquals(10, report.getIntExtra("sign", 0));
    assertEquals(1009, report.getIntExtra("works_id", 0));

    share(page, R.id.tv_btn_download);
    assertTrue(ShadowDialog.getLatestDialog() instanceof DownLoadDialog);
    waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("视频已保存至"));
    File[] saved = new File(FileManager.getVideoCacheDirPath(activity)).listFiles((dir, name) -> name.endsWith("work1009.mp4"));
    // The download is awaited through its toast; the saved file must be exactly 32 × 1024 = 32768
    // bytes.
    assertEquals(32 * 1024, saved[0].length());

    share(page, R.id.tv_btn_black);
    click(dialogView().findViewById(R.id.tv_confirm));
    waitFor(() -> TestUi.toastShown("拉黑成功"));
  }

  @Test
  public void blockingYourselfIsRefused() {
    // Logs in as a fixed seeded account and opens work 1012.
    TestUi.logIn("13800000202", "123456");
    View page = open(0, 0, "全麦面包", 1012);
    share(page, R.id.tv_btn_black);
    // The toast is checked at once, without waiting, so the refusal happens without any server
    // round trip.
    assertEquals("请不要拉黑自己", ShadowToast.getTextOfLatestToast());
  }
}
