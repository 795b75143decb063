/*
 * Tests the medal list and the apply screen for a freshly logged-in user. The list shows a hint
 * dialog on the first visit only. Tapping 申请 on a row starts ApplyMedalActivity, whose condition
 * rows read 未完成 or 已完成 and whose apply button is selected only when the conditions are met. The
 * first test meets the conditions by adding a follower and a published work through the backend,
 * applies, then checks the list again. The second turns the user into a creator and checks the
 * royalty-rule path.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.my.activity.ApplyMedalActivity;
import com.dravivia.shunchef.ui.my.activity.MyMedalActivity;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.ApplyMedalSuccessDialog;
import com.dravivia.shunchef.view.DarenHintDialog;
import com.dravivia.shunchef.view.RoyaltyRuleDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Medals: the first-visit hint, the conditions and their state, applying once all are met; a creator sees the royalty rules. */
@RunWith(RobolectricTestRunner.class)
public class MedalTest {
  /**
   * Set fresh by setUp for each test; the tests add followers, works and roles for me through this
   * backend.
   */
  Backend backend;
  Accounts.User me;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
  }

  private static RecyclerView medals(MyMedalActivity activity) {
    RecyclerView list = activity.findViewById(R.id.rv_medal);
    // Both tests expect two medals, and the wait also covers the list's asynchronous load.
    waitFor(() -> list.getAdapter().getItemCount() == 2);
    return list;
  }

  /** Opens the medal list, taps 申请 of the first medal and opens the apply screen it asks for. */
  private static ApplyMedalActivity applyScreen() {
    MyMedalActivity list = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
    click(row(medals(list), 0).findViewById(R.id.tv_apply));
    // The apply screen is built from the intent the list started, so it gets exactly the extras
    // the list passed.
    Intent apply = shadowOf(list).getNextStartedActivity();
    return Robolectric.buildActivity(ApplyMedalActivity.class, apply).setup().get();
  }

  private static String state(ApplyMedalActivity activity, int row) {
    // Reads the state text of the given row of the condition list.
    return ((TextView) row(activity.findViewById(R.id.rv_condition), row).findViewById(R.id.tv_fans_finish_state)).getText().toString();
  }

  @Test
  public void appliesForAMedalOnceItsConditionsAreMet() {
    MyMedalActivity first = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
    assertTrue(ShadowDialog.getLatestDialog() instanceof DarenHintDialog);
    assertEquals("美食达人", ((TextView) row(medals(first), 0).findViewById(R.id.tv_title)).getText().toString());
    // Clears recorded dialogs so that later getLatestDialog checks only see dialogs opened after
    // this point.
    ShadowDialog.reset();

    ApplyMedalActivity apply = applyScreen();
    assertFalse("the hint shows on the first visit only", ShadowDialog.getLatestDialog() instanceof DarenHintDialog);
    assertEquals("未完成", state(apply, 0));
    assertFalse(apply.findViewById(R.id.tv_apply).isSelected());
    click(apply, R.id.tv_apply);
    // While a condition is unmet, the tap does not open the success dialog.
    assertFalse(ShadowDialog.getLatestDialog() instanceof ApplyMedalSuccessDialog);

    Accounts.User fan = backend.accounts.create(TestUi.freshPhone(), "secret1");
    // One follower and one published work complete both conditions of the first medal. A new apply
    // screen is then opened so the conditions load again.
    TestUi.api(backend, "Fans/follow", "u_id", String.valueOf(fan.id), "user_id", String.valueOf(me.id), "type", "0");
    // backend.store saves a 4-byte file, and its result is passed as the work's works_url.
    TestUi.api(backend, "Release/addWorks", "u_id", String.valueOf(me.id), "works_title", "葱油面", "works_url", backend.store("v.mp4", new byte[4]));
    apply = applyScreen();
    assertEquals("已完成", state(apply, 0));
    assertEquals("已完成", state(apply, 1));
    assertTrue(apply.findViewById(R.id.tv_apply).isSelected());
    click(apply, R.id.tv_apply);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApplyMedalSuccessDialog);
    // Confirming the success dialog finishes the apply screen.
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    assertTrue(apply.isFinishing());

    MyMedalActivity after = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
    // After the application, row 0 shows its av_right view while row 1 still does not.
    waitFor(() -> row(medals(after), 0).findViewById(R.id.av_right).getVisibility() == View.VISIBLE);
    assertTrue(row(medals(after), 1).findViewById(R.id.av_right).getVisibility() != View.VISIBLE);
  }

  @Test
  public void aCreatorSeesTheRoyaltyRulesInsteadOfApplying() {
    // The role is changed on the backend's user object. The cached user_info is then reloaded from
    // the server so the app reads role 4.
    me.role = 4;
    SPUtil.saveObjectToShare("user_info", HttpManager.api.getUserInfo(String.valueOf(me.id)).toBlocking().first().Data);
    ApplyMedalActivity apply = applyScreen();
    // For role 4 the apply button is gone and a hint is shown instead, and tv_question opens the
    // royalty rules.
    assertEquals(View.GONE, apply.findViewById(R.id.tv_apply).getVisibility());
    assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_hint).getVisibility());
    click(apply, R.id.tv_question);
    assertTrue(ShadowDialog.getLatestDialog() instanceof RoyaltyRuleDialog);
  }
}
