/*
 * Drives the audience's player screen against a backend where an anchor goes on air in setUp,
 * through helpers that open the room as a logged-in viewer or as a guest. What the anchor or other
 * users do is sent as form POSTs to the live-room API through post, or through the IM client by
 * switching its login. The tests then wait for the player to reflect it: chat rows, follow state,
 * gifts and income, goods, the lucky draw, the red packet, a forced logout and the ended-show
 * screen. Each test starts from a new backend and resets the shared live-room instance, the IM
 * login and the fast-click guard.
 */
package com.dravivia.shunchef.ui.liveroom.audience;

import static com.dravivia.shunchef.TestUi.chatRow;
import static com.dravivia.shunchef.TestUi.guardedTap;
import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import com.dravivia.shunchef.ui.liveroom.LiveRoomReportActivity;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import android.widget.EditText;
import android.widget.TextView;
import com.dravivia.shunchef.server.Wallet;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import org.robolectric.shadows.ShadowLooper;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Live;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.MLVBLiveRoom;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.dravivia.shunchef.util.SPUtil;
import com.tencent.imsdk.TIMManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The audience's side of a live room: an anchor is on air (opened from their own device), a viewer joins. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRoomActivityTest {
  private Backend backend;
  private Live live;
  private Accounts.User anchor;
  private Accounts.User viewer;

  @Before
  public void setUp() {
    backend = Backend.start();
    // The live-room object and the IM login are process-wide, so they are reset here to keep one
    // test's room and login out of the next.
    MLVBLiveRoom.destroySharedInstance();
    TIMManager.getInstance().logout(null);
    TestUi.resetFastClickGuard();
    live = Live.of(backend);
    anchor = backend.accounts.create(TestUi.freshPhone(), "x");
    onAir(backend, anchor);
  }

  /** Opens the room as the live list does: its row's AnchorBean as the "roomInfo" extra. */
  private ActivityController<PlayerRoomActivity> open() {
    // viewer stays set after the first call, so a second open in the same test reuses that login
    // instead of creating another user.
    if (viewer == null) {
      logIn();
    }
    return openAsGuest();
  }

  private void logIn() {
    viewer = TestUi.loggedIn(backend);
    // Login finishes asynchronously; waiting for user_info in the preferences means the viewer is
    // fully logged in before any room opens.
    waitFor(() -> SPUtil.getObjectFromShare("user_info") != null);
  }

  private ActivityController<PlayerRoomActivity> openAsGuest() {
    // The backend's bean for the anchor's room goes through JSON into the app's AnchorBean class
    // before it is passed as roomInfo.
    AnchorBean bean = Backend.GSON.fromJson(Backend.GSON.toJson(live.anchorBean(live.rooms.get(anchor.id))), AnchorBean.class);
    return Robolectric.buildActivity(PlayerRoomActivity.class, new Intent().putExtra("roomInfo", bean)).setup();
  }

  @Test
  public void joinsTheRoomAndSeesTheAnchorPlayingTillForcedOffline() {
    PlayerRoomActivity room = open().get();
    TextView name = room.findViewById(R.id.publisher_name);
    waitFor(() -> anchor.username.contentEquals(name.getText()));
    waitFor(() -> room.findViewById(R.id.loading_background_pk).getVisibility() == View.GONE);
    Live.Room on = live.rooms.get(anchor.id);
    // Membership is checked on the backend room as well as in the UI, so the join is known to have
    // reached the server.
    waitFor(() -> on.members.contains(viewer.id));
    waitFor(() -> "1".contentEquals(((TextView) room.findViewById(R.id.aud_count)).getText())); // the viewer's own join
    assertEquals("关注", ((TextView) room.findViewById(R.id.guanzhu)).getText().toString());

    TIMManager.getInstance().forceOffline(); // the account logs in on another device
    waitFor(room::isFinishing);
    assertTrue(TestUi.toastShown("账号已在其他设备登录"));
    // A forced offline also sets the stored login flag to 0.
    assertEquals("0", SPUtil.getString("isLogin"));
  }

  @Test
  public void aGuestWatchesTillTheShowEndsAndLogsInToChat() {
    PlayerRoomActivity room = openAsGuest().get();
    waitFor(() -> room.findViewById(R.id.loading_background_pk).getVisibility() == View.GONE);
    // A guest's tap on the chat box leads to login instead of opening the input.
    guardedTap(room.findViewById(R.id.input_box));
    assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    live.offAir(live.rooms.get(anchor.id)); // the anchor ends the show
    waitFor(() -> {
      // Each poll advances the main looper by a second so delayed work after the show ends can run
      // and the end screen's live_time view appears.
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      return room.findViewById(R.id.live_time) != null;
    });
    assertEquals(anchor.username, ((TextView) room.findViewById(R.id.user_name)).getText().toString());
  }

  @Test
  public void chatsWithTheRoomAndFollowsTheAnchor() {
    PlayerRoomActivity room = joined();
    View root = room.getWindow().getDecorView();
    guardedTap(room.findViewById(R.id.input_box));
    ((EditText) root.findViewById(R.id.ed_text)).setText("主播好");
    click(root.findViewById(R.id.send));
    // The viewer's own message shows as the name, a spaced colon, then the text.
    waitFor(() -> chatRow(room, viewer.username + " : 主播好") != null);
    Accounts.User other = backend.accounts.create(TestUi.freshPhone(), "x");
    String group = live.rooms.get(anchor.id).groupId;
    // The one IM client is logged in as the second user to set the nick 老王, join the group and
    // send, then switched back to the viewer; the room must show that message under 老王.
    TIMManager.getInstance().login(String.valueOf(other.id), "sig", null);
    java.util.HashMap<String, Object> nick = new java.util.HashMap<>();
    nick.put("Tag_Profile_IM_Nick", "老王");
    com.tencent.imsdk.TIMFriendshipManager.getInstance().modifySelfProfile(nick, null);
    TIMGroupManager.getInstance().applyJoinGroup(group, "", null);
    TIMMessage m = new TIMMessage();
    TIMTextElem text = new TIMTextElem();
    text.setText("一起看");
    m.addElement(text);
    TIMManager.getInstance().getConversation(TIMConversationType.Group, group).sendMessage(m, null);
    TIMManager.getInstance().login(String.valueOf(viewer.id), "sig", null);
    waitFor(() -> chatRow(room, "老王 : 一起看") != null);
    // the other viewer's name opens their card, and from there a report
    TextView said = chatRow(room, "老王 : 一起看");
    ((ClickableSpan[]) ((Spanned) said.getText()).getSpans(0, 2, ClickableSpan.class))[0].onClick(said);
    waitFor(() -> findText(root, "ID  " + other.id) != null && findText(root, "+关注") != null);
    click(root.findViewById(R.id.jvbao));
    Intent report = shadowOf(room).getNextStartedActivity();
    assertEquals(LiveRoomReportActivity.class.getName(), report.getComponent().getClassName());
    // The report is opened for the card's user, with their id passed as a string under USERID.
    assertEquals(String.valueOf(other.id), report.getStringExtra("USERID"));

    TextView follow = room.findViewById(R.id.guanzhu);
    guardedTap(follow);
    waitFor(() -> "已关注".contentEquals(follow.getText()));
    // live/detail for this room and viewer must report follow_status 1, so the follow is stored on
    // the backend and not only shown.
    assertTrue(post(backend, "live/detail", "room_id", String.valueOf(live.rooms.get(anchor.id).id), "user_id", String.valueOf(viewer.id))
        .contains("\"follow_status\":1"));
  }

  @Test
  public void aGiftNeedsTheMoneyThenShowsInTheRoom() {
    PlayerRoomActivity room = joined();
    View root = room.getWindow().getDecorView();
    guardedTap(room.findViewById(R.id.gift_bag));
    waitFor(() -> findText(root, "跑车") != null);
    TestUi.tap(findText(root, "跑车"));
    click(root.findViewById(R.id.send));
    // The first send, before any top-up, must be refused for lack of balance.
    waitFor(() -> TestUi.toastShown("余额不足，请先充值"));
    // After this top-up of the viewer's wallet, the same gift goes through.
    Wallet.of(backend).credit(viewer, 1, 60, "充值");
    guardedTap(room.findViewById(R.id.gift_bag));
    click(root.findViewById(R.id.send));
    waitFor(() -> TestUi.toastShown("礼物发送成功"));
    // The anchor's income reads 52.00 both in the room header and on the backend room.
    assertEquals("收入￥52.00", ((TextView) room.findViewById(R.id.amount_location)).getText().toString());
    assertNotNull(chatRow(room, viewer.username + "跑车"));
    assertEquals(52, live.rooms.get(anchor.id).income, 0.001);
  }

  @Test
  public void theHourListGoodsAndShareOpenFromTheRoom() {
    Accounts.User fan = backend.accounts.create(TestUi.freshPhone(), "x");
    Wallet.of(backend).credit(fan, 1, 60, "充值");
    // A fan rewards the anchor from another device and the anchor gets product 501, so the hour
    // list shows ¥ 52.0 and the goods list has an item to open.
    post(backend, "user/reward/gift", "gift_id", "3", "u_id", String.valueOf(anchor.id), "reward_uid", String.valueOf(fan.id), "amount", "1");
    post(backend, "user/product/add", "u_id", String.valueOf(anchor.id), "product_ids", "501");
    logIn();
    Robolectric.buildActivity(com.dravivia.shunchef.ui.main.MainActivity.class).setup(); // the app's start caches the live settings
    waitFor(() -> SPUtil.getObjectFromShare("live_setting") != null);
    PlayerRoomActivity room = joined();
    View root = room.getWindow().getDecorView();
    guardedTap(room.findViewById(R.id.btn_hour_list));
    waitFor(() -> findText(root, "¥ 52.0") != null);

    guardedTap(room.findViewById(R.id.btn_goods_list));
    waitFor(() -> findText(root, "不粘炒锅") != null);
    TestUi.tap(findText(root, "不粘炒锅"));
    Intent product;
    do { // the app's start also asked for permissions
      // Started intents are drained in order, skipping those without a component, until the
      // product page's intent is reached.
      product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    } while (product.getComponent() == null);
    assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
    assertEquals(501, product.getIntExtra("id", 0));
    assertEquals(anchor.id, product.getIntExtra("user_id", 0));
    assertTrue(product.getBooleanExtra("isLiveRoom", false));

    guardedTap(room.findViewById(R.id.share));
    waitFor(() -> root.findViewById(R.id.wechat) != null);
    click(root.findViewById(R.id.wechat));
    assertTrue(TestUi.toastShown("请先安装微信")); // no WeChat on this device
  }

  @Test
  public void joinsTheLuckyDrawWithItsCommand() {
    // The anchor publishes a five-minute draw for one prize whose join command is 我要砂锅.
    post(backend, "user/luck_draw/publish", "publish_uid", String.valueOf(anchor.id), "name", "砂锅", "command", "我要砂锅", "number", "1", "minutes", "5");
    PlayerRoomActivity room = joined();
    View draw = room.findViewById(R.id.guess_gift);
    waitFor(() -> draw.getVisibility() == View.VISIBLE);
    guardedTap(draw);
    View root = room.getWindow().getDecorView();
    waitFor(() -> findText(root, "我要砂锅") != null);
    click(root.findViewById(R.id.btn_join));
    // Joining posts the command into the chat as the viewer and adds the viewer to the draw's
    // partakers on the backend.
    waitFor(() -> chatRow(room, viewer.username + " : 我要砂锅") != null);
    assertTrue(live.rooms.get(anchor.id).draw.partakers.contains(viewer.id));
  }

  @Test
  public void grabsTheRedPacketOnceItOpensAndSeesTheResult() throws Exception {
    Wallet.of(backend).credit(anchor, 1, 10, "充值");
    // The anchor is topped up first so the one-person packet of 1.00 can be sent.
    post(backend, "user/red_packet/send", "u_id", String.valueOf(anchor.id), "money", "1.00", "number", "1", "minutes", "1");
    // a minute passes: the packet opens (its time is moved back, the only way short of waiting)
    java.lang.reflect.Field opens = Live.Packet.class.getDeclaredField("opens");
    opens.setAccessible(true);
    // The packet's private opens time is set a second in the past, so it counts as open when the
    // room loads.
    opens.setLong(live.rooms.get(anchor.id).packet, System.currentTimeMillis() - 1000);
    PlayerRoomActivity room = joined();
    View packet = room.findViewById(R.id.get_packet);
    waitFor(() -> packet.getVisibility() == View.VISIBLE);
    guardedTap(packet);
    View root = room.getWindow().getDecorView();
    waitFor(() -> findText(root, "抢") != null);
    click(findText(root, "抢"));
    waitFor(() -> TestUi.toastShown("抢到1.00元"));
    // A second tap on the packet after grabbing shows the won result with its amount.
    guardedTap(packet);
    waitFor(() -> findText(root, "恭喜你已中奖啦！") != null);
    assertNotNull(findText(root, "¥1.00"));
  }

  @Test
  public void leavingQuitsTheGroupAndAnEndedShowShowsItsClose() {
    ActivityController<PlayerRoomActivity> visit = open();
    waitFor(() -> visit.get().findViewById(R.id.loading_background_pk).getVisibility() == View.GONE);
    String group = live.rooms.get(anchor.id).groupId;
    // Running the controller through pause, stop and destroy is what makes the player leave the
    // group checked below.
    visit.pause().stop().destroy();
    java.util.List<String> members = new java.util.ArrayList<>();
    TIMGroupManager.getInstance().getGroupMembers(group, new com.tencent.imsdk.TIMValueCallBack<java.util.List<com.tencent.imsdk.TIMUserProfile>>() {
      @Override
      public void onError(int code, String desc) {
      }

      @Override
      public void onSuccess(java.util.List<com.tencent.imsdk.TIMUserProfile> list) {
        list.forEach(p -> members.add(p.getIdentifier()));
        // The empty marker is added even when the group lists no one, so the wait ends once the
        // callback has run; the viewer's id must then be absent.
        members.add("");
      }
    });
    waitFor(() -> !members.isEmpty());
    assertFalse(members.contains(String.valueOf(viewer.id)));

    live.offAir(live.rooms.get(anchor.id)); // the anchor ends the show
    PlayerRoomActivity again = open().get();
    // Opening the room again after the show ends shows the closed-show screen, with an audience
    // count of 1 and the anchor's name.
    waitFor(() -> again.findViewById(R.id.audience_count) != null && "1".contentEquals(((TextView) again.findViewById(R.id.audience_count)).getText()));
    assertEquals(anchor.username, ((TextView) again.findViewById(R.id.user_name)).getText().toString());
    click(again.findViewById(R.id.close));
    assertTrue(again.isFinishing());
  }

  /**
   * Opens as the logged-in viewer and returns only after the loading background is gone, which the
   * tests take as the room being joined.
   */
  private PlayerRoomActivity joined() {
    PlayerRoomActivity room = open().get();
    waitFor(() -> room.findViewById(R.id.loading_background_pk).getVisibility() == View.GONE);
    return room;
  }



  /** The anchor goes on air from their own device: the room and its stream through the live-room API. */
  public static void onAir(Backend backend, Accounts.User anchor) {
    anchor.idcard = "11010519491231002X";
    // The room is created through im/group/add under the anchor's id with the title 今晚包饺子; setUp
    // here and the search tests both depend on it.
    post(backend, "im/group/add", "u_id", String.valueOf(anchor.id), "room_name", "今晚包饺子");
  }

  /** A request from another device: a form POST to the live-room API that must succeed; answers the body. */
  public static String post(Backend backend, String path, String... form) {
    FormBody.Builder body = new FormBody.Builder();
    // form holds key, value pairs in order; an odd count throws ArrayIndexOutOfBoundsException on
    // the last key.
    for (int i = 0; i < form.length; i += 2) {
      body.add(form[i], form[i + 1]);
    }
    // Paths are relative to the backend's /live/ prefix, and the response is closed when the block
    // ends.
    try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "/live/" + path).post(body.build()).build()).execute()) {
      String reply = r.body().string();
      // The reply itself becomes the failure message when the body lacks the 100000 success code.
      assertTrue(reply, reply.contains("100000"));
      return reply;
    } catch (java.io.IOException e) {
      // A network failure is rethrown as an AssertionError so callers need no throws clause.
      throw new AssertionError(e);
    }
  }
}
