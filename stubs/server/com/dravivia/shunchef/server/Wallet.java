package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Backend stand-in area: wallets (balance per user and purse type: 1 the user's wallet, 2 the shop's earnings),
 * points, top-ups, withdrawals, bank cards, coupons, goods for live selling, gift rewards and lucky draws. Rows
 * are kept as the app's beans read them plus {@code uid}, the owner, newest last. Nothing here pays a top-up:
 * WeChat and Alipay can't reach this stand-in, so top-ups stay unpaid. Coupons are {@link Shop#coupons}' rows, so
 * the list here and checkout agree; points buy new rows there. Other areas credit money and points through
 * {@link #credit} and {@link #addPoints}, and record gift rewards and finished draws through {@link #giftReward}
 * and {@link #luckDraw}; {@link #shops} tells which seed shop (id) a user runs.
 */
public final class Wallet {
  private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
  private final Backend backend;
  private final Accounts accounts;
  private final JsonObject seed;
  private final int pageSize;
  /** Balances by "uid:type". */
  public final Map<String, Double> money = new HashMap<>();
  public final Map<Integer, Integer> points = new HashMap<>();
  /** Wallet records as {@code WalletRecordBean} (title, money signed, create_time) plus uid and type. */
  public final List<Map<String, Object>> log = new ArrayList<>();
  /** Points records as {@code JifenRecordListBean} plus uid. */
  public final List<Map<String, Object>> pointsLog = new ArrayList<>();
  /** Bank cards as {@code BankCardBean} plus uid. */
  public final List<Map<String, Object>> cards = new ArrayList<>();
  /** Withdrawals as {@code MoneyListBean} (status 1 待审核) plus uid, type, fee and the card's fields. */
  public final List<Map<String, Object>> draws = new ArrayList<>();
  /** Top-up orders: id, uid, money, way (wechat/alipay), paid. */
  public final List<Map<String, Object>> topUps = new ArrayList<>();
  /** Coupon records bought with points as {@code CouponHistoryBean} plus uid. */
  public final List<Map<String, Object>> couponLog = new ArrayList<>();
  /** Goods for live selling as {@code UserProductBean} plus uid. */
  public final List<Map<String, Object>> goods = new ArrayList<>();
  /** Gift rewards as {@code GiftRewardBean} plus uid and, once claimed, addr (the address chosen). */
  public final List<Map<String, Object>> rewards = new ArrayList<>();
  /** Finished lucky draws: id, uid (publisher), name, create_time, winners (uid, addr once chosen). */
  public final List<Map<String, Object>> luckDraws = new ArrayList<>();
  /** The seed shop (id) each user runs, for "my shop's products". */
  public final Map<Integer, Integer> shops = new HashMap<>();
  private final Set<Integer> welcomed = new HashSet<>();
  private String picture;
  private int nextId = 100001;

  Wallet(Backend backend) {
    this.backend = backend;
    accounts = backend.accounts;
    seed = backend.seed.getAsJsonObject("wallet");
    pageSize = seed.get("page_size").getAsInt();
    backend.api("User/wallet", p -> as(p, me -> {
      Map<String, Object> bean = Accounts.single("money", balance(me, p.getInt("type")));
      bean.put("integral", String.valueOf(points(me)));
      return Backend.ok(bean);
    }));
    backend.api("user/wallet_log", p -> as(p, me -> Backend.ok(page(mine(me, log), p.getInt("page"), p.getInt("count")))));
    backend.api("coupon/integralshop", p -> as(p, me -> {
      points(me);
      if (picture == null) {
        picture = backend.store("coupon.png", Base64.getDecoder().decode(PICTURE));
      }
      List<Map<String, Object>> list = new ArrayList<>();
      for (int i = 0; i < catalogue().size(); i++) {
        JsonObject item = catalogue().get(i).getAsJsonObject();
        Map<String, Object> bean = Accounts.single("id", String.valueOf(i + 1));
        bean.put("name", item.get("name").getAsString());
        bean.put("integral", item.get("integral").getAsString());
        bean.put("image", picture);
        list.add(bean);
      }
      return Backend.ok(list);
    }));
    backend.api("coupon/buycoupon", p -> as(p, me -> buyCoupon(p, me)));
    backend.api("Coupon/index", p -> as(p, me -> {
      String today = day(0);
      List<Map<String, Object>> list = new ArrayList<>();
      for (Map<String, Object> c : mine(me, backend.shop.coupons)) {
        String end = Shop.str(c.get("valid_time_end"));
        c.put("expired", !end.isEmpty() && end.substring(0, 10).compareTo(today) < 0 ? 1 : 0);
        if (Shop.money(c.get("num")) > 0) {
          Map<String, Object> bean = new HashMap<>(c);
          bean.put("valid_time_end", end.length() == 10 ? end + " 23:59:59" : end);
          list.add(bean);
        }
      }
      return Backend.ok(page(list, p.getInt("page"), pageSize));
    }));
    backend.api("coupon/getCouponLog", p -> as(p, me -> {
      List<Map<String, Object>> list = mine(me, couponLog);
      for (Map<String, Object> order : mine(me, backend.shop.orders)) {
        double off = Shop.money(order.get("coupon_money")) + Shop.money(order.get("shop_coupon_money"));
        if (off > 0) {
          Map<String, Object> used = row(me, order.get("create_time"));
          used.put("text", "下单使用优惠券，抵扣" + String.format("%.2f", off) + "元");
          used.put("status", "2");
          list.add(used);
        }
      }
      list.sort((a, b) -> Shop.str(b.get("create_time")).compareTo(Shop.str(a.get("create_time"))));
      return Backend.ok(page(list, p.getInt("pages"), p.getInt("count")));
    }));
    backend.api("payment/wechat_money", p -> as(p, me -> topUp(p, me, "wechat")));
    backend.api("alipay/alipay_money", p -> as(p, me -> topUp(p, me, "alipay")));
    backend.api("Member/getBankCard", p -> as(p, me -> Backend.ok(mine(me, cards))));
    backend.api("Member/addBankCard", p -> as(p, me -> addCard(p, me)));
    backend.api("Member/cancelBankcard", p -> as(p, me -> {
      Map<String, Object> card = own(me, cards, p.get("id"));
      return card == null || !cards.remove(card) ? Backend.fail("银行卡不存在") : Backend.ok(new ArrayList<>());
    }));
    backend.api("user/get_draw_info", p -> as(p, me -> {
      double amount = number(p.get("money"));
      if (amount <= 0) {
        return Backend.fail("请输入提现金额");
      }
      Map<String, Object> bean = Accounts.single("rate", seed.get("draw_rate").getAsString());
      bean.put("rate_money", String.format("%.2f", amount * seed.get("draw_rate").getAsDouble()));
      return Backend.ok(bean);
    }));
    backend.api("user/add_draw", p -> as(p, me -> withdraw(p, me)));
    backend.api("user/get_draw", p -> as(p, me -> Backend.ok(page(mine(me, draws), p.getInt("page"), p.getInt("count")))));
    backend.api("Member/getUserIntegralList", p -> as(p, me -> {
      points(me);
      return Backend.ok(page(mine(me, pointsLog), p.getInt("page"), p.getInt("num")));
    }));
    backend.api("Member/getMyShopProduct", p -> as(p, me -> {
      Integer shop = shops.get(me.id);
      if (shop == null) {
        return Backend.fail("您还没有店铺");
      }
      List<Map<String, Object>> list = new ArrayList<>();
      for (Map<String, Object> product : backend.mall.products) {
        if (shop.equals(product.get("shop_id"))) {
          Map<String, Object> bean = pick(product, "id", "name", "price", "thumb");
          bean.put("category", backend.seed.getAsJsonObject("mall").getAsJsonArray("categories").get((int) product.get("cid") - 1).getAsString());
          list.add(bean);
        }
      }
      return Backend.ok(list);
    }));
    backend.live("user/product/list", p -> live(p, me -> pageBean(mine(me, goods), p)));
    backend.live("product/list", p -> live(p, me -> {
      List<Map<String, Object>> list = new ArrayList<>();
      for (Map<String, Object> product : backend.mall.products) {
        if (Shop.str(product.get("name")).contains(p.get("name").trim())) {
          list.add(pick(product, "id", "name", "price", "thumb"));
        }
      }
      return pageBean(list, p);
    }));
    backend.live("user/product/add", p -> live(p, me -> addGoods(p, me)));
    backend.live("user/product/delete", p -> live(p, me -> {
      List<String> ids = Arrays.asList(p.get("ids").split(","));
      int before = goods.size();
      goods.removeIf(row -> row.get("uid").equals(me.id) && ids.contains(Shop.str(row.get("id"))));
      return before == goods.size() ? Backend.liveFail(999999, "请选择商品") : Backend.liveOk(before - goods.size());
    }));
    backend.live("user/gift_reward/records", p -> live(p, me -> pageBean(mine(me, rewards), p)));
    backend.live("user/gift_reward/get", p -> live(p, me -> {
      Map<String, Object> reward = own(me, rewards, p.get("gr_id"));
      Map<String, Object> address = own(me, backend.shop.addresses, p.get("address_id"));
      if (reward == null || address == null || (int) reward.get("status") != 0) {
        return Backend.liveFail(999999, reward == null ? "奖励不存在" : address == null ? "请选择收货地址" : "奖励已领取");
      }
      reward.put("status", 1);
      reward.put("address", address.get("address"));
      reward.put("addr", pick(address, "province", "city", "area", "address", "username", "tel"));
      return Backend.liveOk(reward.get("id"));
    }));
    backend.live("user/gift_reward/address", p -> live(p, me -> {
      Map<String, Object> reward = own(me, rewards, p.get("gr_id"));
      return reward == null || reward.get("addr") == null ? Backend.liveFail(400, "还未选择地址") : Backend.liveOk(reward.get("addr"));
    }));
    backend.live("user/winning/records", p -> {
      User me = accounts.byId(p.getInt("partake_uid"));
      List<Map<String, Object>> list = new ArrayList<>();
      for (Map<String, Object> draw : luckDraws) {
        Map<String, Object> win = me == null ? null : winner(draw, me.id);
        if (win != null) {
          Map<String, Object> bean = pick(draw, "create_time");
          bean.put("id", win.get("id"));
          bean.put("publish_id", draw.get("id"));
          bean.put("publish_uid", draw.get("uid"));
          bean.put("publish_username", accounts.byId((int) draw.get("uid")).username);
          bean.put("publish_name", draw.get("name"));
          bean.put("address", win.containsKey("addr") ? 1 : 0);
          bean.put("partake_uid", me.id);
          list.add(0, bean);
        }
      }
      return pageBean(list, p);
    });
    backend.live("user/luck_draw/get", p -> live(p, me -> {
      Map<String, Object> draw = draw(p.get("publish_id"));
      Map<String, Object> win = draw == null ? null : winner(draw, me.id);
      Map<String, Object> address = own(me, backend.shop.addresses, p.get("address_id"));
      if (win == null || address == null || win.containsKey("addr")) {
        return Backend.liveFail(999999, win == null ? "您未中奖" : address == null ? "请选择收货地址" : "已选择过收货地址");
      }
      win.put("addr", pick(address, "province", "city", "area", "address", "username", "tel"));
      return Backend.liveOk(draw.get("id"));
    }));
    backend.live("user/luck_draw/winner_address", p -> live(p, me -> {
      Map<String, Object> draw = draw(p.get("publish_id"));
      Map<String, Object> win = draw == null ? null : winner(draw, p.getInt("user_id"));
      if (win == null || (me.id != p.getInt("user_id") && !draw.get("uid").equals(me.id))) {
        return Backend.liveFail(400, "无权查看该地址");
      }
      return win.containsKey("addr") ? Backend.liveOk(win.get("addr")) : Backend.liveFail(400, "该用户还未选择地址！");
    }));
    backend.live("user/luck_draw/records", p -> live(p, me -> {
      List<Map<String, Object>> list = new ArrayList<>();
      for (Map<String, Object> draw : mine(me, luckDraws)) {
        list.add(pick(draw, "id", "name", "create_time"));
      }
      return pageBean(list, p);
    }));
    backend.live("user/luck_draw/winner_list", p -> live(p, me -> {
      Map<String, Object> draw = own(me, luckDraws, p.get("publish_id"));
      if (draw == null) {
        return Backend.liveFail(400, "抽奖不存在");
      }
      List<Map<String, Object>> list = new ArrayList<>();
      for (Object o : (List<?>) draw.get("winners")) {
        Map<?, ?> win = (Map<?, ?>) o;
        User user = accounts.byId((int) win.get("uid"));
        Map<String, Object> bean = Accounts.single("id", user.id);
        bean.put("publish_id", draw.get("id"));
        bean.put("username", user.username);
        bean.put("avatar", user.avatar);
        bean.put("is_address", win.containsKey("addr") ? 1 : 0);
        list.add(bean);
      }
      return pageBean(list, p);
    }));
  }

  public static Wallet of(Backend backend) {
    return backend.wallet;
  }

  /** Adds (or with a negative amount takes) money to the user's purse of this type, with a wallet record. */
  public void credit(User user, int type, double amount, String title) {
    money.put(user.id + ":" + type, balance(user, type) + amount);
    Map<String, Object> row = row(user, now());
    row.put("title", title);
    row.put("money", String.format("%.2f", amount));
    row.put("type", type);
    log.add(row);
  }

  /** Adds (or takes) points with a points record. */
  public void addPoints(User user, int integral, String text) {
    points.put(user.id, points(user) + integral);
    Map<String, Object> row = row(user, now());
    row.put("text", text);
    row.put("integral", (integral > 0 ? "+" : "") + integral);
    pointsLog.add(row);
  }

  /** Records a physical gift the user is to receive; answers its row (status 0 until claimed). */
  public Map<String, Object> giftReward(User user, String giftName, String icon) {
    Map<String, Object> row = row(user, now());
    row.put("id", nextId++);
    row.put("gift_name", giftName);
    Map<String, Object> gift = Accounts.single("name", giftName);
    gift.put("icon", icon);
    row.put("gift", gift);
    row.put("status", 0);
    rewards.add(row);
    return row;
  }

  /** Records a finished lucky draw of the publisher with its winners; answers its id (publish_id). */
  public int luckDraw(User publisher, String name, List<User> winners) {
    Map<String, Object> draw = row(publisher, now());
    draw.put("id", nextId++);
    draw.put("name", name);
    List<Map<String, Object>> list = new ArrayList<>();
    for (User user : winners) {
      Map<String, Object> win = Accounts.single("uid", user.id);
      win.put("id", nextId++);
      list.add(win);
    }
    draw.put("winners", list);
    luckDraws.add(draw);
    return (int) draw.get("id");
  }

  private double balance(User user, int type) {
    return money.getOrDefault(user.id + ":" + (type == 2 ? 2 : 1), 0.0);
  }

  /** The user's points; a new user first gets the welcome points of the seed. */
  private int points(User user) {
    if (welcomed.add(user.id)) {
      addPoints(user, seed.get("welcome_points").getAsInt(), "新用户注册赠送");
    }
    return points.getOrDefault(user.id, 0);
  }

  private com.google.gson.JsonArray catalogue() {
    return seed.getAsJsonArray("integral_shop");
  }

  private Object buyCoupon(Params p, User me) {
    int id = p.getInt("id");
    if (id < 1 || id > catalogue().size()) {
      return Backend.fail("优惠券不存在");
    }
    JsonObject item = catalogue().get(id - 1).getAsJsonObject();
    int cost = item.get("integral").getAsInt();
    if (points(me) < cost) {
      return Backend.fail("积分不足");
    }
    addPoints(me, -cost, "兑换" + item.get("name").getAsString());
    Map<String, Object> coupon = Accounts.single("id", nextId++);
    coupon.put("uid", me.id);
    coupon.put("type", 2);
    for (String key : new String[] {"name", "value", "min"}) {
      coupon.put(key, item.get(key).getAsString());
    }
    coupon.put("num", "1");
    coupon.put("remark", "满" + item.get("min").getAsString() + "元可用");
    coupon.put("expired", 0);
    coupon.put("valid_time_end", day(item.get("days").getAsInt()) + " 23:59:59");
    backend.shop.coupons.add(coupon);
    Map<String, Object> record = row(me, now());
    record.put("text", "积分兑换" + item.get("name").getAsString());
    record.put("status", "1");
    couponLog.add(record);
    return Backend.ok("兑换成功");
  }

  /** A top-up order for the typed amount, answered as the pay request of the way; it stays unpaid. */
  private Object topUp(Params p, User me, String way) {
    double amount = number(p.get("money"));
    if (amount <= 0) {
      return Backend.fail("请输入充值金额");
    }
    Map<String, Object> order = row(me, now());
    order.put("id", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId++);
    order.put("money", String.format("%.2f", amount));
    order.put("way", way);
    order.put("paid", false);
    topUps.add(order);
    if (way.equals("alipay")) {
      String info = "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + order.get("id")
          + "\",\"total_amount\":\"" + order.get("money") + "\",\"subject\":\"钱包充值\"}&timestamp=" + order.get("create_time");
      // The sign here is 32 hex digits of an MD5 name-based UUID of the order string. Alipay's app
      // payment instead expects an order string the merchant server has signed with RSA and that
      // carries fields such as sign_type and charset. So the Alipay SDK cannot complete this
      // order, and its row in topUps keeps paid false.
      return Backend.ok(info + "&sign=" + sign(info));
    }
    // WeChat's app payment takes a prepayid issued by WeChat's own order API, and a sign made from
    // the sorted fields and the merchant key. This request instead builds both locally from
    // name-based UUIDs, and the sign covers the map's toString. So the WeChat SDK cannot complete
    // this payment either.
    Map<String, Object> req = Accounts.single("appid", "YOUR_WX_APP_ID");
    req.put("partnerid", "1900000109");
    req.put("prepayid", "wx" + sign(order.get("id") + ":prepay"));
    req.put("package", "Sign=WXPay");
    req.put("noncestr", sign(order.get("id") + ":" + System.nanoTime()));
    req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    req.put("sign", sign(req.toString()).toUpperCase());
    return Backend.ok(req);
  }

  private Object addCard(Params p, User me) {
    String number = p.get("cardno").replace(" ", "");
    if (!number.matches("\\d{12,19}")) {
      return Backend.fail("请输入正确的银行卡号");
    }
    for (String key : new String[] {"username", "bank_name", "sub_branch", "id_no"}) {
      if (p.get(key).trim().isEmpty()) {
        return Backend.fail("请输入正确信息");
      }
    }
    for (Map<String, Object> card : mine(me, cards)) {
      if (card.get("cardno").equals(number)) {
        return Backend.fail("该银行卡已绑定");
      }
    }
    Map<String, Object> card = Accounts.single("uid", me.id);
    card.put("id", nextId++);
    card.put("cardno", number);
    for (String key : new String[] {"username", "bank_name", "sub_branch", "id_no"}) {
      card.put(key, p.get(key).trim());
    }
    cards.add(card);
    return Backend.ok(card);
  }

  /** Takes the amount from the purse to the user's card: a withdrawal 待审核 (type 2 less the fee). */
  private Object withdraw(Params p, User me) {
    double amount = number(p.get("draw_money"));
    int type = p.getInt("type") == 2 ? 2 : 1;
    boolean card = false;
    for (Map<String, Object> c : mine(me, cards)) {
      card |= c.get("cardno").equals(p.get("draw_accout"));
    }
    if (!card) {
      return Backend.fail("请选择提现银行卡");
    }
    if (amount <= 0 || amount > balance(me, type) + 1e-9) {
      return Backend.fail(amount <= 0 ? "请输入提现金额" : "余额不足");
    }
    credit(me, type, -amount, "提现");
    Map<String, Object> draw = row(me, now());
    draw.put("id", nextId++);
    draw.put("type", type);
    draw.put("status", 1);
    draw.put("draw_money", String.format("%.2f", amount));
    draw.put("fee", type == 2 ? String.format("%.2f", amount * seed.get("draw_rate").getAsDouble()) : "0.00");
    for (String key : new String[] {"draw_accout", "name", "id_no", "bank_name", "bank_source"}) {
      draw.put(key, p.get(key));
    }
    draws.add(draw);
    return Backend.ok("提现申请已提交");
  }

  private Object addGoods(Params p, User me) {
    List<Map<String, Object>> added = new ArrayList<>();
    for (String id : p.get("product_ids").split(",")) {
      Map<String, Object> product = id.trim().matches("\\d+") ? backend.mall.product(Integer.parseInt(id.trim())) : null;
      if (product == null) {
        return Backend.liveFail(999999, "请选择商品");
      }
      boolean had = false;
      for (Map<String, Object> row : mine(me, goods)) {
        had |= row.get("product_id").equals(product.get("id"));
      }
      if (!had) {
        Map<String, Object> row = row(me, now());
        row.put("id", nextId++);
        row.put("product_id", product.get("id"));
        for (String key : new String[] {"name", "price", "thumb"}) {
          row.put("product_" + key, product.get(key));
        }
        added.add(row);
      }
    }
    goods.addAll(added);
    return Backend.liveOk(added.size());
  }

  private Map<String, Object> draw(String id) {
    for (Map<String, Object> draw : luckDraws) {
      if (Shop.str(draw.get("id")).equals(id)) {
        return draw;
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> winner(Map<String, Object> draw, int uid) {
    for (Map<String, Object> win : (List<Map<String, Object>>) draw.get("winners")) {
      if (win.get("uid").equals(uid)) {
        return win;
      }
    }
    return null;
  }

  /** A new row of the user (uid, create_time). */
  private static Map<String, Object> row(User user, Object time) {
    Map<String, Object> row = Accounts.single("uid", user.id);
    row.put("create_time", time);
    return row;
  }

  private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
    Map<String, Object> bean = new HashMap<>();
    for (String key : keys) {
      bean.put(key, from.get(key));
    }
    return bean;
  }

  /** The user's rows, newest first. */
  private static List<Map<String, Object>> mine(User me, List<Map<String, Object>> rows) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map<String, Object> row : rows) {
      if (row.get("uid").equals(me.id)) {
        list.add(0, row);
      }
    }
    return list;
  }

  private static Map<String, Object> own(User me, List<Map<String, Object>> rows, String id) {
    for (Map<String, Object> row : rows) {
      if (row.get("uid").equals(me.id) && Shop.str(row.get("id")).equals(id)) {
        return row;
      }
    }
    return null;
  }

  /** One page (1-based) of the list. */
  private List<Map<String, Object>> page(List<Map<String, Object>> list, int page, int size) {
    int from = (Math.max(page, 1) - 1) * (size > 0 ? size : pageSize);
    return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + (size > 0 ? size : pageSize), list.size())));
  }

  private Object pageBean(List<Map<String, Object>> list, Params p) {
    return Backend.liveOk(Accounts.single("list", page(list, p.getInt("page"), p.getInt("page_size"))));
  }

  private Object as(Params p, Function<User, Object> reply) {
    User me = accounts.caller(p);
    return me == null ? Backend.fail("请先登录") : reply.apply(me);
  }

  private Object live(Params p, Function<User, Object> reply) {
    User me = accounts.caller(p);
    return me == null ? Backend.liveFail(530, "请先登录") : reply.apply(me);
  }

  private static double number(String text) {
    try {
      return Double.parseDouble(text.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static String sign(String text) {
    return UUID.nameUUIDFromBytes(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().replace("-", "");
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }

  private static String day(int daysAhead) {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysAhead * 86400000L));
  }
}
