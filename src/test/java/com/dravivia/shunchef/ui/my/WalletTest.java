/*
 * Robolectric tests drive the wallet screens against an in-process backend that setUp starts
 * before each test, with a user already logged in. Money and bank cards are put in place first,
 * through the Wallet helper or the API, because each screen loads its data once it is built and
 * set up. Each test then clicks through the screen and its dialogs and waits for the asynchronous
 * loads. It checks both what the views show and what the API reports afterwards. The small helpers
 * read text, list sizes and the latest dialog so the tests can assert on them.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.toastShown;
import static com.dravivia.shunchef.TestUi.type;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Wallet;
import com.dravivia.shunchef.ui.my.activity.AddBankCardActivity;
import com.dravivia.shunchef.ui.my.activity.JiFenRecordActivity;
import com.dravivia.shunchef.ui.my.activity.MyBankCardActivity;
import com.dravivia.shunchef.ui.my.activity.MyChongZhiActivity;
import com.dravivia.shunchef.ui.my.activity.MyTiXianActivity;
import com.dravivia.shunchef.ui.my.activity.MyWalletActivity;
import com.dravivia.shunchef.ui.my.activity.TixianRecordActivity;
import com.dravivia.shunchef.ui.my.activity.WalletRecordActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The wallet: balance and points, redeeming points, top-up, withdrawal, bank cards and the records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
  /**
   * Assigned in setUp before every test; wallet is bound to this same backend, so its credits show
   * up in the balances the screens and HttpManager.api read.
   */
  private Backend backend;
  private Accounts.User me;
  private Wallet wallet;

  @Before
  public void setUp() {
    backend = Backend.start();
    // loggedIn needs the started backend, and Wallet.of must come after it so both refer to one
    // server.
    me = TestUi.loggedIn(backend);
    wallet = Wallet.of(backend);
  }

  /**
   * Adds a card for the logged-in user through the real API, blocking on the first reply and
   * failing the test unless it reports success; only the number varies, and the fixed bank name
   * 工商银行 plus the number's last four digits make the label "工商银行(5678)" that withdrawScreen waits
   * for.
   */
  private void card(String number) {
    assertTrue(HttpManager.api.addBankCard(me.id, number, "工商银行", "南山支行", "张三", "440301199001011234").toBlocking().first().success());
  }

  /**
   * Fails with a ClassCastException if the id is not a TextView.
   */
  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Uses the adapter's own item count; data() below counts the entries of the adapter's data list
   * instead.
   */
  private static int count(Activity activity, int id) {
    return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
  }

  /**
   * Only for screens whose list is R.id.rv and whose adapter is a BaseQuickAdapter, as the bank
   * card list is here.
   */
  private static int data(Activity activity) {
    return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter()).getData().size();
  }

  /**
   * Idling the main looper first lets posted show() calls run; because only the latest dialog is
   * returned, a later call can give a different dialog once a new one opens.
   */
  private static Dialog dialog() {
    ShadowLooper.idleMainLooper();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void walletShowsBalanceAndPointsAndRedeemsPointsForACoupon() {
    wallet.credit(me, 1, 100, "直播收益");
    MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, new Intent().putExtra("role", 1)).setup().get();
    // All three loads are awaited together; the 200 points are there before any action, matching
    // the single "+200积分 新用户注册赠送" entry that the records test shows.
    waitFor(() -> text(activity, R.id.tv_jifen_count).equals("积分 200") && count(activity, R.id.recycler_view) == 2 && count(activity, R.id.rv_record) == 1);
    assertEquals("100.00", text(activity, R.id.tv_balance));
    View record = row(activity.findViewById(R.id.rv_record), 0);
    assertNotNull(findText(record, "直播收益"));
    assertNotNull(findText(record, "+100.00"));

    // The first redeemable row opens a confirm dialog; confirming takes the points from 200 to
    // 100, and exactly one 满30减5券 must then be in the coupon list.
    click(row(activity.findViewById(R.id.recycler_view), 0));
    click(dialog().findViewById(R.id.tv_confirm));
    waitFor(() -> text(activity, R.id.tv_jifen_count).equals("积分 100"));
    assertTrue(toastShown("兑换成功"));
    assertEquals(1, HttpManager.api.getCouponList(new java.util.WeakHashMap<>()).toBlocking().first().Data.stream()
        .filter(c -> c.getName().equals("满30减5券")).count());
  }

  @Test
  public void theMoreMenuShowsTheRecordOfTheRole() {
    // A fresh wallet screen is built per role: role 1 shows only the withdrawal-record entry and
    // role 2 only the points-record entry, and clicking the visible one starts the matching record
    // screen.
    for (int role = 1; role <= 2; role++) {
      MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, new Intent().putExtra("role", role)).setup().get();
      click(activity.findViewById(R.id.tvAddFunction));
      Dialog more = dialog();
      assertEquals(role == 1 ? View.VISIBLE : View.GONE, more.findViewById(R.id.tv_with_draw_record).getVisibility());
      assertEquals(role == 2 ? View.VISIBLE : View.GONE, more.findViewById(R.id.tv_jifen_record).getVisibility());
      click(more.findViewById(role == 1 ? R.id.tv_with_draw_record : R.id.tv_jifen_record));
      assertEquals((role == 1 ? TixianRecordActivity.class : JiFenRecordActivity.class).getName(),
          shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void topUpByAlipayOrWechatPaysNothing() {
    // With no amount typed, confirm is refused with a toast before any order is made.
    MyChongZhiActivity activity = Robolectric.buildActivity(MyChongZhiActivity.class).setup().get();
    click(activity, R.id.tv_confirm);
    assertTrue(toastShown("请输入充值金额"));

    type(activity, R.id.et_money, "50");
    click(activity, R.id.tv_alipay);
    click(activity, R.id.tv_confirm);
    waitFor(() -> toastShown("已取消支付"));
    click(activity, R.id.tv_wechat);
    click(activity, R.id.tv_confirm);
    waitFor(() -> toastShown("请先安装微信"));
    // Both the Alipay and the WeChat attempt leave an unpaid top-up order for this user, while the
    // type 1 balance stays 0 and the list shows nothing.
    assertEquals(2, wallet.topUps.stream().filter(o -> o.get("uid").equals(me.id) && o.get("paid").equals(false)).count());
    assertEquals(0, count(activity, R.id.rv));
    assertEquals(0.0, HttpManager.api.getBalance(balanceQuery(1)).toBlocking().first().Data.getMoney(), 0);
  }

  /**
   * The "type" value selects a balance; these tests pass the same value that was the second
   * argument of wallet.credit.
   */
  private java.util.WeakHashMap<String, Object> balanceQuery(int type) {
    java.util.WeakHashMap<String, Object> map = new java.util.WeakHashMap<>();
    map.put("u_id", me.id);
    map.put("type", type);
    return map;
  }

  /**
   * Waits until both the card label and the available amount have loaded; without a card added
   * first, the label reads "请添加银行卡" and this wait never succeeds.
   */
  private MyTiXianActivity withdrawScreen(int type) {
    MyTiXianActivity activity = Robolectric.buildActivity(MyTiXianActivity.class, new Intent().putExtra("type", type)).setup().get();
    waitFor(() -> text(activity, R.id.tv_bank_card).equals("工商银行(5678)") && text(activity, R.id.tv_total_money).startsWith("当前可提现金额"));
    return activity;
  }

  @Test
  public void withdrawsTheTypedAmountAfterTheHint() {
    // Flow for type 1: typed amount, confirm, a hint dialog's confirm, then a result dialog whose
    // tv_i_know closes the screen; 100 credited minus 30 withdrawn leaves 70.
    wallet.credit(me, 1, 100, "直播收益");
    card("6222020012345678");
    MyTiXianActivity activity = withdrawScreen(1);
    assertEquals("当前可提现金额：100.00元，", text(activity, R.id.tv_total_money));
    type(activity, R.id.edit_withdraw_money, "30");
    click(activity, R.id.tv_confirm);
    click(dialog().findViewById(R.id.tv_confirm));
    waitFor(() -> dialog().findViewById(R.id.tv_i_know) != null);
    click(dialog().findViewById(R.id.tv_i_know));
    assertTrue(activity.isFinishing());
    assertEquals(70.0, HttpManager.api.getBalance(balanceQuery(1)).toBlocking().first().Data.getMoney(), 1e-9);
  }

  @Test
  public void shopWithdrawalShowsTheFeeFirst() {
    wallet.credit(me, 2, 50, "店铺收益");
    card("6222020012345678");
    // Type 2 shows a fee dialog rather than the hint: 0.6% of the typed 20 is 0.12.
    MyTiXianActivity activity = withdrawScreen(2);
    type(activity, R.id.edit_withdraw_money, "20");
    click(activity, R.id.tv_confirm);
    waitFor(() -> dialog().findViewById(R.id.tv_tx_rate_money) != null);
    Dialog fee = dialog();
    assertEquals("¥0.12", ((TextView) fee.findViewById(R.id.tv_tx_rate_money)).getText().toString());
    assertEquals("0.6%", ((TextView) fee.findViewById(R.id.tv_tx_rate)).getText().toString());
    click(fee.findViewById(R.id.tv_i_know));
    // The fee dialog is closed once dialog() returns a different one; the balance then drops by
    // the typed 20 alone, from 50 to 30.
    waitFor(() -> dialog() != fee);
    assertEquals(30.0, HttpManager.api.getBalance(balanceQuery(2)).toBlocking().first().Data.getMoney(), 1e-9);
  }

  @Test
  public void confirmStaysOffOutsideTheBalanceAndNoCardLeadsToAddingOne() {
    wallet.credit(me, 1, 10, "直播收益");
    // No "type" extra is given, yet the screen shows the 10.00 credited as type 1.
    MyTiXianActivity activity = Robolectric.buildActivity(MyTiXianActivity.class).setup().get();
    waitFor(() -> text(activity, R.id.tv_bank_card).equals("请添加银行卡") && text(activity, R.id.tv_total_money).contains("10.00"));
    // Confirm is selected only for an amount above zero and no more than the balance: 10.01 and 0
    // leave it off, exactly 10 turns it on, and clearing the field turns it off again.
    type(activity, R.id.edit_withdraw_money, "10.01");
    assertFalse(activity.findViewById(R.id.tv_confirm).isSelected());
    type(activity, R.id.edit_withdraw_money, "0");
    assertFalse(activity.findViewById(R.id.tv_confirm).isSelected());
    type(activity, R.id.edit_withdraw_money, "10");
    assertTrue(activity.findViewById(R.id.tv_confirm).isSelected());
    type(activity, R.id.edit_withdraw_money, "");
    assertFalse(activity.findViewById(R.id.tv_confirm).isSelected());
    type(activity, R.id.edit_withdraw_money, "10");
    click(activity, R.id.tv_confirm);
    // Even with confirm selected, no card means a toast and no request.
    assertTrue(toastShown("请选择提现银行卡"));

    click(activity, R.id.tv_bank_card);
    Intent add = shadowOf(activity).getNextStartedActivity();
    assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
    // The card is added on the server before RESULT_OK is delivered with null data, because the
    // label only changes once the screen loads cards again.
    card("6222020012345678");
    shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
    waitFor(() -> text(activity, R.id.tv_bank_card).equals("工商银行(5678)"));
  }

  @Test
  public void addsAndUnbindsBankCards() {
    card("6222020012345678");
    AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
    // The number is typed with spaces; the list later shows it masked as "****1234".
    type(add, R.id.edit_bank_account, "6222 0200 1234");
    type(add, R.id.edit_name, "张三");
    type(add, R.id.edit_bank_name, "建设银行");
    type(add, R.id.edit_bank_info, "福田支行");
    type(add, R.id.edit_id_no, "440301199001011234");
    click(add, R.id.tv_finish);
    waitFor(() -> findText(dialog().getWindow().getDecorView(), "添加成功") != null);
    click(dialog().findViewById(R.id.tv_confirm));
    assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

    AddBankCardActivity again = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
    // Every field holds "12", so the request fails; the failure toast and the card-number toast
    // are both expected.
    for (int id : new int[] {R.id.edit_bank_account, R.id.edit_name, R.id.edit_bank_name, R.id.edit_bank_info, R.id.edit_id_no}) {
      type(again, id, "12");
    }
    click(again, R.id.tv_finish);
    waitFor(() -> toastShown("添加银行卡失败"));
    assertTrue(toastShown("请输入正确的银行卡号"));

    MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
    // Two cards now exist: the API card and the one added through the form. Row 0 holds the newer
    // 建设银行 card.
    waitFor(() -> data(cards) == 2);
    View row = row(cards.findViewById(R.id.rv), 0);
    assertNotNull(findText(row, "建设银行"));
    assertNotNull(findText(row, "****1234"));
    // Unbinding removes that row and shows a tv_i_know dialog, leaving the 工商银行 card as the only
    // one the API returns.
    click(row.findViewById(R.id.tv_unband));
    waitFor(() -> data(cards) == 1);
    assertNotNull(dialog().findViewById(R.id.tv_i_know));
    assertEquals("工商银行", HttpManager.api.getBankCard(me.id).toBlocking().first().Data.get(0).getBank_name());
  }

  @Test
  public void recordsOfWithdrawalsWalletAndPoints() {
    wallet.credit(me, 1, 100, "直播收益");
    card("6222020012345678");
    // Withdraws 30 directly through the API; the amount goes as the string "30" under the keys
    // this request uses.
    java.util.WeakHashMap<String, Object> draw = new java.util.WeakHashMap<>();
    draw.put("type", 1);
    draw.put("u_id", me.id);
    draw.put("draw_accout", "6222020012345678");
    draw.put("draw_money", "30");
    assertTrue(HttpManager.api.getMoney(draw).toBlocking().first().success());

    TixianRecordActivity draws = Robolectric.buildActivity(TixianRecordActivity.class).setup().get();
    waitFor(() -> count(draws, R.id.rv) == 1);
    View row = row(draws.findViewById(R.id.rv), 0);
    assertEquals("提现30.00元", ((TextView) row.findViewById(R.id.tv_record_name)).getText().toString());
    assertNotNull(findText(row, "待审核"));

    WalletRecordActivity records = Robolectric.buildActivity(WalletRecordActivity.class).setup().get();
    // Wallet records list newest first: the -30.00 withdrawal, then the 直播收益 credit.
    waitFor(() -> count(records, R.id.rv) == 2);
    assertNotNull(findText(row(records.findViewById(R.id.rv), 0), "-30.00"));
    assertNotNull(findText(row(records.findViewById(R.id.rv), 1), "直播收益"));

    JiFenRecordActivity points = Robolectric.buildActivity(JiFenRecordActivity.class).setup().get();
    waitFor(() -> count(points, R.id.rv) == 1);
    assertNotNull(findText(row(points.findViewById(R.id.rv), 0), "+200积分"));
    assertNotNull(findText(row(points.findViewById(R.id.rv), 0), "新用户注册赠送"));
  }
}
