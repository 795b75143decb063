/*
 * Opens the report flow for a freshly created user, picks a reason from the list of five, and
 * follows the started intent into the submit screen. There it checks that submitting asks first
 * for text and then for a picture. It also checks that the counters track seven typed characters
 * and one picked image, and that a complete report finishes the screen with a success toast.
 */
package com.dravivia.shunchef.ui.liveroom;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reporting a user from their card in a live room: a reason, then words and pictures. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomReportActivityTest {
  private Backend backend;

  @Before
  public void setUp() {
    backend = Backend.start();
    // Clears the gallery helper's state from earlier tests so answerGallery below handles this
    // test's pick.
    TestUi.resetGalleryGuard();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
  }

  @Test
  public void reportsAUserWithWordsAndAPicture() throws Exception {
    TestUi.loggedIn(backend);
    Accounts.User other = backend.accounts.create(TestUi.freshPhone(), "x");
    LiveRoomReportActivity reasons = Robolectric.buildActivity(LiveRoomReportActivity.class,
        new Intent().putExtra("USERID", String.valueOf(other.id))).setup().get();
    RecyclerView list = reasons.findViewById(R.id.rv_report);
    // The reasons load asynchronously; row 3 is tapped only once all five rows exist, and that row
    // carries 垃圾广告 into the submit screen.
    waitFor(() -> list.getAdapter().getItemCount() == 5);
    click(TestUi.row(list, 3));
    Intent next = shadowOf(reasons).getNextStartedActivity();
    LiveRoomReportSubmitActivity submit = Robolectric.buildActivity(LiveRoomReportSubmitActivity.class, next).setup().get();
    assertEquals("垃圾广告", ((TextView) submit.findViewById(R.id.tv_reson)).getText().toString());

    click(submit, R.id.tv_submit);
    assertTrue(TestUi.toastShown("请输入举报内容"));
    TestUi.type(submit, R.id.ed_text, "直播间里发广告");
    // 直播间里发广告 is seven characters, counted against a limit of 200.
    assertEquals("7/200", ((TextView) submit.findViewById(R.id.tv_text_num)).getText().toString());
    click(submit, R.id.tv_submit);
    assertTrue(TestUi.toastShown("请输入选择图片"));

    RecyclerView pics = submit.findViewById(R.id.rv_pic);
    click(TestUi.row(pics, 0).findViewById(R.id.iv_pic));
    click(findText(submit.getWindow().getDecorView(), "从相册选择"));
    // One compressed RGB_565 picture answers the gallery request, taking the picture count to 1 of
    // 6.
    TestUi.answerGallery(submit, Collections.singletonList(TestUi.compressedPick(TestUi.picture(Bitmap.Config.RGB_565))));
    assertEquals("1/6", ((TextView) submit.findViewById(R.id.tv_pic_num)).getText().toString());
    click(submit, R.id.tv_submit);
    waitFor(submit::isFinishing);
    assertTrue(TestUi.toastShown("举报成功"));
  }
}
