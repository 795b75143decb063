/*
 * Tests the profile editor against the backend, with storage and camera permissions granted and an
 * RxBus subscriber that records every event id posted. savesNameGenderRegionBirthdayAndSignature
 * fills each field through its own picker or screen and saves. It then checks the server, the
 * cached user in SPUtil, the IM profile and the bus event. The avatar test answers the gallery
 * with a prepared picture and follows the upload to the stored file.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.contrarywind.view.WheelView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.My;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.my.activity.EditSignatureActivity;
import com.dravivia.shunchef.ui.my.activity.MyInfoActivity;
import com.dravivia.shunchef.util.SPUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.tencent.imsdk.TIMFriendshipManager;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import rx.Subscription;

/** Editing the profile: name, gender, region, birthday and signature; a new avatar through the gallery and the upload. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {
  Backend backend;
  Accounts.User me;
  /**
   * Collects event ids from the bus subscriber; tests only ask whether an id is present.
   */
  final List<Integer> events = Collections.synchronizedList(new ArrayList<>());
  Subscription bus;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
    TestUi.resetGalleryGuard();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    // Subscribes on the default bus for each test; tearDown removes it so subscribers do not pile
    // up across tests.
    bus = RxBus.getDefault().toObservable(RxBusEvent.class).subscribe(e -> events.add(e.getId()));
  }

  @After
  public void tearDown() {
    bus.unsubscribe();
  }

  /** Drags a wheel as far as it goes: up to its last entry, or down to its first. */
  private static void drag(WheelView wheel, boolean toLast) {
    long t = SystemClock.uptimeMillis();
    // The distance is far beyond any wheel's content, so the wheel stops at an end. Negative y
    // moves up towards the last entry, and positive y moves down to the first.
    float to = toLast ? -100000 : 100000;
    // All three events share one timestamp, and x stays at 10, so the gesture is a pure vertical
    // drag.
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
  }

  private static View dialog() {
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  /**
   * Collects wheels depth-first in child order into out and returns the same list, so get(0) is
   * the first wheel laid out in the dialog.
   */
  private static List<WheelView> wheels(View root, List<WheelView> out) {
    if (root instanceof WheelView) {
      out.add((WheelView) root);
    } else if (root instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
        wheels(((android.view.ViewGroup) root).getChildAt(i), out);
      }
    }
    return out;
  }

  @Test
  public void savesNameGenderRegionBirthdayAndSignature() throws Exception {
    MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
    assertEquals(me.username, ((TextView) activity.findViewById(R.id.tv_nick_name)).getText().toString());
    type(activity, R.id.tv_nick_name, "新名字");

    click(activity, R.id.ll_sex);
    // The gender wheel's first entry is "男", which the server later stores as sex 1.
    drag(wheels(dialog(), new ArrayList<>()).get(0), false);
    click(dialog().findViewById(R.id.tv_ok));
    assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());

    // options3Items is private, so it is read by reflection. Region data loads asynchronously, and
    // the picker is opened only after the list holds 5 entries; otherwise its wheels could be
    // empty.
    java.lang.reflect.Field areas = MyInfoActivity.class.getDeclaredField("options3Items");
    areas.setAccessible(true);
    waitFor(() -> {
      try {
        return ((List<?>) areas.get(activity)).size() == 5;
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    });
    click(activity, R.id.ll_addr);
    // Pushing every wheel to its last entry gives the last province, city and district, read back
    // as "四川省,绵阳市,游仙区".
    for (WheelView wheel : wheels(dialog(), new ArrayList<>())) {
      drag(wheel, true);
    }
    click(findText(dialog(), "确定"));
    assertEquals("四川省,绵阳市,游仙区", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());

    click(activity, R.id.ll_birthday);
    // Confirming without moving the date wheels keeps the picker's default, 1993-01-01.
    click(findText(dialog(), "确定"));
    assertEquals("1993-01-01", ((TextView) activity.findViewById(R.id.tv_birthday)).getText().toString());

    click(activity, R.id.ll_sign);
    // Robolectric does not run the started screen, so the test builds EditSignatureActivity from
    // the same intent and feeds its result back with receiveResult.
    Intent started = shadowOf(activity).getNextStartedActivity();
    EditSignatureActivity sign = Robolectric.buildActivity(EditSignatureActivity.class, started).setup().get();
    type(sign, R.id.et_signature, "周末下厨");
    click(sign, R.id.tv_sure);
    shadowOf(activity).receiveResult(started, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
    assertEquals("周末下厨", ((TextView) activity.findViewById(R.id.tv_sig)).getText().toString());

    // Saving sends every field; the asserts below check the server user, the stored profile, the
    // SPUtil cache and the IM nickname.
    click(activity, R.id.tv_save);
    waitFor(activity::isFinishing);
    assertEquals("新名字", me.username);
    assertEquals("周末下厨", me.signature);
    assertEquals(1, me.sex);
    Map<String, Object> profile = My.of(backend).profile(me.id);
    assertEquals("1993-01-01", profile.get("birthday"));
    assertEquals("绵阳市", profile.get("city"));
    assertEquals("游仙区", profile.get("area"));
    assertEquals("新名字", ((UserBean) SPUtil.getObjectFromShare("user")).getUsername());
    assertEquals("新名字", TIMFriendshipManager.getInstance().queryUserProfile(String.valueOf(me.id)).getNickName());
    // Event id 3 is the one posted by a successful profile save.
    assertTrue(events.contains(3));
  }

  @Test
  public void aNewUserSavesJustANickname() {
    // Waits until SPUtil holds "user_info" before the activity opens, because the editor starts
    // from that cached profile.
    waitFor(() -> SPUtil.getObjectFromShare("user_info") != null);
    MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
    type(activity, R.id.tv_nick_name, "新厨友"); // no region, birthday or gender ever saved
    click(activity, R.id.tv_save);
    waitFor(activity::isFinishing);
    assertEquals("新厨友", me.username);
  }

  @Test
  public void aCroppedPictureFromTheGalleryBecomesTheAvatar() throws Exception {
    MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
    click(activity, R.id.ll_avatar);
    click(findText(activity.getWindow().getDecorView(), "从相册选择"));
    LocalMedia media = TestUi.compressedPick(TestUi.picture(Bitmap.Config.ARGB_8888));
    // Using the original path as the crop path makes the uploaded file the same picture, so its
    // bytes can be compared.
    media.setCutPath(media.getPath());
    TestUi.answerGallery(activity, Collections.singletonList(media));
    // The avatar is set only after the upload finishes, and the new value is a URL on the backend.
    waitFor(() -> me.avatar.startsWith(backend.url()));
    // Downloads the stored avatar and requires it to match the picked file byte for byte.
    assertArrayEquals(Files.readAllBytes(Paths.get(media.getPath())), new OkHttpClient().newCall(new Request.Builder().url(me.avatar).build()).execute().body().bytes());
    assertEquals(me.avatar, ((UserBean) SPUtil.getObjectFromShare("user")).getAvatar());
    assertTrue(events.contains(2));
    assertTrue(TestUi.toastShown("上传成功"));
  }
}
