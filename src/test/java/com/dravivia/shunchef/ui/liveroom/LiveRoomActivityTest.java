/*
 * Puts a logged-in anchor on air in LiveRoomActivity against the local Backend and its Live rooms,
 * then drives the room's features: group chat, audience joins and gifts, the more menu, gift bag,
 * lucky draw and red packet, goods, sharing, moderation, ending the show, forced logout and PK.
 * setUp and endShows reset process-wide state around each test: the shared MLVBLiveRoom, the IM
 * login, the fast-click guard's static timestamp and any room left on air. goLive() opens the room
 * and waits for it; as(), pk(), lastTo() and post() act for other users, through IM or the
 * backend's HTTP API, and always return the IM login to the anchor.
 */
package com.dravivia.shunchef.ui.liveroom;

import static com.dravivia.shunchef.TestUi.chatRow;
import static com.dravivia.shunchef.TestUi.guardedTap;
import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.server.Wallet;
import com.dravivia.shunchef.ui.liveroom.bean.LiveSettingBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.MLVBLiveRoom;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.PreventFastClickUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import java.util.HashMap;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import android.widget.TextView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Live;
import com.dravivia.shunchef.util.SPUtil;
import com.tencent.imsdk.TIMManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The anchor on air: the room is created step by step, then the room's life. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {
  private Backend backend;
  private Live live;
  private Accounts.User anchor;
  /**
   * Set only by goLive(), so endShows can tear down the screen of a test that went live.
   */
  private org.robolectric.android.controller.ActivityController<LiveRoomActivity> shown;

  @Before
  public void setUp() {
    backend = Backend.start();
    // the live room and the IM session are one per process, as on a device: a new show starts from scratch
    MLVBLiveRoom.destroySharedInstance();
    TIMManager.getInstance().logout(null);
    // the fast-click guard keeps the last tap's uptime in a static, and each test's clock starts again
    try {
      java.lang.reflect.Field last = PreventFastClickUtil.class.getDeclaredField("sLastTime");
      last.setAccessible(true);
      // A last tap at -1000 lies before any uptime a test's clock reports, so a test's first
      // guarded tap is not dropped as too fast.
      last.setLong(null, -1000);
    } catch (ReflectiveOperationException e) {
      // A missing or inaccessible field fails setup instead of letting taps be swallowed silently.
      throw new AssertionError(e);
    }
    live = Live.of(backend);
    // shows left on air by earlier tests end, so the online list starts short
    live.rooms.values().stream().filter(r -> r.status != 0).forEach(live::offAir);
    anchor = TestUi.loggedIn(backend);
    // The anchor's account gets the ID card number the identity check test accepts; the PK test
    // copies it to the other anchors too.
    anchor.idcard = "11010519491231002X";
    waitFor(() -> SPUtil.getObjectFromShare("user_info") != null);
  }

  /**
   * The show ends with the test: its screen closed (or its RxBus subscription would take the next test's events), its
   * room off air, its heartbeat stopped, IM logged out.
   */
  @After
  public void endShows() {
    if (shown != null) {
      // The lifecycle is driven in order, pause, stop, destroy, so the screen's teardown runs as
      // it would on a device.
      shown.pause().stop().destroy();
    }
    live.rooms.values().stream().filter(r -> r.status != 0).forEach(live::offAir);
    MLVBLiveRoom.destroySharedInstance();
    TIMManager.getInstance().logout(null);
  }

  /** Goes live through the room's creation steps and answers the activity once the room shows. */
  private LiveRoomActivity goLive() {
    // Room name, an empty face URL and the front camera, read by the room as it opens.
    Intent intent = new Intent().putExtra("roomName", "今晚包饺子").putExtra("faceUrl", "").putExtra("isFront", true);
    shown = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
    LiveRoomActivity room = shown.get();
    TextView name = room.findViewById(R.id.publisher_name);
    // The anchor's name appears only after the creation steps, so this wait marks the room ready
    // for the tests.
    waitFor(() -> anchor.username.contentEquals(name.getText()));
    return room;
  }

  @Test
  public void goesLiveAndTheHeartbeatShowsTheHourRank() {
    LiveRoomActivity room = goLive();
    Live.Room on = live.rooms.get(anchor.id);
    // On air is status 1; the backend has the room registered, the anchor's pusher entry holds the
    // room's push URL, and IM is logged in as the anchor.
    assertEquals(1, on.status);
    assertTrue(on.registered);
    assertEquals(on.pushUrl, on.pushers.get(String.valueOf(anchor.id)));
    assertEquals(String.valueOf(anchor.id), TIMManager.getInstance().getLoginUser());
    assertEquals("收入￥0.00", ((TextView) room.findViewById(R.id.amount_location)).getText().toString());
    TextView rank = room.findViewById(R.id.hour_runk_text);
    waitFor(() -> {
      // Each poll moves the main looper's clock on a second, so the heartbeat's delayed posts run
      // until the rank text shows not ranked.
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      return "未上榜".contentEquals(rank.getText());
    });
  }

  @Test
  public void chatGoesToTheGroupAndANameOpensTheCardOrAnAtReply() {
    LiveRoomActivity room = goLive();
    Accounts.User viewer = backend.accounts.create(TestUi.freshPhone(), "x");
    String group = live.rooms.get(anchor.id).groupId;
    // The viewer joins the group and speaks while IM is logged in as them.
    as(viewer, () -> {
      TIMGroupManager.getInstance().applyJoinGroup(group, "", null);
      TIMMessage m = new TIMMessage();
      TIMTextElem text = new TIMTextElem();
      text.setText("主播好");
      m.addElement(text);
      TIMManager.getInstance().getConversation(TIMConversationType.Group, group).sendMessage(m, null);
    });
    // the anchor's own words go to the group, where the viewer finds them
    guardedTap(room.findViewById(R.id.input_box));
    // The input field and send button are looked up from the decor view, where the opened input
    // box puts them.
    View root = room.getWindow().getDecorView();
    ((EditText) root.findViewById(R.id.ed_text)).setText("欢迎大家");
    click(root.findViewById(R.id.send));
    waitFor(() -> chatRow(room, anchor.username + " : 欢迎大家") != null);
    // The anchor's message is checked from the viewer's side, then the anchor's login is restored.
    TIMManager.getInstance().login(String.valueOf(viewer.id), "sig", null);
    assertEquals(2, TIMManager.getInstance().getConversation(TIMConversationType.Group, group).getUnreadMessageNum()); // its join tip, the words
    TIMManager.getInstance().login(String.valueOf(anchor.id), "sig", null);

    TextView said = chatRow(room, "老王 : 主播好");
    ((ClickableSpan[]) ((Spanned) said.getText()).getSpans(0, 2, ClickableSpan.class))[0].onClick(said);
    waitFor(() -> findText(root, "ID  " + viewer.id) != null && findText(root, "+关注") != null);
    // A long press fills the input with an @ reply; lastInput reads the last ed_text field found,
    // since the window can hold more than one.
    said.performLongClick();
    ShadowLooper.idleMainLooper();
    waitFor(() -> "@老王 ".equals(lastInput(root)));
  }

  @Test
  public void audienceComeAndGoAndTheirGiftsRankThem() {
    LiveRoomActivity room = goLive();
    Accounts.User viewer = backend.accounts.create(TestUi.freshPhone(), "x");
    String group = live.rooms.get(anchor.id).groupId;
    as(viewer, () -> TIMGroupManager.getInstance().applyJoinGroup(group, "", null));
    TextView count = room.findViewById(R.id.aud_count);
    // The audience count rises to 1 with the join and the entry line shows in chat.
    waitFor(() -> "1".contentEquals(count.getText()));
    assertNotNull(chatRow(room, "老王 进入直播间"));
    // The viewer's wallet is credited 100 before the gift is sent through the API; the gift's
    // 52.00 then shows in the audience list.
    Wallet.of(backend).credit(viewer, 1, 100, "充值");
    post("user/reward/gift", "gift_id", "3", "u_id", String.valueOf(anchor.id), "reward_uid", String.valueOf(viewer.id), "amount", "1");

    guardedTap(room.findViewById(R.id.aud_count));
    View root = room.getWindow().getDecorView();
    waitFor(() -> findText(root, "¥52.00") != null);
    // The follow button is taken from the row that holds the viewer's name.
    TextView follow = (TextView) ((View) findText(root, viewer.username).getParent()).findViewById(R.id.like);
    assertEquals("关注", follow.getText().toString());
    guardedTap(follow);
    waitFor(() -> "已关注".contentEquals(follow.getText()));

    as(viewer, () -> TIMGroupManager.getInstance().quitGroup(group, null));
    // Quitting the group drops the count back to 0 and posts the leave line.
    waitFor(() -> "0".contentEquals(count.getText()));
    assertNotNull(chatRow(room, "老王 退出直播间"));
  }

  @Test
  public void theMoreMenuLiesWholeOnTheScreenAndItsBulletButtonHidesAndShowsTheComments() {
    LiveRoomActivity room = goLive();
    View root = room.getWindow().getDecorView();
    View bullets = room.findViewById(R.id.danmaku_view);
    guardedTap(room.findViewById(R.id.more_action));
    for (int id : new int[] {R.id.active_red, R.id.active_pk, R.id.active_dan}) {
      View entry = root.findViewById(id);
      android.graphics.Rect seen = new android.graphics.Rect();
      // Each entry must be fully visible: its visible rectangle spans its whole width and ends
      // within the root's width.
      assertTrue(entry.getGlobalVisibleRect(seen) && seen.width() == entry.getWidth() && seen.right <= root.getWidth());
    }
    click(root.findViewById(R.id.active_dan));
    assertEquals(View.INVISIBLE, bullets.getVisibility());
    // more() reopens the menu for the second tap, which shows the bullet view again.
    more(room, R.id.active_dan);
    assertEquals(View.VISIBLE, bullets.getVisibility());
  }

  @Test
  public void aGiftFromTheBagAddsToTheIncomeAndShowsItsRow() {
    LiveRoomActivity room = goLive();
    guardedTap(room.findViewById(R.id.gift_bag));
    View root = room.getWindow().getDecorView();
    waitFor(() -> findText(root, "跑车") != null);
    TestUi.tap(findText(root, "跑车"));
    click(root.findViewById(R.id.send));
    // With an empty wallet the send fails with the balance toast and the room's income stays 0.
    waitFor(() -> TestUi.toastShown("余额不足，请先充值"));
    assertEquals(0, live.rooms.get(anchor.id).income, 0.001);

    Wallet.of(backend).credit(anchor, 1, 60, "充值");
    guardedTap(room.findViewById(R.id.gift_bag));
    // The second send does not pick the gift again; it relies on the selection made above.
    waitFor(() -> root.findViewById(R.id.send) != null);
    click(root.findViewById(R.id.send));
    waitFor(() -> TestUi.toastShown("礼物发送成功"));
    assertEquals("收入￥52.00", ((TextView) room.findViewById(R.id.amount_location)).getText().toString());
    assertNotNull(chatRow(room, anchor.username + "跑车"));
    // One gift of 52 sets both the on-screen income and the backend room's income.
    assertEquals(52, live.rooms.get(anchor.id).income, 0.001);
  }

  /** A minute's countdown a second on (the chat's scrolling may have moved the clock a little before it began). */
  private static void assertCountingDown(TextView time) {
    // Accepts 00 : 58 or 00 : 59, a minute less one or two seconds.
    assertTrue(time.getText().toString(), time.getText().toString().matches("00 : 5[89]"));
  }

  @Test
  public void aLuckyDrawAndARedPacketAnnounceThemselvesAndCountDown() {
    LiveSettingBean setting = new LiveSettingBean();
    setting.setGift(1);
    setting.setLuck_draw(1);
    // Saved before goLive so the room reads the settings as it opens; with gifts and the draw both
    // enabled, the draw tab has to be chosen in the indicator.
    SPUtil.saveObjectToShare("live_setting", setting);
    LiveRoomActivity room = goLive();
    View root = room.getWindow().getDecorView();
    more(room, R.id.active_red);
    TestUi.tap(findText(root.findViewById(R.id.indicator), "抽奖"));
    ((TextView) root.findViewById(R.id.guess_gift_name)).setText("围裙");
    ((TextView) root.findViewById(R.id.guess_gift_token)).setText("包饺子");
    ((TextView) root.findViewById(R.id.guess_gift_num)).setText("1");
    click(root.findViewById(R.id.start));
    waitFor(() -> chatRow(room, "系统消息:主播发起了一个抽奖") != null);
    assertEquals(View.VISIBLE, room.findViewById(R.id.guess_gift).getVisibility());
    // One simulated second starts the countdown checked next.
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    assertCountingDown(room.findViewById(R.id.tv_gift_packet));
    Live.Draw draw = live.rooms.get(anchor.id).draw;
    Accounts.User viewer = backend.accounts.create(TestUi.freshPhone(), "x");
    // The viewer takes part through the API, so the result below lists them.
    post("user/luck_draw/partake", "publish_id", String.valueOf(draw.id), "partake_uid", String.valueOf(viewer.id));

    // the anchor's own running draw opens its screen, whose result shows once the time is up
    guardedTap(room.findViewById(R.id.guess_gift));
    waitFor(() -> org.robolectric.Shadows.shadowOf(room).peekNextStartedActivity() != null);
    Intent next = org.robolectric.Shadows.shadowOf(room).getNextStartedActivity();
    assertEquals(draw.id, next.getIntExtra("luckId", 0));
    GuessGiftActivity guess = Robolectric.buildActivity(GuessGiftActivity.class, next).setup().get();
    assertEquals("包饺子", ((TextView) guess.findViewById(R.id.tv_command)).getText().toString());
    // Ending the draw now and moving the clock a minute lets the draw screen's countdown run out.
    draw.ends = System.currentTimeMillis();
    ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
    assertEquals("抽奖已结束", ((TextView) guess.findViewById(R.id.tv_status)).getText().toString());
    click(guess.findViewById(R.id.btn_result));
    View result = guess.getWindow().getDecorView();
    // The result lists the participant and reports that the anchor did not win.
    waitFor(() -> findText(result, "很遗憾,您未中奖") != null && findText(result, viewer.username) != null);

    Wallet.of(backend).credit(anchor, 1, 10, "充值");
    more(room, R.id.active_red);
    ((EditText) root.findViewById(R.id.red_amount)).setText("2.5");
    ((EditText) root.findViewById(R.id.red_num)).setText("3");
    click(root.findViewById(R.id.start));
    // 2.5 per packet times 3 packets is 7.5, announced in chat.
    waitFor(() -> chatRow(room, "系统消息:主播发了一个价值￥7.5的红包") != null);
    // The anchor's balance under key anchorId:1 is 10 - 7.5 = 2.5.
    assertEquals(2.5, Wallet.of(backend).money.get(anchor.id + ":1"), 0.001);
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    assertCountingDown(room.findViewById(R.id.tv_red_packet));
    guardedTap(room.findViewById(R.id.get_packet));
    waitFor(() -> findText(root, "7.50") != null);
  }

  @Test
  public void aRoomWithOnlyTheLuckyDrawStartsADrawFromTheOpenedTab() {
    LiveSettingBean setting = new LiveSettingBean();
    setting.setLuck_draw(1);
    // With only the draw enabled, the menu opens on the draw form, so no tab is chosen before
    // filling it.
    SPUtil.saveObjectToShare("live_setting", setting);
    LiveRoomActivity room = goLive();
    View root = room.getWindow().getDecorView();
    more(room, R.id.active_red);
    ((TextView) root.findViewById(R.id.guess_gift_name)).setText("围裙");
    ((TextView) root.findViewById(R.id.guess_gift_token)).setText("包饺子");
    ((TextView) root.findViewById(R.id.guess_gift_num)).setText("1");
    click(root.findViewById(R.id.start));
    waitFor(() -> chatRow(room, "系统消息:主播发起了一个抽奖") != null);
  }

  @Test
  public void goodsShareModerationAndTheEndOfTheShow() {
    LiveSettingBean setting = new LiveSettingBean();
    setting.setBring_goods(1);
    SPUtil.saveObjectToShare("live_setting", setting);
    // Adds product 501 to the anchor's goods before going live, so the list shows one item.
    post("user/product/add", "u_id", String.valueOf(anchor.id), "product_ids", "501");
    LiveRoomActivity room = goLive();
    View root = room.getWindow().getDecorView();
    guardedTap(room.findViewById(R.id.btn_goods_list));
    waitFor(() -> findText(root, "不粘炒锅") != null);
    assertEquals("1", ((TextView) root.findViewById(R.id.goods_count)).getText().toString());
    click(root.findViewById(R.id.close));

    guardedTap(room.findViewById(R.id.share));
    click(root.findViewById(R.id.wechat));
    // With the share app absent from the test environment, the share shows its install toast.
    assertTrue(TestUi.toastShown("请先安装微信"));

    // the anchor makes a viewer an admin, then mutes them for a day
    Accounts.User viewer = backend.accounts.create(TestUi.freshPhone(), "x");
    as(viewer, () -> TIMGroupManager.getInstance().applyJoinGroup(live.rooms.get(anchor.id).groupId, "", null));
    waitFor(() -> chatRow(room, "老王 进入直播间") != null);
    // Each pass reopens the viewer's card from their entry line, opens management and picks the
    // action: rm makes them a room admin, jy mutes them.
    for (int action : new int[] {R.id.rm, R.id.jy}) {
      guardedTap(chatRow(room, "老王 进入直播间"));
      waitFor(() -> findText(root, "ID  " + viewer.id) != null);
      click(root.findViewById(R.id.guanli));
      click(root.findViewById(action));
    }
    waitFor(() -> chatRow(room, "系统提示:" + viewer.username + "已被禁言") != null);
    assertNotNull(chatRow(room, "系统提示:" + viewer.username + "被任命为房管"));
    assertEquals(1, (int) live.rooms.get(anchor.id).roles.get(viewer.id));
    // The mute ends more than 86,000,000 ms from now, just under the 86,400,000 ms of a day.
    assertTrue(live.rooms.get(anchor.id).muted.get(viewer.id) > System.currentTimeMillis() + 86_000_000L);

    // ending the show asks first, leaves the room and shows its numbers
    live.rooms.get(anchor.id).since -= 65_000;
    guardedTap(room.findViewById(R.id.finish));
    assertNotNull(findText(root, "当前正在直播，是否退出直播？"));
    TestUi.tap(findText(root, "确定"));
    waitFor(() -> findText(root, "ID " + anchor.id) != null);
    String lasted = ((TextView) root.findViewById(R.id.live_time)).getText().toString();
    assertTrue(lasted, lasted.matches("00:01:0\\d"));
    assertEquals(0, live.rooms.get(anchor.id).status);
    click(root.findViewById(R.id.close));
    assertTrue(room.isFinishing());
  }

  @Test
  public void anotherDeviceTakesTheAccountOffTheAir() {
    LiveRoomActivity room = goLive();
    // Forced offline, the room shows the toast, clears isLogin, opens LoginActivity, finishes, and
    // the backend room goes off air.
    TIMManager.getInstance().forceOffline();
    ShadowLooper.idleMainLooper();
    waitFor(() -> TestUi.toastShown("账号已在其他设备登录"));
    assertEquals("0", SPUtil.getString("isLogin"));
    assertEquals(com.dravivia.shunchef.ui.login.LoginActivity.class.getName(),
        org.robolectric.Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    assertTrue(room.isFinishing());
    waitFor(() -> live.rooms.get(anchor.id).status == 0);
  }

  @Test
  public void pkWithAnotherAnchorFromTheInviteToItsEndAndAnIncomingRequest() {
    LiveSettingBean setting = new LiveSettingBean();
    setting.setPk(1);
    SPUtil.saveObjectToShare("live_setting", setting);
    Accounts.User other = backend.accounts.create(TestUi.freshPhone(), "x");
    other.idcard = anchor.idcard;
    other.username = "对门" + other.id;
    // Each other anchor gets a room through im/group/add, whose cdnUrl the PK messages below
    // carry.
    post("im/group/add", "u_id", String.valueOf(other.id), "room_name", "", "face_url", "");
    Accounts.User second = backend.accounts.create(TestUi.freshPhone(), "x");
    second.idcard = anchor.idcard;
    second.username = "楼上" + second.id;
    post("im/group/add", "u_id", String.valueOf(second.id), "room_name", "", "face_url", "");
    LiveRoomActivity room = goLive();
    View root = room.getWindow().getDecorView();

    // the other anchor (on their own device, over IM) refuses, then lets 10 s pass, then accepts a search's invite
    invite(room, other, false);
    // The refused invite had reached the other anchor as a start action.
    assertTrue(lastTo(other).contains("\"action\":\"start\""));
    pk(other, "pk", "{\"type\":\"response\",\"result\":\"reject\",\"reason\":\"主播正忙\"}");
    waitFor(() -> TestUi.toastShown("主播正忙"));
    // the refused invite leaves the anchor free: a second anchor's request is offered, not turned away
    // as busy (unanswered, it lapses in 10 s)
    String request = "{\"type\":\"request\",\"action\":\"start\",\"userID\":\"" + second.id + "\",\"userName\":\"" + second.username
        + "\",\"accelerateURL\":\"" + live.rooms.get(second.id).cdnUrl + "\"}";
    pk(second, "pk", request);
    waitFor(() -> findText(root, "ID " + second.id) != null);
    // This invite gets no answer; moving the clock 10 s gives the timeout toast.
    invite(room, other, false);
    ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
    waitFor(() -> TestUi.toastShown("PK请求超时，主播没有做出回应"));
    invite(room, other, true);
    pk(other, "pk", "{\"type\":\"response\",\"result\":\"accept\",\"accelerateURL\":\"" + live.rooms.get(other.id).cdnUrl + "\"}");
    waitFor(() -> TestUi.toastShown("主播接受了您的PK请求，开始PK"));
    assertEquals(View.VISIBLE, room.findViewById(R.id.layout_pk).getVisibility());
    // Once accepted, the backend records the PK partner for the anchor's room.
    waitFor(() -> live.rooms.get(anchor.id).pkWith == other.id);

    // their gifts count for them; after 5 minutes the result goes up, and the anchor stops the PK
    pk(other, "giftcount", "{\"giftCount\":\"52\"}");
    TextView theirs = room.findViewById(R.id.right_pk_score);
    // The other side's giftcount of 52 shows on the right; the anchor's own score stays 0.0.
    waitFor(() -> "52.0 对方".contentEquals(theirs.getText()));
    assertEquals("我方 0.0", ((TextView) room.findViewById(R.id.left_pk_score)).getText().toString());
    ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.MINUTES);
    assertEquals("惩罚时间", ((TextView) room.findViewById(R.id.tv_pk_title)).getText().toString());
    // After the 5 minutes the penalty phase shows and the backend's PK result ends with the other
    // side's 52.0.
    waitFor(() -> live.rooms.get(anchor.id).pkReward.endsWith("&52.0"));
    click(room.findViewById(R.id.stop_pk));
    assertEquals(View.GONE, room.findViewById(R.id.layout_pk).getVisibility());
    assertTrue(lastTo(other).contains("\"action\":\"stop\""));
    // Stopping the PK hides its layout, sends stop to the other anchor and leaves the room on air.
    waitFor(() -> live.rooms.get(anchor.id).status == 1);

    // the second anchor's request: refused once, accepted the next time; the stop then goes to them
    for (int answer : new int[] {R.id.cancel, R.id.confir}) {
      pk(second, "pk", request);
      waitFor(() -> findText(root, "ID " + second.id) != null);
      click(((View) findText(root, "ID " + second.id).getParent()).findViewById(answer));
      waitFor(() -> lastTo(second).contains(answer == R.id.cancel ? "主播拒绝了您的PK请求" : "\"result\":\"accept\""));
    }
    waitFor(() -> room.findViewById(R.id.layout_pk).getVisibility() == View.VISIBLE);
    click(room.findViewById(R.id.stop_pk));
    assertTrue(lastTo(second).contains("\"action\":\"stop\""));
  }

  /** Invites the other anchor from the online list, or by a search. */
  private void invite(LiveRoomActivity room, Accounts.User other, boolean search) {
    more(room, R.id.active_pk);
    View root = room.getWindow().getDecorView();
    RecyclerView list = root.findViewById(R.id.recycler);
    if (search) {
      // The list must load more than one anchor before searching, then narrow to exactly the one
      // searched for.
      waitFor(() -> list.getAdapter().getItemCount() > 1);
      EditText query = root.findViewById(R.id.et_search);
      query.setText(other.username);
      query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }
    waitFor(() -> (!search || list.getAdapter().getItemCount() == 1) && findText(root, other.username) != null);
    // The invite button is taken from the row holding the other anchor's name.
    click(((View) findText(root, other.username).getParent()).findViewById(R.id.invited));
  }

  /** The other anchor sends this anchor a one-to-one command (pk, giftcount). */
  private void pk(Accounts.User other, String cmd, String data) {
    TIMCustomElem elem = new TIMCustomElem();
    // UTF-8 is given explicitly so names and reasons in Chinese decode correctly.
    elem.setData(("{\"cmd\":\"" + cmd + "\",\"data\":" + data + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    TestUi.imSend(String.valueOf(other.id), other.username, String.valueOf(anchor.id), elem);
  }

  /** The last command this anchor sent the other one, as the other's device got it. */
  private String lastTo(Accounts.User other) {
    // Reads the other anchor's C2C conversation with this anchor while logged in as them, then
    // restores the anchor's login; no messages gives an empty string, otherwise the first element
    // of the newest one as text.
    TIMManager.getInstance().login(String.valueOf(other.id), "sig", null);
    java.util.List<TIMMessage> got = TIMManager.getInstance().getConversation(TIMConversationType.C2C, String.valueOf(anchor.id)).getLocalMessages();
    TIMManager.getInstance().login(String.valueOf(anchor.id), "sig", null);
    return got.isEmpty() ? "" : new String(((TIMCustomElem) got.get(got.size() - 1).getElement(0)).getData(), java.nio.charset.StandardCharsets.UTF_8);
  }

  /** Opens the room's 更多 menu and picks an entry. */
  private static void more(LiveRoomActivity room, int entry) {
    guardedTap(room.findViewById(R.id.more_action));
    click(room.getWindow().getDecorView().findViewById(entry));
  }

  /** What a viewer does on their own device: IM as them (nickname 老王), then back to the anchor's login. */
  private void as(Accounts.User viewer, Runnable acts) {
    TIMManager im = TIMManager.getInstance();
    // The viewer's profile nickname is set before acting, so the room's chat lines name them with
    // it.
    im.login(String.valueOf(viewer.id), "sig", null);
    HashMap<String, Object> profile = new HashMap<>();
    profile.put("Tag_Profile_IM_Nick", "老王");
    TIMFriendshipManager.getInstance().modifySelfProfile(profile, null);
    acts.run();
    im.login(String.valueOf(anchor.id), "sig", null);
    // Lets the anchor's room handle the events posted while IM was logged in as the viewer.
    ShadowLooper.idleMainLooper();
  }

  /** Another user's request to the live-room API (form POST); answers the body. */
  private String post(String path, String... form) {
    FormBody.Builder body = new FormBody.Builder();
    // The varargs are read in pairs: field name at even indexes, value at the next odd one.
    for (int i = 0; i < form.length; i += 2) {
      body.add(form[i], form[i + 1]);
    }
    // Posts to the backend URL plus /live/ and the path; the response is closed by
    // try-with-resources and an IO failure fails the test.
    try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "/live/" + path).post(body.build()).build()).execute()) {
      return r.body().string();
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }



  private static String lastInput(View root) {
    EditText last = null;
    java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
    todo.add(root);
    // Breadth-first over the whole tree, keeping the last ed_text EditText met, so a field added
    // later in the tree wins; null if none.
    while (!todo.isEmpty()) {
      View v = todo.poll();
      if (v instanceof EditText && v.getId() == R.id.ed_text) {
        last = (EditText) v;
      }
      if (v instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
          todo.add(((ViewGroup) v).getChildAt(i));
        }
      }
    }
    return last == null ? null : last.getText().toString();
  }
}
