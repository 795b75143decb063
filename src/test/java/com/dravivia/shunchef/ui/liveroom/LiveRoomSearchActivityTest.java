/*
 * Reaches the live-room search from the Home tab's live page, once as a logged-in user and once as
 * a guest, against a backend with one anchor on air. Searching by the anchor's name or id lists
 * their room. Tapping the result opens the player for a user but the login screen for a guest. The
 * logged-in search leaves its words in the history, which survives reopening the screen, and
 * clearing it through the confirm dialog removes them for good; the guest's search leaves no
 * history.
 */
package com.dravivia.shunchef.ui.liveroom;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.liveroom.audience.PlayerRoomActivity;
import com.dravivia.shunchef.ui.liveroom.audience.PlayerRoomActivityTest;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.main.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Searching live rooms from the Home tab's 直播 page: history, results, the room, clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomSearchActivityTest {
  private Backend backend;
  private Accounts.User anchor;

  @Before
  public void setUp() {
    backend = Backend.start();
    anchor = backend.accounts.create(TestUi.freshPhone(), "x");
    PlayerRoomActivityTest.onAir(backend, anchor);
  }

  /**
   * Each call builds a new MainActivity and walks its tabs, so the returned search screen reads
   * whatever history is stored at that moment.
   */
  private static LiveRoomSearchActivity fromHome() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(findText(main.getWindow().getDecorView(), "首页"));
    // The click goes to the parent of the 直播 label, the tab item, rather than to the text view
    // itself.
    click((View) findText(main.getWindow().getDecorView(), "直播").getParent());
    click(main.findViewById(R.id.iv_search));
    Intent search = shadowOf(main).getNextStartedActivity();
    assertEquals(LiveRoomSearchActivity.class.getName(), search.getComponent().getClassName());
    return Robolectric.buildActivity(LiveRoomSearchActivity.class, search).setup().get();
  }

  /**
   * Setting the text does not search by itself: a full Enter press, down then up, is what submits
   * the box.
   */
  private static void search(LiveRoomSearchActivity activity, String words) {
    EditText box = activity.findViewById(R.id.et_search);
    box.setText(words);
    box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
  }

  @Test
  public void findsARoomKeepsTheWordsAndClearsThem() {
    TestUi.loggedIn(backend);
    LiveRoomSearchActivity activity = fromHome();
    RecyclerView results = activity.findViewById(R.id.rv_result);
    String id = String.valueOf(anchor.id);
    String words = anchor.username;
    search(activity, words);
    waitFor(() -> findText(results, "ID:" + id) != null);
    assertEquals(1, results.getAdapter().getItemCount());
    TestUi.tap(findText(results, "ID:" + id));
    Intent room = shadowOf(activity).getNextStartedActivity();
    assertEquals(PlayerRoomActivity.class.getName(), room.getComponent().getClassName());
    // The started room's extra is the result row's AnchorBean, identified here by the anchor's id.
    assertEquals(anchor.id, room.<AnchorBean>getParcelableExtra("roomInfo").getU_id());

    LiveRoomSearchActivity again = fromHome();
    View labels = again.findViewById(R.id.laybeLayout);
    waitFor(() -> findText(labels, words) != null);
    click(again, R.id.tv_delete);
    click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    waitFor(() -> TestUi.toastShown("清空成功"));
    assertNull(findText(labels, words));
    // A third, freshly opened search screen shows the clearing was stored and not only removed
    // from the view.
    assertNull(findText(fromHome().findViewById(R.id.laybeLayout), words));
  }

  @Test
  public void aGuestFindsRoomsButLogsInToEnter() {
    LiveRoomSearchActivity activity = fromHome();
    RecyclerView results = activity.findViewById(R.id.rv_result);
    search(activity, "没有这个主播");
    waitFor(() -> findText(activity.getWindow().getDecorView(), "暂无搜索结果哦~~") != null);
    // The same screen searches again by id after showing the empty result.
    search(activity, String.valueOf(anchor.id));
    waitFor(() -> findText(results, "ID:" + anchor.id) != null);
    TestUi.tap(findText(results, "ID:" + anchor.id));
    assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // After the guest's search by id, the history labels hold no trace of it.
    assertNull(findText(activity.findViewById(R.id.laybeLayout), String.valueOf(anchor.id)));
  }
}
