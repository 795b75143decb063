/*
 * Tests MainActivity's own jobs rather than its tab switching, with a fresh Backend and the
 * application object set up before each test. Tests put data into the backend's Main and Shop
 * stores inside synchronized(backend) blocks before starting activities. next reads started
 * screens from the application's queue, skipping intents without a component, and drain empties
 * that queue so later checks see only new screens. Several tests start the activity more than once
 * to check what is kept between starts, such as the consent answer, the login and the stored
 * location.
 */
package com.dravivia.shunchef.ui.main;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Main;
import com.dravivia.shunchef.server.Shop;
import com.dravivia.shunchef.ui.liveroom.IDAuthActivity;
import com.dravivia.shunchef.ui.liveroom.LiveRoomPreviewActivity;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.release.ReleaseCreationActivity;
import com.dravivia.shunchef.ui.release.ReleaseDynamicActivity;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.tencent.imsdk.TIMManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import rx.Subscription;

/** The tab host's own jobs: first-start consent, the publish menu, the badge, location, forced logout, start links. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  Backend backend;
  Application app;

  @Before
  public void setUp() {
    backend = Backend.start();
    app = RuntimeEnvironment.getApplication();
  }

  private static MainActivity start() {
    return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
  }

  private static ActivityController<MainActivity> start(Intent intent) {
    // setup() runs through resume, so dialogs and requests made on start have already been
    // triggered when this returns.
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  /** The next screen started (permission requests left out). */
  private Intent next() {
    Intent intent;
    // Loops because several component-less intents can be queued ahead of a real screen; returns
    // null once the queue is empty.
    do {
      intent = shadowOf(app).getNextStartedActivity();
    } while (intent != null && intent.getComponent() == null);
    return intent;
  }

  /** Forgets the screens started so far. */
  private void drain() {
    // Terminates because next consumes every intent it reads.
    while (next() != null) {
    }
  }

  @Test
  public void firstStartAsksForConsentOnceAndItsLinksOpenTheAgreements() {
    MainActivity activity = start();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    TextView link = dialog.findViewById(R.id.tv_link);
    // The link text must hold exactly two clickable spans, one for each agreement page.
    ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
    assertEquals(2, spans.length);
    // signs is paired with span order: the first span must start WebViewActivity with sign 15, the
    // second with sign 16.
    int[] signs = {15, 16};
    for (int i = 0; i < 2; i++) {
      spans[i].onClick(link);
      Intent page = next();
      assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
      assertEquals(signs[i], page.getIntExtra("sign", 0));
    }
    // Accepting hides the dialog and keeps the activity running.
    click(dialog.findViewById(R.id.tv_yes));
    assertFalse(dialog.isShowing());
    assertFalse(activity.isFinishing());

    start();
    // The second start must not show a new dialog, so the latest dialog is still the same object.
    assertTrue("asked only once", ShadowDialog.getLatestDialog() == dialog);
  }

  @Test
  public void decliningConsentClosesTheAppAndAsksAgainNextTime() {
    MainActivity activity = start();
    // Declining finishes the activity.
    click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
    assertTrue(activity.isFinishing());

    // No consent was kept, so the next start shows the dialog again.
    start();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void publishMenuNeedsLoginAndAnIdCardToGoLive() {
    MainActivity activity = start();
    // Logged out, the first menu choice leads to the login screen.
    tapMenu(activity, "作品");
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

    Accounts.User user = TestUi.loggedIn(backend);
    activity = start();
    // Screens queued while starting are discarded so next returns the one opened by the menu tap.
    drain();
    Class<?>[] screens = {ReleaseCreationActivity.class, ReleaseDynamicActivity.class, IDAuthActivity.class};
    String[] choices = {"作品", "动态", "直播"};
    // choices and screens are paired by index; without an ID number on the account, 直播 must lead
    // to IDAuthActivity.
    for (int i = 0; i < choices.length; i++) {
      tapMenu(activity, choices[i]);
      assertEquals(choices[i], screens[i].getName(), next().getComponent().getClassName());
    }

    // With an ID number on the backend's user and a new login, 直播 must open the live preview
    // instead of ID verification.
    user.idcard = "110101199003070011";
    TestUi.logIn(user.mobile, "secret1");
    activity = start();
    drain();
    tapMenu(activity, "直播");
    assertEquals(LiveRoomPreviewActivity.class.getName(), next().getComponent().getClassName());
  }

  /** Opens the publish menu and taps a choice (each one passes the menu's 500 ms tap guard). */
  private static void tapMenu(MainActivity activity, String choice) {
    // Advancing the clock a minute puts every tap far past the previous one, so none is ignored by
    // the guard.
    ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
    View root = activity.getWindow().getDecorView();
    // The menu is opened only when the choice is missing or hidden, so consecutive calls do not
    // depend on the menu's previous state.
    if (findText(root, choice) == null || !findText(root, choice).isShown()) {
      click(activity, R.id.comm_menu_fifth_iv);
    }
    click(findText(root, choice));
  }

  @Test
  public void resumeShowsTheBadgeWhileNoticesAreUnreadAndKeepsLiveSettings() {
    Accounts.User user = TestUi.loggedIn(backend);
    // Changes to the backend's stores are made while holding the backend's monitor.
    synchronized (backend) {
      // One unread notice for this user must make the badge visible on start.
      Main.of(backend).notices.add(new Main.Notice(user.id, Main.SUPPORT, new HashMap<>()));
    }
    ActivityController<MainActivity> controller = start(new Intent(app, MainActivity.class));
    View badge = controller.get().findViewById(R.id.tv_shop_cart_count);
    waitFor(() -> badge.getVisibility() == View.VISIBLE);
    // The start must also store live settings under live_setting; the test waits for both.
    waitFor(() -> SPUtil.getObjectFromShare("live_setting") != null);

    synchronized (backend) {
      for (Main.Notice n : Main.of(backend).notices) {
        // Only this user's notices are marked read; notices for other users keep their flag.
        n.read |= n.userId == user.id;
      }
    }
    // Pausing and resuming the same activity must check unread notices again and hide the badge.
    controller.pause().resume();
    waitFor(() -> badge.getVisibility() == View.GONE);
  }

  /** Stands in for the geocoding service: answers the address the test sets. */
  @Implements(Geocoder.class)
  public static class FixedGeocoder {
    /**
     * Static, so each test that installs this shadow sets it before the activity asks; it stays
     * set afterwards.
     */
    static List<Address> answer;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
      return answer;
    }
  }

  @Test
  @Config(shadows = FixedGeocoder.class)
  public void locationComesFromTheDefaultAddressOrElseTheDevice() {
    Address here = new Address(Locale.CHINA);
    here.setAdminArea("浙江省");
    here.setLocality("杭州市");
    here.setSubLocality("西湖区");
    FixedGeocoder.answer = Collections.singletonList(here);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    // A fresh GPS fix, with the provider enabled, gives the app a last known location to send
    // through the geocoder.
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(30.25);
    fix.setLongitude(120.14);
    fix.setTime(System.currentTimeMillis());
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

    // Logged out, the area comes from the device through the geocoder, and the city is also saved
    // under LOCATION.
    assertEquals("西湖区", shownArea(start()));
    assertEquals("杭州市", ((ShopAddressBean) SPUtil.getObjectFromShare("LOCATION")).getCity());

    Accounts.User user = TestUi.loggedIn(backend);
    // Logged in but without an address on the backend, the screen still shows the device's area.
    assertEquals("no default address: the device's", "西湖区", shownArea(start()));

    // An address flagged def 1 for this user's id must replace the device location both on screen
    // and in LOCATION.
    Map<String, Object> address = new HashMap<>();
    address.put("province", "广东省");
    address.put("city", "深圳市");
    address.put("area", "南山区");
    address.put("def", "1");
    address.put("uid", user.id);
    synchronized (backend) {
      Shop.of(backend).addresses.add(address);
    }
    assertEquals("南山区", shownArea(start()));
    assertEquals("深圳市", ((ShopAddressBean) SPUtil.getObjectFromShare("LOCATION")).getCity());
  }

  private static String shownArea(MainActivity activity) {
    // The location text sits on the home tab; it is filled asynchronously, so the test waits for
    // non-empty text.
    click(findText(activity.getWindow().getDecorView(), "首页"));
    TextView location = activity.findViewById(R.id.tv_location);
    waitFor(() -> location.getText().length() > 0);
    return location.getText().toString();
  }

  @Test
  public void accountTakenOverElsewhereLogsOutAndOpensLogin() {
    TestUi.loggedIn(backend);
    MainActivity activity = start();
    drain();
    List<Integer> events = new ArrayList<>();
    // Records RxBus event ids during the forced logout; id 4 must be among them.
    Subscription bus = RxBus.getDefault().toObservable(RxBusEvent.class).subscribe(e -> events.add(e.getId()));

    // Triggers the force-offline path; the app must then clear the login, show the toast and open
    // the login screen.
    TIMManager.getInstance().forceOffline();
    waitFor(() -> !LoginHelper.isLogin());
    bus.unsubscribe();
    assertTrue(TestUi.toastShown("您的账号已在其他地方登录，您被迫下线。"));
    assertNull(LoginHelper.getUser());
    // The stored uid reads 0 after the logout.
    assertEquals(0, SPUtil.getInt("uid"));
    assertTrue(events.contains(4));
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    click(findText(activity.getWindow().getDecorView(), "我的"));
    // The Mine tab must show 点击登录 once no user is stored.
    assertEquals("点击登录", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
  }

  @Test
  public void startLinkOpensTheWebPageBehindTheLoginGate() {
    // The banner's n_login flag gates the url: with 1 and nobody logged in, the login screen opens
    // instead of the page.
    MallBannerBean banner = Backend.GSON.fromJson("{\"n_login\":1}", MallBannerBean.class);
    Intent link = new Intent(app, MainActivity.class).putExtra("url", "https://page.example/a").putExtra("share", banner);
    start(link);
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

    // With n_login 0 the page opens without a login, carrying the same url extra.
    banner.setN_login(0);
    // new Intent(link) copies the extras, and putExtra then replaces share with the changed
    // banner.
    start(new Intent(link).putExtra("share", banner));
    Intent page = next();
    assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("https://page.example/a", page.getStringExtra("url"));

    TestUi.loggedIn(backend);
    // Screens queued by the login are discarded so next returns the page opened by this start.
    drain();
    banner.setN_login(1);
    start(new Intent(link).putExtra("share", banner));
    page = next();
    assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("https://page.example/a", page.getStringExtra("url"));
  }
}
