package com.dravivia.shunchef;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the tests do as a user: type, tap, wait for the app's replies, log in through the real screen. */
public final class TestUi {
  private static final OkHttpClient HTTP = new OkHttpClient();

  private TestUi() {}

  public static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /** Taps a view, then lets the main looper run (ButterKnife takes one click per looper turn). */
  public static void click(View view) {
    view.performClick();
    ShadowLooper.idleMainLooper();
  }

  /** Taps the view, or its nearest parent that takes taps (a list row holding this text, a tab). */
  public static void tap(View view) {
    while (!view.hasOnClickListeners()) {
      view = (View) view.getParent();
    }
    click(view);
  }

  public static void click(Activity activity, int id) {
    click(activity.findViewById(id));
  }

  /** Runs the main looper until the condition holds (the app's requests run on real threads). */
  public static void waitFor(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The first TextView under root that shows exactly this text, or null. */
  public static TextView findText(View root, String text) {
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = findText(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** What another user does elsewhere: posts a form (name, value, ...) to an {@code Api} path of the backend; answers the body. */
  public static String api(Backend backend, String path, String... form) {
    FormBody.Builder body = new FormBody.Builder();
    for (int i = 0; i < form.length; i += 2) {
      body.add(form[i], form[i + 1]);
    }
    try (okhttp3.Response r = HTTP.newCall(new Request.Builder().url(backend.url() + "/api/" + path).post(body.build()).build()).execute()) {
      return r.body().string();
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Another user (IM id from, nickname nick) sends a one-to-one message over the IM stand-in, which has one login at a
   * time as on a device: logs in as them, sends, logs back in as before (or out), and lets the message arrive.
   */
  public static void imSend(String from, String nick, String to, TIMElem... elems) {
    TIMManager im = TIMManager.getInstance();
    String was = im.getLoginUser();
    im.login(from, "sig", null);
    java.util.HashMap<String, Object> profile = new java.util.HashMap<>();
    profile.put("Tag_Profile_IM_Nick", nick);
    TIMFriendshipManager.getInstance().modifySelfProfile(profile, null);
    TIMMessage message = new TIMMessage();
    for (TIMElem e : elems) {
      message.addElement(e);
    }
    im.getConversation(TIMConversationType.C2C, to).sendMessage(message, null);
    if (was.isEmpty()) {
      im.logout(null);
    } else {
      im.login(was, "sig", null);
    }
    ShadowLooper.idleMainLooper();
  }

  public static String freshPhone() {
    return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
  }

  /** A new account, logged in through the login screen (phone and password) as a user would. */
  public static Accounts.User loggedIn(Backend backend) {
    Accounts.User user = backend.accounts.create(freshPhone(), "secret1");
    logIn(user.mobile, "secret1");
    return user;
  }

  /** Logs an existing account in through the login screen. */
  public static void logIn(String mobile, String password) {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(activity, R.id.et_phone, mobile);
    type(activity, R.id.et_pwd, password);
    click(activity, R.id.tv_submit);
    waitFor(activity::isFinishing);
  }

  /** Whether a toast with this text was shown: a plain one, or utilcode's ToastUtils one (its own view). */
  public static boolean toastShown(String text) {
    for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
      TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
      if (message != null && text.contentEquals(message.getText())) {
        return true;
      }
    }
    return ShadowToast.showedToast(text);
  }

  /** Lets PictureSelector open again: its double-tap guard keeps the real clock's time in a static across tests. */
  public static void resetGalleryGuard() {
    try {
      Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
      last.setAccessible(true);
      last.setLong(null, 0);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Lets PreventFastClickUtil pass a tap again (the region picker's last level uses it): it keeps the last time in a static across tests. */
  public static void resetFastClickGuard() {
    try {
      Field last = com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.PreventFastClickUtil.class.getDeclaredField("sLastTime");
      last.setAccessible(true);
      last.setLong(null, -500);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Answers the PictureSelector gallery the activity opened with these picks, as the library does. */
  public static void answerGallery(Activity activity, List<LocalMedia> picked) {
    Intent gallery = shadowOf(activity).getNextStartedActivity();
    assertTrue(gallery.getComponent().getClassName().startsWith("com.luck.picture.lib."));
    shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(picked)));
    ShadowLooper.idleMainLooper();
  }

  /** A 16x16 PNG in the app's cache, as a picture on the device. */
  public static String picture(Bitmap.Config config) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(16, 16, config).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getPath();
  }

  /** The picture as the gallery hands it back after its compression step. */
  public static LocalMedia compressedPick(String path) {
    LocalMedia media = new LocalMedia();
    media.setPath(path);
    media.setCompressPath(path);
    media.setCompressed(true);
    return media;
  }

  /** The view of a RecyclerView's row, after laying the list out tall enough to hold it. */
  public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
    list.setItemAnimator(null);
    int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
    list.measure(width, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 20000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Taps a view behind the live room's fast-tap guard (PreventFastClickUtil: 500 ms since the last tap). */
  public static void guardedTap(View view) {
    ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
    click(view);
  }

  /** The live room's chat row showing this text, or null. */
  public static TextView chatRow(Activity room, String text) {
    androidx.recyclerview.widget.RecyclerView chat = room.findViewById(R.id.chat_recycler);
    for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
      TextView shown = row(chat, i).findViewById(R.id.text_message);
      if (text.contentEquals(shown.getText())) {
        return shown;
      }
    }
    return null;
  }
}
