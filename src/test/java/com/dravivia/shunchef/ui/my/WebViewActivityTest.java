/*
 * Tests the screen that hosts H5 pages: which URL each "sign" extra loads, the camera path of the
 * page's file chooser, and the JS bridge methods called as a page would call them. setUp starts
 * the backend, logs in, resets the gallery guard and grants storage and camera permissions, which
 * the picture tests need. Bridge calls go through js(), which finds the "_dsbridge" interface on
 * the page's WebView, posts a JSON argument and returns the reply's data. Screens started by a
 * call are read afterwards from the activity's shadow.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import androidx.appcompat.app.AlertDialog;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.my.activity.MyChongZhiActivity;
import com.dravivia.shunchef.ui.my.activity.MyProductActivity;
import com.dravivia.shunchef.ui.my.activity.MyTiXianActivity;
import com.dravivia.shunchef.ui.my.activity.MyWalletActivity;
import com.dravivia.shunchef.ui.my.activity.TixianRecordActivity;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.release.ReleaseCreationActivity;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rx.Subscription;

/** The H5 host: the page of each sign, the share popup, and the JS bridge's methods as a page calls them. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
  Backend backend;
  Accounts.User me;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
    TestUi.resetGalleryGuard();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
  }

  /**
   * Depth-first search for the first WebView under the view; for a view that is not a ViewGroup
   * the loop does not run, so leaves other than a WebView give null.
   */
  private static WebView web(View view) {
    if (view instanceof WebView) {
      return (WebView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      WebView found = web(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * setup() runs the activity through create, start and resume, so the page is already loading
   * when this returns.
   */
  private static WebViewActivity open(Intent intent) {
    return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
  }

  /** What a page does: _dsbridge.call(method, {"data": arg}); answers the returned data. */
  private static Object js(WebViewActivity page, String method, Object arg) throws Exception {
    // The interface registered as "_dsbridge" is called reflectively through its public two-String
    // "call" method, as the page-side script does.
    Object bridge = shadowOf(web(page.getWindow().getDecorView())).getJavascriptInterface("_dsbridge");
    Method call = bridge.getClass().getMethod("call", String.class, String.class);
    call.setAccessible(true);
    // A null argument becomes JSONObject.NULL because put() with a plain null would drop the
    // "data" key altogether.
    JSONObject reply = new JSONObject((String) call.invoke(bridge, method, new JSONObject().put("data", arg == null ? JSONObject.NULL : arg).toString()));
    // The whole reply is the assertion message, so any nonzero code fails with what the bridge
    // answered.
    assertEquals(reply.toString(), 0, reply.getInt("code"));
    // Runs work the bridge posted to the main thread, such as starting screens or toasts, before
    // the caller asserts.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    return reply.opt("data");
  }

  @Test
  public void eachSignLoadsItsPage() {
    // Paired by index with urls: signs 3 and 4 load https pages, the others http; 10 and 14 append
    // their extras to the query, 18 loads its "url" extra unchanged, and 21 loads a fixed page
    // without the user id.
    Intent[] intents = {
        new Intent().putExtra("sign", 2),
        new Intent().putExtra("sign", 3),
        new Intent().putExtra("sign", 4),
        new Intent().putExtra("sign", 10).putExtra("works_id", 1003),
        new Intent().putExtra("sign", 14).putExtra("oid", "88").putExtra("pid", "501"),
        new Intent().putExtra("sign", 18).putExtra("url", "http://v.cookapp.example/h5/event").putExtra("title", "活动"),
        new Intent().putExtra("sign", 21)};
    String[] urls = {
        "http://v.cookapp.example/h5/question.html?id=" + me.id,
        "https://v.cookapp.example/h5/change_phone.html?id=" + me.id,
        "https://v.cookapp.example/h5/change_password.html?id=" + me.id,
        "http://v.cookapp.example/h5/report.html?id=" + me.id + "&works_id=1003",
        "http://v.cookapp.example/h5/after-sales.html?id=" + me.id + "&oid=88&pid=501",
        "http://v.cookapp.example/h5/event",
        "http://web.cookapp.example/app/cooperation/"};
    for (int i = 0; i < urls.length; i++) {
      assertEquals(urls[i], shadowOf(web(open(intents[i]).getWindow().getDecorView())).getLastLoadedUrl());
    }
  }

  @Test
  public void thePagesFileChooserTakesAPictureWithTheCamera() {
    // The chrome client's chooser is called directly with a callback that collects the chosen
    // URIs; picking item 0 of the dialog it opens starts an image-capture intent for a result.
    WebViewActivity page = open(new Intent().putExtra("sign", 2));
    WebView web = web(page.getWindow().getDecorView());
    List<Uri> chosen = new ArrayList<>();
    shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen.addAll(Arrays.asList(uris)), null);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    assertEquals("content", output.getScheme());
    // The result carries no data, yet the callback receives exactly the content URI the activity
    // put in EXTRA_OUTPUT.
    shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
    assertEquals(Collections.singletonList(output), chosen);
  }

  @Test
  public void theBridgeReachesTheScreensAndTheUserInfo() throws Exception {
    WebViewActivity page = open(new Intent().putExtra("sign", 12));
    assertTrue(String.valueOf(js(page, "getUserInfo", null)).contains("\"username\":\"" + me.username + "\""));
    // Each row gives method, argument and the screen it must start; withdraw must start the
    // withdrawal screen with type 2, and goProduct and goUserPage must pass their argument on as
    // "id" and "user_id".
    Object[][] calls = {
        {"recharge", null, MyChongZhiActivity.class}, {"withdraw", null, MyTiXianActivity.class},
        {"withdrawHistory", null, TixianRecordActivity.class}, {"myWallet", null, MyWalletActivity.class},
        {"myProduct", null, MyProductActivity.class}, {"goProduct", 501, ProductDetailsActivity.class},
        {"goUserPage", me.id, UserInfoActivity.class}, {"goPublishCreation", null, ReleaseCreationActivity.class}};
    for (Object[] c : calls) {
      js(page, (String) c[0], c[1]);
      Intent started = shadowOf(page).getNextStartedActivity();
      assertEquals((String) c[0], ((Class<?>) c[2]).getName(), started.getComponent().getClassName());
      if (c[0].equals("withdraw")) {
        assertEquals(2, started.getIntExtra("type", 0));
      } else if (c[0].equals("goProduct")) {
        assertEquals(501, started.getIntExtra("id", 0));
      } else if (c[0].equals("goUserPage")) {
        assertEquals(me.id, started.getIntExtra("user_id", 0));
      }
    }

    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A 4×4 PNG sent as Base64 without line breaks; the toast that follows names the saved path
    // after its fixed prefix.
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    js(page, "saveFile", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
    String saved = ShadowToast.getTextOfLatestToast().replace("图片已保存至", "");
    assertTrue(new File(saved).length() > 0);

    List<Integer> events = Collections.synchronizedList(new ArrayList<>());
    // Subscribed only around the goMall call, so the collected ids come from that call; it must
    // post event 1000004 and finish the page.
    Subscription bus = RxBus.getDefault().toObservable(RxBusEvent.class).subscribe(e -> events.add(e.getId()));
    js(page, "goMall", null);
    bus.unsubscribe();
    assertTrue(events.contains(1000004));
    assertTrue(page.isFinishing());
  }

  @Test
  public void sharesThroughThePopupAndUploadsAPictureForThePage() throws Exception {
    WebViewActivity page = open(new Intent().putExtra("sign", 11));
    // The share argument is a JSON string, not an object, and its cover is empty.
    js(page, "doShare", "{\"title\":\"邀请好友\",\"desc\":\"一起做饭\",\"link\":\"http://v.cookapp.example/share\",\"cover\":\"\"}");
    PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(share.isShowing());
    // This popup hides its bottom layout, and clicking the WeChat button closes it.
    assertEquals(View.GONE, share.getContentView().findViewById(R.id.layout_bottom).getVisibility());
    click(share.getContentView().findViewById(R.id.tv_btn_wx));
    assertFalse(share.isShowing());

    js(page, "uploadImg", null);
    // uploadImg opens the gallery; answering it with a compressed pick starts an upload, after
    // which the page receives JavaScript containing "uploaded".
    TestUi.answerGallery(page, Collections.singletonList(TestUi.compressedPick(TestUi.picture(Bitmap.Config.RGB_565))));
    WebView web = web(page.getWindow().getDecorView());
    waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("uploaded"));
    // JSON written by org.json escapes "/" as "\/", so the escapes are undone before looking for
    // the backend's /files/ URL.
    assertTrue(shadowOf(web).getLastEvaluatedJavascript().replace("\\/", "/").contains(backend.url() + "/files/"));
    assertTrue(TestUi.toastShown("上传成功"));
  }
}
