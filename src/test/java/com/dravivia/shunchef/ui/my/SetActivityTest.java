/*
 * Exercises the settings screen and the screens it starts, under Robolectric, against a backend
 * started before each test with a logged-in user. Each started screen is read from the shadow's
 * next-started intent and then built by hand with that intent, and dialogs are driven through
 * their confirm or acknowledge views. The bind test runs pause and resume on the same controller
 * to make SetActivity show the changed bind state. The version test publishes a release on the
 * backend and restores the old one in a finally block.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.My;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.my.activity.BindActivity;
import com.dravivia.shunchef.ui.my.activity.SecurityActivity;
import com.dravivia.shunchef.ui.my.activity.SetActivity;
import com.dravivia.shunchef.ui.my.activity.UnBindActivity;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.BindShopSuccessDialog;
import com.dravivia.shunchef.view.CancellationSuccessDialog;
import com.dravivia.shunchef.view.UnBindShopSuccessDialog;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import rx.Subscription;

/** Settings: bind and unbind a shop, check for updates, log out, close the account, security and the H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
  Backend backend;
  /**
   * The logged-in user, whose mobile number is used to log in again after logout.
   */
  Accounts.User me;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
  }

  private static Intent next(Activity activity) {
    // Pops the next started intent, so each call returns a different one, or null when nothing
    // more was started.
    return shadowOf(activity).getNextStartedActivity();
  }

  private static void confirm() {
    // Taps tv_confirm in the newest dialog, whatever kind it is; the close-account flow calls this
    // three times for successive dialogs.
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
  }

  @Test
  public void bindsAShopByItsInviteCodeAndUnbindsIt() {
    ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
    SetActivity set = controller.get();
    // The bind state loads after start, so the test waits for the bind row to appear; at that
    // point the unbind row is hidden.
    waitFor(() -> set.findViewById(R.id.tv_bind_shop).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, set.findViewById(R.id.tv_un_bind_shop).getVisibility());
    click(set, R.id.tv_bind_shop);
    BindActivity bind = Robolectric.buildActivity(BindActivity.class, next(set)).setup().get();
    // An unknown invite code only gives a toast. The known code then shows the success dialog, and
    // confirming that dialog finishes BindActivity.
    type(bind, R.id.tv_bind_name, "NOPE");
    click(bind, R.id.btn_un_bind);
    waitFor(() -> TestUi.toastShown("邀请码不存在"));
    type(bind, R.id.tv_bind_name, "sczy2024");
    click(bind, R.id.btn_un_bind);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindShopSuccessDialog);
    confirm();
    assertTrue(bind.isFinishing());

    // The unbind row appears only after pause and resume, once the screen has loaded the bind
    // state again.
    controller.pause().resume();
    waitFor(() -> set.findViewById(R.id.tv_un_bind_shop).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, set.findViewById(R.id.tv_bind_shop).getVisibility());
    click(set, R.id.tv_un_bind_shop);
    Intent unbindIntent = next(set);
    // The unbind intent carries the bound shop's name as an extra.
    assertEquals("顺厨自营", unbindIntent.getStringExtra("shop_name"));
    UnBindActivity unbind = Robolectric.buildActivity(UnBindActivity.class, unbindIntent).setup().get();
    click(unbind, R.id.btn_un_bind);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof UnBindShopSuccessDialog);
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know));
    assertTrue(unbind.isFinishing());
    controller.pause().resume();
    waitFor(() -> set.findViewById(R.id.tv_bind_shop).getVisibility() == View.VISIBLE);
  }

  @Test
  public void findsANewerVersionAndRefusesAnApkThatIsNotThisApp() {
    SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
    click(set, R.id.ll_check_version);
    waitFor(() -> TestUi.toastShown("已是最新版本"));

    // Publishing version 2.2.0 with bytes that are not an APK makes the check offer an update, and
    // the download then ends with a failure toast.
    My.of(backend).publishVersion("2.2.0", 1, "not an apk".getBytes());
    try {
      click(set, R.id.ll_check_version);
      waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
      assertEquals("最新版本发布", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
      click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
      waitFor(() -> TestUi.toastShown("下载失败"));
    } finally {
      // Puts the previous version back even if an assertion above fails.
      My.of(backend).publishVersion("2.1.1", 1, new byte[0]);
    }
  }

  @Test
  public void logsOutAndClosesTheAccount() {
    List<Integer> events = Collections.synchronizedList(new ArrayList<>());
    // Collects the ids of RxBus events posted during logout. Unsubscribing right after the click
    // keeps events from later steps out of the list.
    Subscription bus = RxBus.getDefault().toObservable(RxBusEvent.class).subscribe(e -> events.add(e.getId()));
    SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
    click(set, R.id.tv_logout);
    bus.unsubscribe();
    assertTrue(set.isFinishing());
    assertEquals(LoginActivity.class.getName(), next(set).getComponent().getClassName());
    assertFalse(LoginHelper.isLogin());
    assertEquals(0, SPUtil.getInt("uid"));
    // Logout posts an event with id 4 and clears the saved uid to 0.
    assertTrue(events.contains(4));

    TestUi.logIn(me.mobile, "secret1");
    SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
    click(again, R.id.tv_cancellation);
    // Two confirm dialogs come before the request; the success dialog appears only once the
    // request has answered.
    confirm();
    confirm();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof CancellationSuccessDialog);
    confirm();
    assertTrue(again.isFinishing());
    assertFalse(LoginHelper.isLogin());
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.et_phone, me.mobile);
    type(login, R.id.et_pwd, "secret1");
    click(login, R.id.tv_submit);
    // A closed account can no longer log in; the login screen shows a toast instead.
    waitFor(() -> TestUi.toastShown("该账号已注销"));
  }

  @Test
  public void opensSecurityAndTheH5Pages() {
    SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
    click(set, R.id.tv_security);
    SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class, next(set)).setup().get();
    click(security, R.id.ll_change_phone);
    // Change phone starts with sign 3 and change password with sign 4.
    assertEquals(3, next(security).getIntExtra("sign", 0));
    click(security, R.id.ll_change_password);
    assertEquals(4, next(security).getIntExtra("sign", 0));
    int[] rows = {R.id.tv_about_us, R.id.tv_feed_back, R.id.tv_user_rule, R.id.tv_privacy_rule, R.id.tv_common_problem};
    // The sign each row's WebViewActivity is started with, at the same index as its row in rows.
    int[] signs = {1, 2, 15, 16, 17};
    for (int i = 0; i < rows.length; i++) {
      click(set, rows[i]);
      Intent page = next(set);
      assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
      assertEquals(signs[i], page.getIntExtra("sign", 0));
    }
  }
}
