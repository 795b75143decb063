/*
 * Tests the black list, follow list, fans and follow-group screens under Robolectric. Each test
 * creates users on the backend and sets up blocks and follows through TestUi.api form posts sent
 * as the test user. It then logs in and opens a screen, waiting on adapter item counts because the
 * lists load asynchronously. Some results are checked again in the backend's replies or in the
 * user_info saved through SPUtil, to show that a screen's action reached both the server and the
 * local copy.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.my.activity.MyBlackActivity;
import com.dravivia.shunchef.ui.my.activity.MyFansActivity;
import com.dravivia.shunchef.ui.my.activity.MyFocusActivity;
import com.dravivia.shunchef.ui.my.activity.MyFocusGroupActivity;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The black list, whom I follow (by group and name), my fans and the follow groups. */
@RunWith(RobolectricTestRunner.class)
public class SocialListsTest {
  Backend backend;
  Accounts.User me;

  @Before
  public void setUp() {
    backend = Backend.start();
    // Created but not logged in; each test first sets up its data through the API and only then
    // logs in.
    me = backend.accounts.create(TestUi.freshPhone(), "secret1");
  }

  private Accounts.User user(String name) {
    Accounts.User u = backend.accounts.create(TestUi.freshPhone(), "secret1");
    // Appends the user id, so every name is unique while searches on the given name still match
    // it.
    u.username = name + u.id;
    return u;
  }

  private String api(String path, String... form) {
    // form holds alternating field names and values, as every caller passes them; the reply comes
    // back as a string.
    return TestUi.api(backend, path, form);
  }

  private static String text(RecyclerView list, int position, int id) {
    return ((TextView) row(list, position).findViewById(id)).getText().toString();
  }

  @Test
  public void searchesTheBlackListAndRemovesSomeOrAll() {
    Accounts.User a = user("阿甲"), b = user("阿乙"), c = user("丙");
    for (Accounts.User u : new Accounts.User[] {a, b, c}) {
      // All three are blocked through the API before login, so the list loads with three rows.
      api("user/addblack", "u_id", String.valueOf(me.id), "user_id", String.valueOf(u.id));
    }
    TestUi.logIn(me.mobile, "secret1");
    MyBlackActivity activity = Robolectric.buildActivity(MyBlackActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    waitFor(() -> list.getAdapter().getItemCount() == 3);
    click(activity, R.id.tv_move_black);
    // Removing with nothing selected only shows a toast.
    assertTrue(TestUi.toastShown("请选择要移除黑名单的用户"));

    click(activity, R.id.iv_search);
    type(activity, R.id.et_search, "阿乙");
    click(activity, R.id.iv_search);
    // This search filters without a request, so the count is checked at once, with no wait.
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals(b.username, text(list, 0, R.id.name));
    // ll_left leaves the search and restores all three rows.
    click(activity, R.id.ll_left);
    assertEquals(3, list.getAdapter().getItemCount());

    // Row 1 is the user the toast below names. Removing it drops the list to two rows.
    click(row(list, 1).findViewById(R.id.cb_select));
    assertEquals("1人", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
    click(activity, R.id.tv_move_black);
    waitFor(() -> list.getAdapter().getItemCount() == 2);
    assertTrue(TestUi.toastShown("用户 " + b.username + " 已移出黑名单"));
    // Select all covers the two remaining rows. Removing them shows the empty text, and the
    // backend's black list comes back empty.
    click(activity, R.id.cb_all_select);
    assertEquals("2人", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
    click(activity, R.id.tv_move_black);
    waitFor(() -> findText(activity.getWindow().getDecorView(), "这里没有人~") != null);
    assertTrue(api("user/blacklist", "u_id", String.valueOf(me.id)).contains("\"Data\":[]"));
  }

  @Test
  public void groupsOpenTheirFollowsUngroupedOnesTooWhereAnUnfollowCountsOnce() {
    Accounts.User a = user("阿甲"), b = user("阿乙");
    // Pulls the new group's id out of the Data string in the reply with a regex.
    String group = api("user/createGroup", "u_id", String.valueOf(me.id), "g_name", "家人").replaceAll(".*\"Data\":\"(\\d+)\".*", "$1");
    api("Fans/follow", "u_id", String.valueOf(me.id), "user_id", String.valueOf(a.id), "type", "0", "g_id", group);
    // This follow has no g_id, so the user falls under the ungrouped entry.
    api("Fans/follow", "u_id", String.valueOf(me.id), "user_id", String.valueOf(b.id), "type", "0");
    TestUi.logIn(me.mobile, "secret1");

    MyFocusGroupActivity groups = Robolectric.buildActivity(MyFocusGroupActivity.class).setup().get();
    RecyclerView groupList = groups.findViewById(R.id.recycler_view);
    waitFor(() -> groupList.getAdapter().getItemCount() == 2);
    // Each entry shows its follow count in brackets, and the ungrouped entry comes last.
    assertEquals("家人(1)", text(groupList, 0, R.id.tv_name));
    assertEquals("未分组(1)", text(groupList, 1, R.id.tv_name));
    click(row(groupList, 0));
    Intent opened = shadowOf(groups).getNextStartedActivity();
    assertEquals(group, opened.getStringExtra("g_id"));
    MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class, opened).setup().get();
    RecyclerView list = focus.findViewById(R.id.rv_my_focus);
    waitFor(() -> list.getAdapter().getItemCount() == 1);
    assertEquals(a.username, text(list, 0, R.id.tv_nick_name));
    assertEquals("已关注", text(list, 0, R.id.tv_focus));
    click(row(list, 0).findViewById(R.id.tv_focus));
    waitFor(() -> "加关注".equals(text(list, 0, R.id.tv_focus)));
    // The unfollow counts once in every place: the saved user_info drops to one follow, the
    // still-open group list shows 0 without being reopened, and the server's user info also
    // reports one.
    assertEquals(1, ((UserInfoBean) SPUtil.getObjectFromShare("user_info")).getFollow_count());
    assertEquals("家人(0)", text(groupList, 0, R.id.tv_name));
    assertEquals(1, HttpManager.api.getUserInfo(String.valueOf(me.id)).toBlocking().first().Data.getFollow_count());

    click(row(groupList, 1)); // b, followed with no group
    MyFocusActivity ungrouped = Robolectric.buildActivity(MyFocusActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
    RecyclerView rest = ungrouped.findViewById(R.id.rv_my_focus);
    waitFor(() -> rest.getAdapter().getItemCount() == 1);
    assertEquals(b.username, text(rest, 0, R.id.tv_nick_name));
  }

  @Test
  public void searchesMyFollowsAndFollowsAFanBack() {
    Accounts.User a = user("阿甲"), b = user("阿乙"), fan = user("粉丝");
    api("Fans/follow", "u_id", String.valueOf(me.id), "user_id", String.valueOf(a.id), "type", "0");
    api("Fans/follow", "u_id", String.valueOf(me.id), "user_id", String.valueOf(b.id), "type", "0");
    api("Fans/follow", "u_id", String.valueOf(fan.id), "user_id", String.valueOf(me.id), "type", "0");
    TestUi.logIn(me.mobile, "secret1");

    MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class, new Intent().putExtra("user_id", me.id)).setup().get();
    RecyclerView list = focus.findViewById(R.id.rv_my_focus);
    waitFor(() -> list.getAdapter().getItemCount() == 2);
    // This search reloads from the server, so the test waits for the filtered count.
    type(focus, R.id.et_search, "阿甲");
    click(focus, R.id.iv_search);
    waitFor(() -> list.getAdapter().getItemCount() == 1);
    assertEquals(a.username, text(list, 0, R.id.tv_nick_name));

    MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
    RecyclerView fanList = fans.findViewById(R.id.rv_my_fans);
    waitFor(() -> fanList.getAdapter().getItemCount() == 1);
    // A fan the user does not follow shows a follow-back button, and tapping it follows them.
    assertEquals("回关", text(fanList, 0, R.id.tv_focus));
    click(row(fanList, 0).findViewById(R.id.tv_focus));
    waitFor(() -> "已关注".equals(text(fanList, 0, R.id.tv_focus)));
    // Three follows in the saved user_info: the two set up through the API plus the fan followed
    // back.
    assertEquals(3, ((UserInfoBean) SPUtil.getObjectFromShare("user_info")).getFollow_count());
    assertNotNull(HttpManager.api.getUserInfo(String.valueOf(fan.id)).toBlocking().first().Data);
    // is_follow of 1 on the fan's info shows that the follow-back reached the server.
    assertEquals(1, HttpManager.api.getUserInfo(String.valueOf(fan.id)).toBlocking().first().Data.getIs_follow());
  }
}
