/*
 * Covers the gift-reward and lottery screens. setUp saves a shipping address for me, and
 * pickAddress answers the address picker with that saved address. Claiming and viewing therefore
 * always show the text in ADDRESS. shownAddress reads the content of the latest dialog, so the
 * tests can poll until the address appears.
 */
package com.dravivia.shunchef.ui.my;

import static com.dravivia.shunchef.TestUi.click;
import static com.dravivia.shunchef.TestUi.findText;
import static com.dravivia.shunchef.TestUi.row;
import static com.dravivia.shunchef.TestUi.toastShown;
import static com.dravivia.shunchef.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.server.Accounts;
import com.dravivia.shunchef.server.Backend;
import com.dravivia.shunchef.server.Wallet;
import com.dravivia.shunchef.ui.liveroom.ChatActivity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.mall.activity.ShopAddressActivity;
import com.dravivia.shunchef.ui.my.activity.MyPrizeDetailActivity;
import com.dravivia.shunchef.ui.my.activity.MyPrizeDrawActivity;
import com.dravivia.shunchef.ui.my.activity.MyRewardActivity;
import com.dravivia.shunchef.ui.my.fragment.PrizeDrawFragment;
import com.dravivia.shunchef.ui.my.fragment.WinPrizeFragment;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Gift rewards claimed with an address; lottery wins (address, chat) and my draws with their winners. */
@RunWith(RobolectricTestRunner.class)
public class MyRewardActivityTest {
  /**
   * The text the dialogs show: name, two spaces, phone, a line break, then province, city,
   * district and street run together.
   */
  private static final String ADDRESS = "张三  13800138000\n广东省深圳市南山区科技路1号";
  private Backend backend;
  private Accounts.User me;
  private Wallet wallet;

  @Before
  public void setUp() {
    backend = Backend.start();
    me = TestUi.loggedIn(backend);
    wallet = Wallet.of(backend);
    // The keys are string literals, which stay strongly reachable, so the weak map keeps every
    // entry until the request.
    WeakHashMap<String, String> map = new WeakHashMap<>();
    for (String[] kv : new String[][] {{"username", "张三"}, {"tel", "13800138000"}, {"province", "广东省"}, {"city", "深圳市"},
        {"area", "南山区"}, {"address", "科技路1号"}, {"def", "1"}}) {
      map.put(kv[0], kv[1]);
    }
    // Blocks until the address is saved, so pickAddress can find it as the first entry of the
    // address list.
    HttpManager.api.addShopAddress(map).toBlocking().first();
  }

  private static List<?> data(RecyclerView list) {
    return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
  }

  /** Answers the address picker (ShopAddressActivity sign 3) that the activity opened with my address. */
  private static void pickAddress(Activity activity) {
    // Takes the screen the activity started for a result; the test fails unless it is
    // ShopAddressActivity opened with sign 3.
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(ShopAddressActivity.class.getName(), picker.intent.getComponent().getClassName());
    assertEquals(3, picker.intent.getIntExtra("sign", 0));
    // Fetches the saved addresses and returns the first, setUp's only one, to the activity as if
    // the user had picked it.
    Intent picked = new Intent().putExtra("address", HttpManager.api.getAddressList("").toBlocking().first().Data.get(0));
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
  }

  private static String shownAddress() {
    // Returns an empty string when no dialog is showing or it has no content view, so callers can
    // poll without a NullPointerException.
    TextView content = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
    return content == null ? "" : content.getText().toString();
  }

  @Test
  public void claimsAGiftRewardWithAnAddressThenShowsIt() {
    // Gives me one reward whose row starts as "领取" (claim); after an address is picked it turns
    // into "查看地址" (view address).
    wallet.giftReward(me, "定制围裙", "");
    MyRewardActivity activity = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.rv_reward);
    waitFor(() -> data(list).size() == 1);
    TextView status = row(list, 0).findViewById(R.id.tv_status);
    assertEquals("领取", status.getText().toString());
    click(status);
    pickAddress(activity);
    waitFor(() -> "查看地址".contentEquals(((TextView) row(list, 0).findViewById(R.id.tv_status)).getText()));
    click(row(list, 0).findViewById(R.id.tv_status));
    waitFor(() -> ADDRESS.equals(shownAddress()));
  }

  /**
   * Returns the prize list inside the fragment of the given class without waiting; callers wait on
   * its data themselves.
   */
  private static RecyclerView tab(ActivityController<MyPrizeDrawActivity> controller, Class<? extends Fragment> type) {
    for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) {
        return f.getView().findViewById(R.id.rv_prize);
      }
    }
    throw new AssertionError(type);
  }

  @Test
  public void aWinChoosesTheAddressThenShowsItAndChatsWithThePublisher() {
    Accounts.User anchor = backend.accounts.create(TestUi.freshPhone(), "x");
    // Another user runs a draw with me as the only winner, so my wins tab shows one row naming
    // that user as the issuer.
    wallet.luckDraw(anchor, "空气炸锅", Collections.singletonList(me));
    ActivityController<MyPrizeDrawActivity> controller = Robolectric.buildActivity(MyPrizeDrawActivity.class).setup();
    RecyclerView wins = tab(controller, WinPrizeFragment.class);
    waitFor(() -> data(wins).size() == 1);
    View row = row(wins, 0);
    assertNotNull(findText(row, "中奖礼物：空气炸锅"));
    assertNotNull(findText(row, "发奖人：" + anchor.username));
    click(row.findViewById(R.id.tv_address));
    // The win row uses the same picker flow as the gift reward, and afterwards shows the chosen
    // address.
    pickAddress(controller.get());
    waitFor(() -> findText(row(wins, 0), "查看地址") != null);
    click(row(wins, 0).findViewById(R.id.tv_address));
    waitFor(() -> ADDRESS.equals(shownAddress()));

    click(row(wins, 0).findViewById(R.id.tv_chat));
    Intent chat = shadowOf(controller.get()).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
  }

  @Test
  public void myDrawListsItsWinnersAndTheAddressesChosen() {
    Accounts.User chose = backend.accounts.create(TestUi.freshPhone(), "x");
    Accounts.User not = backend.accounts.create(TestUi.freshPhone(), "x");
    int id = wallet.luckDraw(me, "电饭煲", Arrays.asList(chose, not));
    String address = TestUi.api(backend, "UserAddress/add", "u_id", "" + chose.id, "username", "李四", "tel", "13900139000",
        "province", "广东省", "city", "广州市", "area", "天河区", "address", "体育路2号");
    // Reads the new address id from the reply's Data object so the claim can point at it.
    int addressId = new com.google.gson.JsonParser().parse(address).getAsJsonObject().getAsJsonObject("Data").get("id").getAsInt();
    java.util.Map<String, Object> claim = new java.util.HashMap<>();
    claim.put("u_id", chose.id);
    claim.put("publish_id", id);
    claim.put("address_id", addressId);
    // Claims the prize as the first winner with that address and blocks until the server replies.
    RetrofitClient.getInstance()
        .create(API.class).getLuckdraw(claim).blockingFirst();

    ActivityController<MyPrizeDrawActivity> controller = Robolectric.buildActivity(MyPrizeDrawActivity.class).setup();
    RecyclerView draws = tab(controller, PrizeDrawFragment.class);
    waitFor(() -> data(draws).size() == 1);
    assertNotNull(findText(row(draws, 0), "中奖礼物：电饭煲"));
    click(row(draws, 0));
    Intent detail = shadowOf(controller.get()).getNextStartedActivity();
    // Tapping my draw opens its detail screen with the draw's publish_id.
    assertEquals(id, detail.getIntExtra("publish_id", 0));

    MyPrizeDetailActivity activity = Robolectric.buildActivity(MyPrizeDetailActivity.class, detail).setup().get();
    RecyclerView winners = activity.findViewById(R.id.rv_prize);
    // Both winners are listed, and the one who claimed is row 0.
    waitFor(() -> data(winners).size() == 2);
    assertNotNull(findText(row(winners, 0), chose.username));
    // A winner with no address only gets a toast, while the claimed row shows that winner's
    // address in the ADDRESS format.
    click(row(winners, 1).findViewById(R.id.tv_address));
    assertTrue(toastShown("该用户还未选择地址！"));
    click(row(winners, 0).findViewById(R.id.tv_address));
    waitFor(() -> shownAddress().equals("李四  13900139000\n广东省广州市天河区体育路2号"));
  }
}
