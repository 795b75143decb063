/*
 * Tests the notice lists reached from the message centre: likes, comments, collections and system
 * notices. Setup logs in a user and creates a second user whose name, 美食家 followed by its id, is
 * used to find rows. The tests create content and reactions through the backend's endpoints and
 * open each list. They then check which activity a tapped row starts and with which id, or the
 * toast shown when the target was deleted. The last test swaps HttpManager.api for a proxy that
 * fails only the system-notice call, and restores it in a finally block.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.api;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static com.dravivia.shunchef.ui.my.MessageCenterTest.created;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.Api;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.bean.BaseVideoBean;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.find.activity.DynamicDetailsActivity;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.my.activity.MsgCollectionActivity;
import com.dravivia.shunchef.ui.my.activity.MsgCommentActivity;
import com.dravivia.shunchef.ui.my.activity.MsgDianZanActivity;
import com.dravivia.shunchef.ui.my.activity.MsgSystemActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Who liked, commented on or collected my posts and works, and the system notices. */
@RunWith(RobolectricTestRunner.class)
public class MsgListsTest {
  private Backend backend;
  private Accounts.User me;
  private String fan;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
    Accounts.User u = backend.accounts.create(TestUi.freshPhone(), "x");
    // Renaming the server's user object gives rows a unique name to search for.
    u.username = "美食家" + u.id;
    fan = String.valueOf(u.id);
  }

  private String trend(String title) {
    // Publishes a trend as me and returns its new id as a string for the later calls.
    return String.valueOf(created(api(backend, "Release/addTrends", "u_id", "" + me.id, "title", title)));
  }

  @Test
  public void rowsOpenTheDynamicOrTheWorkOrSayDeleted() {
    String kept = trend("红烧肉");
    String gone = trend("拉面");
    // The works URL is only a string the backend stores, and no file is uploaded.
    String work = String.valueOf(created(api(backend, "Release/addWorks", "u_id", "" + me.id, "works_title", "糖醋排骨", "works_url", "http://v/1.mp4")));
    api(backend, "Comment/addSupport", "u_id", fan, "compose_id", kept, "type", "1");
    api(backend, "Comment/addComment", "u_id", fan, "compose_id", gone, "type", "1", "content", "看着好吃");
    api(backend, "Comment/addCollect", "u_id", fan, "compose_id", work);
    // Deleting the commented trend leaves its comment row pointing at content that no longer
    // exists.
    api(backend, "Release/deleteTrends", "u_id", "" + me.id, "trends_id", gone);

    Intent opened = tapRow(Robolectric.buildActivity(MsgDianZanActivity.class).setup().get(), "美食家" + fan);
    assertEquals(DynamicDetailsActivity.class.getName(), opened.getComponent().getClassName());
    // The like on the kept trend opens its dynamic detail page with that trend's id.
    assertEquals(Integer.parseInt(kept), opened.getIntExtra("dynamicId", 0));

    MsgCommentActivity comments = Robolectric.buildActivity(MsgCommentActivity.class).setup().get();
    // The comment on the deleted trend starts nothing; its row stays listed and a toast says the
    // target was deleted.
    assertNull(tapRow(comments, "看着好吃"));
    assertNotNull(findText(comments.getWindow().getDecorView(), "评论了你的动态"));
    assertEquals("该作品或动态已删除", ShadowToast.getTextOfLatestToast());

    opened = tapRow(Robolectric.buildActivity(MsgCollectionActivity.class).setup().get(), "美食家" + fan);
    assertEquals(HomeDetails2Activity.class.getName(), opened.getComponent().getClassName());
    // The collected work opens the video detail screen with a list of parcelable videos whose
    // first item is that work.
    BaseVideoBean shown = opened.<BaseVideoBean>getParcelableArrayListExtra("datas").get(0);
    assertEquals(Integer.parseInt(work), shown.getWorks_id());
  }

  @Test
  public void aWithdrawnLikeLeavesTheList() {
    String kept = trend("小米粥");
    api(backend, "Comment/addSupport", "u_id", fan, "compose_id", kept, "type", "1");
    // Liking and then cancelling leaves no like, so the list shows its empty text.
    api(backend, "Comment/cancelSupport", "u_id", fan, "compose_id", kept, "type", "1");
    MsgDianZanActivity likes = Robolectric.buildActivity(MsgDianZanActivity.class).setup().get();
    waitFor(() -> findText(likes.getWindow().getDecorView(), "您还没有获得到赞~") != null);
  }

  @Test
  public void systemNoticesShowTheirTitlesAndText() {
    MsgSystemActivity notices = Robolectric.buildActivity(MsgSystemActivity.class).setup().get();
    View root = notices.getWindow().getDecorView();
    waitFor(() -> findText(root, "欢迎来到顺大厨") != null);
    assertNotNull(findText(root, "发布你的第一道菜谱视频，和大家一起学做菜吧！"));
    // The system list holds three notices.
    assertEquals(3, ((RecyclerView) notices.findViewById(R.id.rv_msg)).getAdapter().getItemCount());
  }

  @Test
  public void aFailedRefreshOfTheNoticesStopsSpinning() {
    MsgSystemActivity notices = Robolectric.buildActivity(MsgSystemActivity.class).setup().get();
    waitFor(() -> findText(notices.getWindow().getDecorView(), "欢迎来到顺大厨") != null);
    Api real = HttpManager.api;
    AtomicBoolean asked = new AtomicBoolean();
    // The proxy passes each Api method to the real instance except getSysMsgList. That one records
    // the call and returns an Observable that fails with an IOException.
    HttpManager.api = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class<?>[] {Api.class}, (proxy, method, args) -> {
      if (!method.getName().equals("getSysMsgList")) {
        return method.invoke(real, args);
      }
      asked.set(true);
      return rx.Observable.error(new IOException("offline"));
    });
    try {
      SmartRefreshLayout refresh = notices.findViewById(R.id.refresh_msg);
      refresh.autoRefresh();
      // Waiting for asked first ensures the refresh actually reached the failing call before
      // checking that the spinner stopped.
      waitFor(asked::get);
      waitFor(() -> !refresh.isRefreshing());
    } finally {
      // Restoring in finally keeps the failing proxy out of later tests, even when a wait fails.
      HttpManager.api = real;
    }
  }

  /** Waits for the row showing text, taps it, and answers what it started (null if nothing). */
  private static Intent tapRow(Activity list, String text) {
    View root = list.getWindow().getDecorView();
    waitFor(() -> findText(root, text) != null);
    // Clicks the text's parent view, which is taken to be the row.
    TestUi.click((View) findText(root, text).getParent());
    // Returns null when the tap started nothing.
    return shadowOf(list).getNextStartedActivity();
  }
}
