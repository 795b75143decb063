/*
 * Runs ReleaseDynamicActivity under Robolectric against a Backend started fresh before each test.
 * Each test logs a user in, fills the form through the TestUi helpers and taps 发表. A post counts
 * as done once the latest dialog is a ReleaseSuccessDialog, so each test waits for that before
 * reading anything back. Results are then checked through newest, which reads the Find feed over
 * HttpManager.api the way the app does, not through the activity's own state.
 */
package com.dravivia.shunchef.ui.release;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.view.ReleaseSuccessDialog;
import com.luck.picture.lib.entity.LocalMedia;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Posting a dynamic: a title and text with pictures, with nothing, or with a video. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDynamicActivityTest {
  Backend backend;

  @Before
  public void startBackend() {
    backend = Backend.start();
    TestUi.resetGalleryGuard();
    // Granted up front on the shadow application, so permission checks in the activity pass
    // without any prompt.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
  }

  @Test
  public void postsPicturesOneByOne() throws Exception {
    Accounts.User user = TestUi.loggedIn(backend);
    ReleaseDynamicActivity activity = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup().get();
    RecyclerView grid = activity.findViewById(R.id.rv_pic_video);
    choose(activity, "图片");
    List<LocalMedia> picked = new ArrayList<>();
    for (Bitmap.Config config : new Bitmap.Config[] {Bitmap.Config.ARGB_8888, Bitmap.Config.RGB_565}) {
      picked.add(TestUi.compressedPick(TestUi.picture(config)));
    }
    TestUi.answerGallery(activity, picked);
    // Two picked pictures plus the trailing add cell that choose taps give 3 items.
    assertEquals(3, grid.getAdapter().getItemCount());

    // With pictures but no text yet, 发表 must be refused with the toast checked next.
    click(findText(activity.getWindow().getDecorView(), "发表"));
    assertTrue(TestUi.toastShown("请填写这一刻的想法"));
    type(activity, R.id.et_title, "周末烘焙");
    type(activity, R.id.et_content, "第一次做蛋挞");
    click(findText(activity.getWindow().getDecorView(), "发表"));
    // waitFor returns once the success dialog is up, and the feed is read only after that.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReleaseSuccessDialog);
    assertTrue(TestUi.toastShown("发布动态成功，获得5积分"));

    DynamicBean posted = newest(user);
    assertEquals("第一次做蛋挞", posted.getTrends_content());
    assertEquals(2, posted.getSource().size());
    // Sources keep the pick order: source i has type 0 and the same bytes as picked file i,
    // fetched back from its source_url.
    for (int i = 0; i < 2; i++) {
      assertEquals(0, posted.getSource().get(i).getType());
      assertArrayEquals(Files.readAllBytes(Paths.get(picked.get(i).getPath())), ReleaseCreationActivityTest.fetch(posted.getSource().get(i).getSource_url()));
    }
    // Tapping tv_i_know on the success dialog must finish the activity.
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void postsTextAloneAndAVideoWithItsCover() throws Exception {
    Accounts.User user = TestUi.loggedIn(backend);
    ReleaseDynamicActivity activity = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup().get();
    // Only et_title is filled and no media is picked, yet trends_content still comes back as this
    // text, while in the first test it matched et_content.
    type(activity, R.id.et_title, "今天不开火");
    click(findText(activity.getWindow().getDecorView(), "发表"));
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReleaseSuccessDialog);
    DynamicBean text = newest(user);
    assertEquals("今天不开火", text.getTrends_content());
    assertTrue(text.getSource().isEmpty());

    // A new activity gives an empty form for the video post.
    activity = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup().get();
    choose(activity, "视频");
    ReleaseCreationActivityTest.pickVideo(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565));
    // Once a video is chosen, the picture grid is hidden.
    assertEquals(View.GONE, activity.findViewById(R.id.rv_pic_video).getVisibility());
    type(activity, R.id.et_title, "手撕包菜");
    click(findText(activity.getWindow().getDecorView(), "发表"));
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReleaseSuccessDialog);
    assertTrue(TestUi.toastShown("视频上传成功"));
    DynamicBean video = newest(user);
    assertEquals("手撕包菜", video.getTrends_content());
    // Type 1 marks the video source, an .mp4; its cover comes back separately as shou_image, a
    // .jpg.
    assertEquals(1, video.getSource().get(0).getType());
    assertTrue(video.getSource().get(0).getSource_url().endsWith(".mp4"));
    assertTrue(video.getShou_image().endsWith(".jpg"));
  }

  /** Taps the grid's "+" cell and picks an entry of the sheet. */
  private static void choose(ReleaseDynamicActivity activity, String entry) {
    // The add cell is the adapter's last position, so count minus one finds it whatever has been
    // picked; the entry is then tapped in the sheet, which is the latest dialog.
    RecyclerView grid = activity.findViewById(R.id.rv_pic_video);
    click(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.iv_pic));
    click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
  }

  /** The user's newest dynamic in the Find feed, as the app reads it. */
  private static DynamicBean newest(Accounts.User user) {
    // Asks for page 1 with 10 entries, so this user's dynamic must be among the feed's first 10 or
    // the AssertionError below is thrown; the first match is taken as the newest.
    WeakHashMap<String, Object> page = new WeakHashMap<>();
    page.put("pages", 1);
    page.put("count", 10);
    for (DynamicBean d : HttpManager.api.getDynamicList(page).toBlocking().first().Data) {
      if (d.getUser_id() == user.id) {
        return d;
      }
    }
    throw new AssertionError("not in the Find feed");
  }
}
