/*
 * Tests the message centre against a local backend and the IM SDK. The first test has another user
 * like and comment on the user's own post and checks the badge counts. It then opens the likes
 * list and pauses and resumes the centre, so the badges reload. The second sends an IM message
 * from a peer while the user is logged out of IM. It then checks the conversation row, the unread
 * count stored in SPUtil, the chat intent and the long-press delete.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.api;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.liveroom.ChatActivity;
import com.dravivia.shunchef.ui.my.activity.MessageCenterXActivity;
import com.dravivia.shunchef.ui.my.activity.MsgDianZanActivity;
import com.dravivia.shunchef.util.SPUtil;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The message centre (from the My tab): unread badges, customer service and the IM conversations. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
  private Backend backend;

  @Before
  public void setUp() {
    backend = Backend.start();
  }

  /** A new id from a publish reply ({@code Data}). */
  public static int created(String reply) {
    return Backend.GSON.fromJson(reply, JsonObject.class).get("Data").getAsInt();
  }

  @Test
  public void badgesCountUnreadNoticesUntilTheirListIsSeen() {
    Accounts.User me = TestUi.loggedIn(backend);
    String fan = String.valueOf(backend.accounts.create(TestUi.freshPhone(), "x").id);
    // The like and the comment below both point at this new trend's id.
    String trend = String.valueOf(created(api(backend, "Release/addTrends", "u_id", "" + me.id, "title", "红烧肉")));
    api(backend, "Comment/addSupport", "u_id", fan, "compose_id", trend, "type", "1");
    api(backend, "Comment/addComment", "u_id", fan, "compose_id", trend, "type", "1", "content", "看着好吃");
    ActivityController<MessageCenterXActivity> centre = Robolectric.buildActivity(MessageCenterXActivity.class).setup();
    MessageCenterXActivity activity = centre.get();
    waitFor(() -> activity.findViewById(R.id.layout_sys_num).getVisibility() == View.VISIBLE);
    // One like and one comment give 1 on each badge. The system badge shows 3, and the collection
    // badge stays hidden since nothing was collected.
    assertEquals("1", shown(activity, R.id.tv_supportw_num));
    assertEquals("1", shown(activity, R.id.tv_comment_num));
    assertEquals("3", shown(activity, R.id.tv_sys_num));
    assertEquals(View.GONE, activity.findViewById(R.id.layout_collec_num).getVisibility());

    TestUi.click(activity, R.id.tv_btn_dz);
    Intent likes = shadowOf(activity).getNextStartedActivity();
    MsgDianZanActivity list = Robolectric.buildActivity(MsgDianZanActivity.class, likes).setup().get();
    waitFor(() -> findText(list.getWindow().getDecorView(), "赞了你的作品") != null);
    // Pausing and resuming makes the centre reload its counts after the likes list was seen. Only
    // the like badge goes; the comment badge stays.
    centre.pause().resume();
    waitFor(() -> activity.findViewById(R.id.layout_supportw_num).getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_comment_num).getVisibility());

    // Customer service: the Qiyu stand-in has no agent, so there is no last message and nothing opens.
    assertEquals(View.GONE, activity.findViewById(R.id.rl_qiyu_num).getVisibility());
    // With the customer-service badge hidden, a tap on that entry starts nothing.
    TestUi.click(activity, R.id.cl_qiyu);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void conversationOpensChatOnTapAndGoesAfterConfirmedLongPress() {
    Accounts.User me = TestUi.loggedIn(backend);
    String peer = String.valueOf(backend.accounts.create(TestUi.freshPhone(), "x").id);
    // Logs out of IM first, so the centre has to log in on its own, as the getLoginUser check
    // below shows.
    TIMManager.getInstance().logout(null);
    // Sends 在吗 from peer, under the display name 老王, to me before the centre is opened.
    TestUi.imSend(peer, "老王", String.valueOf(me.id), text("在吗"));
    MessageCenterXActivity activity = Robolectric.buildActivity(MessageCenterXActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    // The centre logs in to IM first (im/account/get, the live-room login), then counts the unread chats.
    waitFor(() -> findText(root, "老王  (1)\n在吗") != null);
    assertEquals(String.valueOf(me.id), TIMManager.getInstance().getLoginUser());
    // The centre stores its unread-chat total under RONG_UNREAD_COUNT.
    assertEquals(1, SPUtil.getInt("RONG_UNREAD_COUNT"));

    TestUi.click(findText(root, "老王  (1)\n在吗"));
    Intent chat = shadowOf(activity).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    // The chat intent carries a ChatInfo whose id is the peer's user id and whose name is the
    // sender's display name.
    ChatInfo info = (ChatInfo) chat.getSerializableExtra("CHAT_INFO");
    assertEquals(peer, info.getId());
    assertEquals("老王", info.getChatName());

    findText(root, "老王  (1)\n在吗").performLongClick();
    // The long press opens a confirmation dialog, and after 确定 the row is gone from the centre.
    TestUi.click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    assertNull(findText(root, "老王  (1)\n在吗"));
  }

  /**
   * Wraps plain text in an IM text element for TestUi.imSend.
   */
  public static TIMTextElem text(String s) {
    TIMTextElem e = new TIMTextElem();
    e.setText(s);
    return e;
  }

  /**
   * Reads the text of a badge TextView by its id.
   */
  private static String shown(MessageCenterXActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
