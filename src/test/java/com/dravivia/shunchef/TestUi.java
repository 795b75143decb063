package com.dravivia.shunchef;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.login.LoginActivity;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What the tests do as a user: type, tap, wait for the app's replies, log in through the real screen. */
public final class TestUi {
  private TestUi() {}

  public static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /** Taps a view, then lets the main looper run (ButterKnife takes one click per looper turn). */
  public static void click(View view) {
    view.performClick();
    ShadowLooper.idleMainLooper();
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

  public static String freshPhone() {
    return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
  }

  /** A new account, logged in through the login screen (phone and password) as a user would. */
  public static Accounts.User loggedIn(Backend backend) {
    Accounts.User user = backend.accounts.create(freshPhone(), "secret1");
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(activity, R.id.et_phone, user.mobile);
    type(activity, R.id.et_pwd, "secret1");
    click(activity, R.id.tv_submit);
    waitFor(activity::isFinishing);
    return user;
  }
}
