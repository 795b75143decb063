/*
 * Drives the go-live preview screen for a logged-in user whose cached live setting requires goods.
 * It checks the default title hint and that a beauty level set on the seek bar is both saved and
 * applied to the pusher. It then checks that the no-goods prompt appears and that publishing is
 * refused until the agreement is ticked. Once ticked, publishing launches the live room with the
 * typed title and closes the preview.
 */
package com.dravivia.shunchef.ui.liveroom;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.liveroom.bean.LiveSettingBean;
import com.dravivia.shunchef.util.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Preparing to go live: default title, beauty level kept, the goods rule, the agreement, then 开播. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPreviewActivityTest {
  @Test
  public void keepsBeautyShowsTheGoodsRuleAndGoesLiveOnceTheAgreementIsTicked() {
    Backend backend = Backend.start();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    Accounts.User user = TestUi.loggedIn(backend);
    LiveSettingBean setting = new LiveSettingBean();
    setting.setBring_goods(1);
    // The setting is stored before the activity is built, so the screen reads bring_goods as 1
    // when it starts.
    SPUtil.saveObjectToShare("live_setting", setting);
    LiveRoomPreviewActivity preview = Robolectric.buildActivity(LiveRoomPreviewActivity.class).setup().get();
    assertEquals(user.username + "的直播间", ((EditText) preview.findViewById(R.id.title)).getHint().toString());

    click(preview, R.id.btn_beauty);
    SeekBar level = preview.beauty_mp;
    level.setProgress(70);
    // setProgress alone does not call onStopTrackingTouch, which is where the level gets stored,
    // so the listener is invoked by hand; progress 70 comes out as level 7 in both the preference
    // and the beauty manager.
    shadowOf(level).getOnSeekBarChangeListener().onStopTrackingTouch(level);
    assertEquals(7, SPUtil.getInt("beauty_live"));
    assertEquals(7, preview.mTXLivePusher.getBeautyManager().beauty);
    // Closing the beauty popup lets the following clicks reach the preview's own views.
    preview.mPop.dismiss();

    // The click is repeated on each poll until the no-goods message shows up in the window.
    waitFor(() -> {
      click(preview, R.id.action);
      return findText(preview.getWindow().getDecorView(), "您还没有添加商品") != null;
    });

    click(preview, R.id.publish);
    assertTrue(TestUi.toastShown("请阅读并勾选<<顺大厨直播协议>>"));
    click(preview, R.id.check_protrcol);
    type(preview, R.id.title, "今晚包饺子");
    click(preview, R.id.publish);
    Intent live = shadowOf(preview).getNextStartedActivity();
    assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
    assertEquals("今晚包饺子", live.getStringExtra("roomName"));
    assertTrue(live.getBooleanExtra("isFront", false));
    assertTrue(preview.isFinishing());
  }
}
