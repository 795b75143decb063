/*
 * Walks IDAuthActivity's submit button through its checks in order, the agreement box, then name,
 * then ID number, and then submits two ID numbers that the backend answers differently. Each
 * result screen is built from the intent the form started, fetched by next(), which polls until an
 * activity was started and checks it is IDAuthResultActivity. A rejected number leaves the form
 * open for another try; an accepted one finishes the form and the number is then held both in the
 * cached user_info and in the backend account.
 */
package com.dravivia.shunchef.ui.liveroom;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The identity check before going live: each field checked in turn, then the server's verdict. */
@RunWith(RobolectricTestRunner.class)
public class IDAuthActivityTest {
  @Test
  public void checksEachFieldThenShowsTheVerdictAndKeepsTheIdCard() {
    Backend backend = Backend.start();
    Accounts.User user = TestUi.loggedIn(backend);
    // The form is built only after the logged-in profile is cached under user_info.
    waitFor(() -> SPUtil.getObjectFromShare("user_info") != null);
    IDAuthActivity form = Robolectric.buildActivity(IDAuthActivity.class).setup().get();
    click(form, R.id.tv_submit);
    // Each check shows one toast and stops the submit; the agreement comes first, so the empty
    // name is reported only once the box is ticked.
    assertTrue(TestUi.toastShown("请同意顺大厨直播协议"));
    ((CheckBox) form.findViewById(R.id.cb_agree_rule)).setChecked(true);
    click(form, R.id.tv_submit);
    assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
    type(form, R.id.tv_name, "王小明");
    click(form, R.id.tv_submit);
    assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());

    type(form, R.id.tv_id, "110105194912310021");
    click(form, R.id.tv_submit);
    Intent failed = next(form);
    // Status 2 makes the result screen show the failure text asserted next.
    assertEquals(2, failed.getIntExtra("status", 0));
    IDAuthResultActivity result = Robolectric.buildActivity(IDAuthResultActivity.class, failed).setup().get();
    assertEquals("认证失败", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    assertFalse(form.isFinishing());

    // Only the ID field changes; the name typed earlier is resubmitted with it.
    type(form, R.id.tv_id, "11010519491231002X");
    click(form, R.id.tv_submit);
    Intent passed = next(form);
    assertTrue(form.isFinishing());
    result = Robolectric.buildActivity(IDAuthResultActivity.class, passed).setup().get();
    assertEquals("认证成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    assertEquals("11010519491231002X", ((UserInfoBean) SPUtil.getObjectFromShare("user_info")).getIdcard());
    assertEquals("11010519491231002X", user.idcard);
    click(result, R.id.tv_submit);
    assertTrue(result.isFinishing());
  }

  private static Intent next(IDAuthActivity form) {
    // A one-element array lets the lambda store the intent it polled, as lambdas can only capture
    // effectively final locals.
    Intent[] started = new Intent[1];
    // Polling consumes the intent, so the value kept in the array is the only reference to it.
    waitFor(() -> (started[0] = shadowOf(form).getNextStartedActivity()) != null);
    assertEquals(IDAuthResultActivity.class.getName(), started[0].getComponent().getClassName());
    return started[0];
  }
}
