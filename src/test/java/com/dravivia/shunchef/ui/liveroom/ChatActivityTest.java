/*
 * Exercises ChatActivity's one-to-one chat through the TIM SDK classes and the local Backend.
 * setUp logs a new user in as me and creates a second account as peer; tests deliver messages from
 * peer with TestUi.imSend and switch the IM login to read either side of a conversation. The
 * shared-preferences int RONG_UNREAD_COUNT is the unread total, preset before each flow and
 * checked after it. open() builds the activity and returns its ChatLayout, and send() types into
 * the first EditText found depth-first and taps the send label.
 */
package com.dravivia.shunchef.ui.liveroom;

import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static com.dravivia.shunchef.ui.my.MessageCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.main.MainActivity;
import com.dravivia.shunchef.util.SPUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** One-to-one chat over the IM stand-in, its notification while the app is in the background, and the IM login it needs. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
  /**
   * Kept so setUp can create the peer account on the same started backend.
   */
  private Backend backend;
  /**
   * Account ids as strings, the form the IM calls take.
   */
  private String me;
  private String peer;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = String.valueOf(TestUi.loggedIn(backend).id);
    Accounts.User u = backend.accounts.create(TestUi.freshPhone(), "x");
    peer = String.valueOf(u.id);
  }

  @Test
  public void showsTextAndCustomMessagesSendsAndTakesItsUnreadOffTheCount() {
    // Logs IM in as me with the literal signature sig, directly rather than through the app's
    // flow, which the last test covers.
    TIMManager.getInstance().login(me, "sig", null);
    TestUi.imSend(peer, "老王", me, text("你好"));
    // Two custom elements carry JSON commands; the chat renders them as the summary labels
    // asserted below, a PK start request and a reward with giftCount 12.
    TestUi.imSend(peer, "老王", me, custom("{\"cmd\":\"pk\",\"data\":{\"type\":\"request\",\"action\":\"start\"}}"));
    TestUi.imSend(peer, "老王", me, custom("{\"cmd\":\"giftcount\",\"data\":{\"giftCount\":\"12\"}}"));
    // Preset to 5; opening the chat reads the three messages from peer, leaving 5 - 3 = 2.
    SPUtil.saveInt("RONG_UNREAD_COUNT", 5);
    ChatInfo info = new ChatInfo();
    info.setType(TIMConversationType.C2C);
    info.setId(peer);
    info.setChatName("老王");
    ChatLayout chat = open(new Intent().putExtra("CHAT_INFO", info));
    View shown = chat.getMessageLayout();
    assertNotNull(findText(shown, "你好"));
    assertNotNull(findText(shown, "[发起PK]"));
    assertNotNull(findText(shown, "[收到:12 元打赏]"));
    assertEquals(2, SPUtil.getInt("RONG_UNREAD_COUNT"));

    send(chat, "今晚直播");
    waitFor(() -> findText(shown, "今晚直播") != null);
    // Switches the IM login to peer to inspect their side, where the one message just sent is
    // unread.
    TIMManager.getInstance().login(peer, "sig", null);
    assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).getUnreadMessageNum());
  }

  @Test
  public void aMessageInTheBackgroundPostsANotificationThatOpensTheChat() {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    // MainActivity's setup logs IM in as me; the app is sent to the background only once that
    // login has happened.
    waitFor(() -> me.equals(TIMManager.getInstance().getLoginUser()));
    main.pause().stop();
    Context app = RuntimeEnvironment.getApplication();
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
    process.processName = app.getPackageName();
    // Reporting the app's own process as cached makes the app see itself as not in the foreground,
    // so an incoming message is posted as a notification.
    process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

    TestUi.imSend(peer, "老王", me, text("晚饭吃啥"));
    // The notification id is the peer's numeric id.
    Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Integer.parseInt(peer));
    assertEquals("老王", shadowOf(n).getContentTitle());
    assertEquals("晚饭吃啥", shadowOf(n).getContentText());
    // The unread badge on the main screen shows, and the total counts the one new message.
    assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_shop_cart_count).getVisibility());
    assertEquals(1, SPUtil.getInt("RONG_UNREAD_COUNT"));

    // The pending intent's saved intent names peer as SENDER; opening it shows the message.
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(peer, open.getStringExtra("SENDER"));
    assertNotNull(findText(open(open).getMessageLayout(), "晚饭吃啥"));
  }

  @Test
  public void sendingWhileImIsLoggedOutLogsInFirst() {
    // Logged out with 2 unread, so the send below has to trigger the IM login.
    TIMManager.getInstance().logout(null);
    SPUtil.saveInt("RONG_UNREAD_COUNT", 2);
    Intent open = new Intent().putExtra("SENDER", peer).putExtra("CHATNAME", "老王");
    ChatLayout chat = open(open);
    View shown = chat.getMessageLayout();
    send(chat, "在吗");
    // The send fails while logged out, and starts the IM login: im/account/get, the live-room login, then the unread recount.
    waitFor(() -> me.equals(TIMManager.getInstance().getLoginUser()) && SPUtil.getInt("RONG_UNREAD_COUNT") == 0);
    // The failed message is not shown, but its text stays in the input, so tapping send again
    // without typing delivers it.
    assertNull(findText(shown, "在吗"));
    TestUi.click(findText(chat, "发送"));
    waitFor(() -> findText(shown, "在吗") != null);
  }

  /** Opens the chat as its callers do; answers its chat layout. */
  private static ChatLayout open(Intent intent) {
    ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    // Lets the posted message loading finish before the layout is handed back.
    ShadowLooper.idleMainLooper();
    return chat.findViewById(R.id.chat_layout);
  }

  private static void send(View root, String message) {
    edit(root).setText(message);
    TestUi.click(findText(root, "发送"));
  }

  /**
   * Depth-first over children in order; returns the first EditText found, or null when there is
   * none.
   */
  private static EditText edit(View view) {
    if (view instanceof EditText) {
      return (EditText) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      EditText found = edit(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static TIMCustomElem custom(String json) {
    TIMCustomElem e = new TIMCustomElem();
    // The element carries the JSON text as its data bytes.
    e.setData(json.getBytes());
    return e;
  }
}
