/*
 * Drives LoginActivity under Robolectric against a Backend started before each test. Inputs are
 * typed into the phone and password fields and submitted through the shared login helper. A
 * success is checked through the toast, LoginHelper, the RxBus event ids recorded while waiting,
 * and the values SPUtil persisted. A refused login must leave the screen open and nobody logged
 * in. The third-party buttons and the two agreement links are tapped in loops that pair each view
 * id with its expected toast or page by array index. lastLoadedUrl then searches the started
 * WebViewActivity's view tree for the page its WebView loaded.
 */
package com.dravivia.shunchef.ui.login;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.freshPhone;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import rx.Subscription;

/** The login screen: phone and password against the backend stand-in, third-party logins, the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  Backend backend;

  @Before
  public void startBackend() {
    backend = Backend.start();
  }

  @Test
  public void logsInWithPhoneAndPassword() {
    Accounts.User user = backend.accounts.create(freshPhone(), "secret1");
    List<Integer> events = new ArrayList<>();
    // Subscribed before the login starts so an event posted while logging in is captured, and
    // unsubscribed once the screen finishes so later posts do not land in this list.
    Subscription bus = RxBus.getDefault().toObservable(RxBusEvent.class).subscribe(e -> events.add(e.getId()));

    LoginActivity activity = login(user.mobile, "secret1");
    // The backend's reply is handled asynchronously, so the test polls until the activity finishes
    // itself, which a successful login does.
    waitFor(activity::isFinishing);
    bus.unsubscribe();

    assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    assertTrue(LoginHelper.isLogin());
    assertTrue(events.contains(10102));
    assertEquals(user.id, SPUtil.getInt("uid"));
    assertEquals(user.token, SPUtil.getString("token"));
    assertEquals(user.username, LoginHelper.getUser().getUsername());
    assertEquals(user.mobile, ((UserInfoBean) SPUtil.getObjectFromShare("user_info")).getMobile());
  }

  @Test
  public void malformedPhoneAndWrongPasswordStayOnTheScreen() {
    // Seven digits fail the phone check on the client, so the toast is read at once without
    // waiting for any request.
    LoginActivity activity = login("1234567", "secret1");
    assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

    String phone = backend.accounts.create(freshPhone(), "secret1").mobile;
    // A real account with the wrong password gets as far as the backend, so the error toast is
    // waited for instead of read immediately.
    activity = login(phone, "secret2");
    waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(activity.isFinishing());
    assertFalse(LoginHelper.isLogin());
  }

  @Test
  public void thirdPartyLoginsEndInTheNotInstalledError() {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // buttons and names are paired by index; the expected toast is built as 未安装 + name + 客户端.
    int[] buttons = {R.id.iv_wechat_login, R.id.iv_qq_login, R.id.iv_webo_login};
    String[] names = {"微信", "QQ", "微博"};
    for (int i = 0; i < buttons.length; i++) {
      click(activity, buttons[i]);
      assertEquals("未安装" + names[i] + "客户端", ShadowToast.getTextOfLatestToast());
    }
    // None of the three taps may close the screen or log anyone in.
    assertFalse(activity.isFinishing());
    assertFalse(LoginHelper.isLogin());
  }

  @Test
  public void agreementAndPrivacyPagesLoadTheirAddresses() {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    int[] links = {R.id.tv_rule, R.id.tv_rule2};
    // links and urls are paired by index: the first link must load the first address, the second
    // the second.
    String[] urls = {"http://v.cookapp.example/h5/user_treaty.html", "http://v.cookapp.example/h5/privacy.html"};
    for (int i = 0; i < links.length; i++) {
      click(activity, links[i]);
      // getNextStartedActivity removes the intent it returns, so the loop's second pass reads the
      // intent started by the second link.
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
      // The intent is replayed into a real WebViewActivity, so the check covers the URL actually
      // loaded, not just the extras carried.
      WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
      assertEquals(urls[i], lastLoadedUrl(page.getWindow().getDecorView()));
    }
  }

  /** Opens the login screen, types the phone and password and taps 登录. */
  static LoginActivity login(String phone, String password) {
    // setup() runs create, start and resume, so the fields are ready to type into; the method
    // returns right after the tap, and callers wait for the outcome themselves.
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(activity, R.id.et_phone, phone);
    type(activity, R.id.et_pwd, password);
    click(activity, R.id.tv_submit);
    return activity;
  }

  /**
   * Depth-first search of the view tree, returning the first non-null last-loaded URL; a WebView
   * that loaded nothing returns null, and the search moves on to later siblings.
   */
  private static String lastLoadedUrl(android.view.View view) {
    if (view instanceof WebView) {
      return shadowOf((WebView) view).getLastLoadedUrl();
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        String url = lastLoadedUrl(group.getChildAt(i));
        if (url != null) {
          return url;
        }
      }
    }
    return null;
  }
}
