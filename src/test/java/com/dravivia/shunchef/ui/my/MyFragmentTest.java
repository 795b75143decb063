/*
 * Checks the Me tab of MainActivity against a seeded backend. openMe logs in, gives the user a
 * signature and one follower, opens the tab and waits for the name to load. It then drains the
 * screens started during launch, so each later call to next() returns only what the test's own tap
 * started. The menu helper taps grid entries by their label, and next() reads the intents that
 * taps queue on the main activity.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.My;
import com.dravivia.shunchef.ui.main.MainActivity;
import com.dravivia.shunchef.ui.my.activity.MyCreationAndDynamicActivity;
import com.dravivia.shunchef.ui.my.activity.MyLikeActivity;
import com.dravivia.shunchef.ui.my.activity.MyMedalActivity;
import com.dravivia.shunchef.ui.my.activity.SetActivity;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.view.HintDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab: the profile summary and counts, the daily sign-in, the shop application and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
  Backend backend;
  Accounts.User me;
  MainActivity main;
  View root;

  @Before
  public void openMe() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
    // Set on the backend's user object before the tab loads, so the profile request returns it.
    me.signature = "爱做饭";
    Accounts.User fan = backend.accounts.create(TestUi.freshPhone(), "secret1");
    // A second account follows me, which the test later expects as fans 1 and following 0.
    TestUi.api(backend, "Fans/follow", "u_id", String.valueOf(fan.id), "user_id", String.valueOf(me.id), "type", "0");
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    root = main.getWindow().getDecorView();
    click(findText(root, "我的"));
    // The name is the last thing to bind from the profile request, so waiting on it means the
    // counts and signature are already set.
    waitFor(() -> ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString().equals(me.username));
    drain();
  }

  private String text(int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** The next screen started (permission requests left out). */
  private Intent next() {
    Intent intent;
    do {
      // Each call consumes one queued intent; ones without a component are skipped and the loop
      // stops at the first screen or at null.
      intent = shadowOf(main).getNextStartedActivity();
    } while (intent != null && intent.getComponent() == null);
    return intent;
  }

  private void drain() {
    // Empties the queue so later next() calls see only intents from the test's own taps.
    while (next() != null) {
    }
  }

  private void menu(String name) {
    GridView grid = root.findViewById(R.id.gridview);
    // Matches entries by comparing each adapter item with the label. The click passes no view, the
    // position, and the position again as the id, and an unknown label fails with the label as the
    // message.
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      if (grid.getAdapter().getItem(i).equals(name)) {
        grid.performItemClick(null, i, i);
        return;
      }
    }
    throw new AssertionError(name);
  }

  @Test
  public void showsTheProfileSignsInOnceADayAndOpensTheScreens() {
    assertEquals("ID:" + me.id, text(R.id.tv_uid));
    assertEquals("爱做饭", text(R.id.tv_sign));
    assertEquals("普通用户", text(R.id.tv_role));
    assertEquals("1", text(R.id.tv_fans_count));
    assertEquals("0", text(R.id.tv_focus_count));

    click(root.findViewById(R.id.tv_day_sign));
    waitFor(() -> text(R.id.tv_day_sign).equals("已签到"));
    assertTrue(TestUi.toastShown("签到成功,获得10积分"));
    ((TextView) root.findViewById(R.id.tv_day_sign)).setText("签到");
    click(root.findViewById(R.id.tv_day_sign));
    waitFor(() -> TestUi.toastShown("今日已签到"));
    assertEquals("签到", text(R.id.tv_day_sign));

    click(root.findViewById(R.id.iv_set));
    assertEquals(SetActivity.class.getName(), next().getComponent().getClassName());
    click(root.findViewById(R.id.ll_my_dynamic));
    Intent works = next();
    assertEquals(MyCreationAndDynamicActivity.class.getName(), works.getComponent().getClassName());
    assertEquals(me.id, works.getIntExtra("user_id", 0));
    // The posts shortcut opens the combined screen on tab 1 for my own id.
    assertEquals(1, works.getIntExtra("index", 0));
    menu("我的收藏");
    assertEquals(MyLikeActivity.class.getName(), next().getComponent().getClassName());
    menu("我的勋章");
    assertEquals(MyMedalActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void applyingForAShopLeadsToTheFormUntilItIsUnderReview() {
    menu("申请开店");
    // The dialog appears only after the shop-status request returns, hence the wait.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
    assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未申请开店，是否前往申请？"));
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    Intent form = next();
    assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
    // Confirming opens the application form in the web screen with sign 21.
    assertEquals(21, form.getIntExtra("sign", 0));

    // With an application on file, the same menu entry shows a toast saying it is under review
    // instead of the dialog.
    My.of(backend).applyForShop(me.id);
    menu("申请开店");
    waitFor(() -> TestUi.toastShown("已提交申请，正在审核中"));
  }
}
