/*
 * Drives RegisterActivity in two modes chosen by the intent extra type: 0 for registering and 1
 * for resetting the password. It runs against a Backend started before each test. requestCode
 * reads the issued code from the backend's accounts store once the button's countdown has begun,
 * using code type 1 for registering and 4 for a reset. fill then enters the phone, code and the
 * same password twice. Each successful flow is confirmed by logging in through
 * LoginActivityTest.login, and a refused registration must leave no account for the phone.
 */
package com.dravivia.shunchef.ui.login;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.freshPhone;
import static com.dravivia.shunchef.ui.login.LoginActivityTest.login;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.server.Backend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering and resetting the password with an SMS code from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
  Backend backend;

  @Before
  public void startBackend() {
    backend = Backend.start();
  }

  @Test
  public void registersWithSmsCodeAndPassword() {
    String phone = freshPhone();
    RegisterActivity activity = open(0);
    String code = requestCode(activity, phone, 1);
    fill(activity, phone, code, "secret1");
    // The agreement tick is required; without it submit stops at the 请同意用户协议 toast, as the next
    // test shows.
    click(activity, R.id.tv_agree_rule);
    click(activity, R.id.tv_submit);
    waitFor(activity::isFinishing);

    assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    // The new account must really work: a fresh login screen with the same phone and password has
    // to finish.
    waitFor(login(phone, "secret1")::isFinishing);
    assertTrue(LoginHelper.isLogin());
  }

  @Test
  public void refusesMalformedPhoneMissingTickAndWrongCode() {
    String phone = freshPhone();
    RegisterActivity activity = open(0);
    type(activity, R.id.et_phone, "12345");
    click(activity, R.id.tv_get_code);
    assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    // The malformed phone is refused before any request, so the backend holds no code for it.
    assertNull(backend.accounts.lastCode("12345", 1));

    String code = requestCode(activity, phone, 1);
    // Chooses a code that surely differs from the issued one: 000000, unless that was the real
    // code, in which case 111111.
    fill(activity, phone, code.equals("000000") ? "111111" : "000000", "secret1");
    // The agreement is not ticked yet, so this first submit stops at that check before the code is
    // sent anywhere.
    click(activity, R.id.tv_submit);
    assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());

    click(activity, R.id.tv_agree_rule);
    click(activity, R.id.tv_submit);
    waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(activity.isFinishing());
    // A wrong code must not create the account.
    assertNull(backend.accounts.byMobile(phone));
  }

  @Test
  public void resetPasswordLogsInWithTheNewOneOnly() {
    // The account starts with old-pass; after the reset only new-pass may log in.
    String phone = backend.accounts.create(freshPhone(), "old-pass").mobile;
    RegisterActivity activity = open(1);
    String code = requestCode(activity, phone, 4);
    fill(activity, phone, code, "new-pass");
    click(activity, R.id.tv_submit);
    waitFor(activity::isFinishing);
    assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());

    // The old password is tried first and must fail without closing the login screen.
    LoginActivity old = login(phone, "old-pass");
    waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(old.isFinishing());
    waitFor(login(phone, "new-pass")::isFinishing);
    assertTrue(LoginHelper.isLogin());
  }

  private static RegisterActivity open(int type) {
    // setup() takes the activity through resume, so the returned screen is ready for typing in the
    // chosen mode.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type);
    return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
  }

  /** Types the phone, taps 获取验证码, waits for the countdown and reads the code the stand-in "sent". */
  private String requestCode(RegisterActivity activity, String phone, int codeType) {
    // Waits for text starting with 剩余(, which shows the countdown began after the request, and
    // asserts the button is disabled meanwhile; lastCode gives null when no code was issued, as
    // the malformed-phone check relies on.
    type(activity, R.id.et_phone, phone);
    click(activity, R.id.tv_get_code);
    TextView button = activity.findViewById(R.id.tv_get_code);
    waitFor(() -> button.getText().toString().startsWith("剩余("));
    assertFalse(button.isEnabled());
    return backend.accounts.lastCode(phone, codeType);
  }

  private static void fill(RegisterActivity activity, String phone, String code, String password) {
    // The phone is typed again so fill works whatever requestCode left in the field; both password
    // fields get the same value so the confirmation matches.
    type(activity, R.id.et_phone, phone);
    type(activity, R.id.et_code, code);
    type(activity, R.id.et_pwd, password);
    type(activity, R.id.et_confirm_pwd, password);
  }
}
