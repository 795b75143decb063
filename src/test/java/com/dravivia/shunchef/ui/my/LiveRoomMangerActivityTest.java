/*
 * Walks an anchor through the room-management screen. The test puts the logged-in user on air,
 * makes one user an admin and mutes another through the IM group endpoint, then reaches
 * LiveRoomMangerActivity from the Me tab's grid. Robolectric does not launch started activities,
 * so each step takes the intent the previous screen started (via started) and builds the next
 * activity from it. Switch states are checked on the server or in SPUtil, and role and mute
 * changes on the server's room object.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Live;
import com.dravivia.shunchef.ui.liveroom.audience.PlayerRoomActivityTest;
import com.dravivia.shunchef.ui.main.MainActivity;
import com.dravivia.shunchef.ui.my.activity.LiveRoomMangerActivity;
import com.dravivia.shunchef.util.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The anchor manages the room from the Me tab's 直播管理: PK, gifts, admins and muted viewers. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomMangerActivityTest {

  @Test
  public void switchesPkAndGiftsAndLiftsAnAdminAndAMute() {
    Backend backend = Backend.start();
    Accounts.User anchor = TestUi.loggedIn(backend);
    PlayerRoomActivityTest.onAir(backend, anchor);
    Live.Room room = Live.of(backend).rooms.get(anchor.id);
    Accounts.User admin = backend.accounts.create(TestUi.freshPhone(), "x");
    Accounts.User noisy = backend.accounts.create(TestUi.freshPhone(), "x");
    // Role 1 makes admin an admin of the room's group, and shutup_time 86400 mutes noisy, so each
    // one appears in its list.
    PlayerRoomActivityTest.post(backend, "im/group/member/edit", "u_id", String.valueOf(admin.id), "group_id", room.groupId, "role", "1");
    PlayerRoomActivityTest.post(backend, "im/group/member/edit", "u_id", String.valueOf(noisy.id), "group_id", room.groupId, "shutup_time", "86400");

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(findText(main.getWindow().getDecorView(), "我的"));
    GridView grid = main.findViewById(R.id.gridview);
    // Clicks every grid item whose label is "直播管理". performItemClick with a null view still
    // reaches the listener with the position.
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      if ("直播管理".equals(grid.getAdapter().getItem(i))) {
        grid.performItemClick(null, i, i);
      }
    }
    LiveRoomMangerActivity manage = Robolectric.buildActivity(LiveRoomMangerActivity.class, started(main)).setup().get();
    CompoundButton pk = manage.findViewById(R.id.switch_button);
    // PK starts out allowed; this waits until the loaded status has checked the switch before
    // toggling it off.
    waitFor(pk::isChecked);
    click(pk);
    waitFor(() -> pkAllowed(backend, anchor) == 0);
    assertFalse(pk.isChecked());
    click(manage, R.id.switch_gift);
    // The gift switch stores its state in SPUtil under GIFT_STATUS, and after this tap it reads 2.
    assertEquals(2, SPUtil.getInt("GIFT_STATUS"));

    click(manage, R.id.tv_manager);
    lift(started(manage), admin.username);
    waitFor(() -> room.roles.get(admin.id) == 0);
    click(manage, R.id.tv_forbidden);
    lift(started(manage), noisy.username);
    // Lifting the mute sets the stored end time at or before now.
    waitFor(() -> room.muted.get(noisy.id) <= System.currentTimeMillis());
  }

  /** The anchor's PK setting as the server keeps it. */
  private static int pkAllowed(Backend backend, Accounts.User anchor) {
    // Asks the backend over plain HTTP rather than the app's API, so it sees the server's own
    // state. Any body without "\"is_allow_pk\":0" counts as 1. An IOException becomes an
    // AssertionError, failing the test.
    okhttp3.Request get = new okhttp3.Request.Builder().url(backend.url() + "/live/live/allow/pk/status?u_id=" + anchor.id).build();
    try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(get).execute()) {
      return r.body().string().contains("\"is_allow_pk\":0") ? 0 : 1;
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  private static Intent started(Activity activity) {
    // Skips started intents that have no component and returns the first one with a component, or
    // null when none is left.
    Intent intent;
    do {
      intent = shadowOf(activity).getNextStartedActivity();
    } while (intent != null && intent.getComponent() == null);
    return intent;
  }

  /** Opens a name list, finds the one row and confirms its 解除. */
  private static void lift(Intent list, String name) {
    // Picks the list screen from the started class name: a name ending in ManageListActivity is
    // the admin list, and anything else is the mute list.
    Class<? extends Activity> type = list.getComponent().getClassName().endsWith("ManageListActivity")
        ? com.dravivia.shunchef.ui.my.activity.LiveRoomManageListActivity.class
        : com.dravivia.shunchef.ui.my.activity.LiveRoomShutupListActivity.class;
    Activity activity = Robolectric.buildActivity(type, list).setup().get();
    RecyclerView rows = activity.findViewById(R.id.rv_name);
    // Each list should hold exactly the one entry set up at the start of the test.
    waitFor(() -> rows.getAdapter().getItemCount() == 1);
    View row = TestUi.row(rows, 0);
    assertTrue(findText(row, name) != null);
    click(findText(row, "解除"));
    // 解除 opens a confirmation dialog, and the change only goes through after 确定 is tapped in it.
    click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    waitFor(() -> findText(TestUi.row(rows, 0), "已解除") != null);
  }
}
