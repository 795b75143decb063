/*
 * Tests the screen for publishing a video work against an in-process backend. The full path covers
 * the video, its cover, a label, a linked product, a visibility and a title; it then checks the
 * work through the home list API and by downloading its files. Screens this one starts are built
 * from the intents it leaves on its shadow and answered with answer(), or with receiveResult
 * directly. The second test covers the refusals when the video or title is missing. setUp grants
 * the storage, camera and audio permissions that picking a video and a picture need.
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
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.my.activity.MyGoodActivity;
import com.dravivia.shunchef.view.ReleaseSuccessDialog;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.WeakHashMap;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Publishing a recipe video: the video and its cover, title, label, linked product, visibility, then 发布. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseCreationActivityTest {
  Backend backend;

  @Before
  public void startBackend() {
    backend = Backend.start();
    TestUi.resetGalleryGuard();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
  }

  @Test
  public void publishesAVideoWithItsChoices() throws Exception {
    // This user gets role 4 before logging in; the default user of the other test sees the product
    // row hidden, while this one sees it.
    Accounts.User user = backend.accounts.create(TestUi.freshPhone(), "secret1");
    user.role = 4;
    TestUi.logIn(user.mobile, "secret1");
    ReleaseCreationActivity activity = Robolectric.buildActivity(ReleaseCreationActivity.class).setup().get();
    // Waits for the tips text that the screen fetches after setup.
    waitFor(() -> text(activity, R.id.tv_tips).startsWith("每天前3次发布作品各得10积分"));
    String cover = TestUi.picture(Bitmap.Config.ARGB_8888);
    click(activity, R.id.iv_vp_previews);
    // The video bytes are kept to compare, byte for byte, with what the server later serves at the
    // work's URL.
    byte[] video = Files.readAllBytes(Paths.get(pickVideo(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565))));
    click(activity, R.id.iv_vc_previews);
    LocalMedia picked = new LocalMedia();
    picked.setPath(cover);
    TestUi.answerGallery(activity, Collections.singletonList(picked));

    click(activity, R.id.tv_tab);
    // peekNextStartedActivity leaves the intent queued, so answer() can later take it with
    // getNextStartedActivity.
    AddTabActivity tabs = Robolectric.buildActivity(AddTabActivity.class, shadowOf(activity).peekNextStartedActivity()).setup().get();
    waitFor(() -> findText(tabs.getWindow().getDecorView(), "烘焙") != null);
    // The padded " 烘焙 " is reported as existing, so the input is trimmed before it is compared
    // with the loaded labels.
    type(tabs, R.id.edit_tab, " 烘焙 ");
    click(tabs, R.id.iv_add);
    waitFor(() -> TestUi.toastShown("标签已存在"));
    type(tabs, R.id.edit_tab, "宵夜");
    click(tabs, R.id.iv_add);
    waitFor(() -> TestUi.toastShown("添加标签成功"));
    click(findText(tabs.getWindow().getDecorView(), "保存"));
    answer(activity, tabs);
    assertEquals("宵夜", text(activity, R.id.tv_tab));

    assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_product).getVisibility());
    click(activity, R.id.tv_product_type);
    Intent goods = shadowOf(activity).getNextStartedActivity();
    assertEquals(MyGoodActivity.class.getName(), goods.getComponent().getClassName());
    assertTrue(goods.getBooleanExtra("isSingle", false));
    // MyGoodActivity's single pick answers id and name under 10087.
    shadowOf(activity).receiveResult(goods, 10087, new Intent().putExtra("id", 7).putExtra("name", "铸铁锅"));
    assertEquals("铸铁锅", text(activity, R.id.tv_product_type));

    click(activity, R.id.ll_who);
    SelectWhoActivity who = Robolectric.buildActivity(SelectWhoActivity.class, shadowOf(activity).peekNextStartedActivity()).setup().get();
    // Position 1 of the visibility list is the one that shows as "好友可见".
    click(((RecyclerView) who.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView);
    answer(activity, who);
    assertEquals("好友可见", text(activity, R.id.tv_who));

    type(activity, R.id.et_title, "葱油拌面");
    // Publishing must show a ReleaseSuccessDialog and a points toast; the newest work on home page
    // 1 is then this one.
    click(findText(activity.getWindow().getDecorView(), "发布"));
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReleaseSuccessDialog);
    assertTrue(TestUi.toastShown("发布作品成功，获得10积分"));
    WeakHashMap<String, Object> page = new WeakHashMap<>();
    page.put("pages", 1);
    HomeBean work = HttpManager.api.getHomeList(page).toBlocking().first().Data.get(0);
    assertEquals("葱油拌面", work.getWorks_title());
    assertEquals(user.id, work.getUser_id());
    assertArrayEquals(video, fetch(work.getWorks_url()));
    // The cover was uploaded too: its URL serves a non-empty body.
    assertTrue(fetch(work.getShou_image()).length > 0);
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void refusesAPublishWithoutVideoOrTitle() throws Exception {
    TestUi.loggedIn(backend);
    ReleaseCreationActivity activity = Robolectric.buildActivity(ReleaseCreationActivity.class).setup().get();
    // The default logged-in user does not see the product row.
    assertEquals(View.GONE, activity.findViewById(R.id.ll_product).getVisibility());
    View publish = findText(activity.getWindow().getDecorView(), "发布");
    click(publish);
    assertTrue(TestUi.toastShown("请选择视频"));
    // A video the device cannot decode gives no first frame: its cover file is never written.
    click(activity, R.id.iv_vp_previews);
    pickVideo(activity, null);
    click(publish);
    assertTrue(TestUi.toastShown("请填写作品标题"));
    // After both refusals the publish button stays enabled, so it can be pressed again.
    assertTrue(publish.isEnabled());
  }

  /** Answers the picker of the short-video dialog just opened with a new video file whose first frame is this. */
  static String pickVideo(Activity activity, Bitmap frame) throws Exception {
    // System.nanoTime keeps each call's file name distinct within the cache directory.
    File video = new File(activity.getCacheDir(), "dish" + System.nanoTime() + ".mp4");
    try (FileOutputStream out = new FileOutputStream(video)) {
      // Writes only 12 bytes that begin an MP4 "ftyp" box, so any first frame comes from the
      // shadow registration below.
      out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
    }
    if (frame != null) {
      // The frame Robolectric hands MediaMetadataRetriever.getFrameAtTime() (no arguments), as a device decodes it.
      ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame);
    }
    // The chooser's OK result carries the file URI as its data; idling afterwards lets the screen
    // finish the work the result posts.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    return video.getPath();
  }

  static byte[] fetch(String url) throws Exception {
    // Plain blocking GET that reads the whole body into memory; no status code is checked.
    return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
  }

  /** Hands the result a finished screen set back to the screen that started it. */
  private static void answer(Activity caller, Activity started) {
    // The started screen must have finished; its result code and intent go back to the caller,
    // matched with the caller's next queued intent.
    assertTrue(started.isFinishing());
    shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivity(), shadowOf(started).getResultCode(),
        shadowOf(started).getResultIntent());
  }

  private static String text(Activity activity, int id) {
    return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
  }
}
