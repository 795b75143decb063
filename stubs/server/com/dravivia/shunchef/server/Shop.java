package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Backend stand-in area: shipping addresses, carts, coupons at checkout, orders and payment. Rows are
 * kept as the app's beans read them (field names = bean fields) plus {@code uid}, the owner. Nothing
 * here ever pays an order: WeChat and Alipay can't reach this stand-in, so orders stay 待付款 (state 0); the
 * seller's shipping, which the app has no screen for, is {@link #ship}.
 */
public final class Shop {
  private final Backend backend;
  private final Accounts accounts;
  /** Addresses as {@code AddresListBean} reads them; def 1 marks the owner's default. */
  public final List<Map<String, Object>> addresses = new ArrayList<>();
  /** Cart lines as {@code ShopCartBean} reads them, plus shop_id, dr_id and buy (1 = a buy-now line). */
  public final List<Map<String, Object>> carts = new ArrayList<>();
  /** Coupons held, as {@code CouponListBean} reads them, plus type (1 cash, 2 order coupon) and min (threshold). */
  public final List<Map<String, Object>> coupons = new ArrayList<>();
  /**
   * Orders as {@code Order_DetailsBean} reads them: id, uid, state (0 待付款, 1 待发货, 2 待收货 after {@link #ship},
   * 3 已完成; nothing here pays), pay_type, price, fare, coupon_id, coupon_money, shop_coupon_money, coupons (the
   * ids used), the address, words (JSON: shop id to message), product (the shop groups with their lines: or_pid,
   * oid, refund 1 none / 2 退款中 / 3 退款成功 / 4 退款失败, express_no, received), create_time, update_time.
   */
  public final List<Map<String, Object>> orders = new ArrayList<>();
  private final Set<Integer> couponsGiven = new HashSet<>();
  /** Per tracking number: its steps ({@code ExpressBean}), oldest first. */
  private final Map<String, List<Map<String, Object>>> traces = new HashMap<>();
  private int nextId = 1;

  Shop(Backend backend) {
    this.backend = backend;
    accounts = backend.accounts;
    backend.api("useraddress/all", p -> as(p, me -> Backend.ok(mine(me, addresses))));
    backend.api("UserAddress/getDefault", p -> as(p, me -> {
      for (Map<String, Object> row : mine(me, addresses)) {
        if ("1".equals(str(row.get("def")))) {
          return Backend.ok(row);
        }
      }
      return Backend.ok(null);
    }));
    backend.api("UserAddress/add", p -> {
      Map<String, Object> row = new HashMap<>();
      String refused = saveAddress(p, row);
      return refused != null ? Backend.fail(refused) : Backend.ok(row);
    });
    backend.api("UserAddress/update", p -> {
      Map<String, Object> row = own(p, addresses, p.getInt("id"));
      String refused = row == null ? "地址不存在" : saveAddress(p, row);
      return refused != null ? Backend.fail(refused) : Backend.ok(str(row.get("id")));
    });
    backend.api("UserAddress/rm", p -> {
      Map<String, Object> row = own(p, addresses, p.getInt("id"));
      return row == null || !addresses.remove(row) ? Backend.fail("地址不存在") : Backend.ok("");
    });
    backend.api("UserAddress/setDefault", p -> {
      Map<String, Object> row = own(p, addresses, p.getInt("id"));
      if (row == null) {
        return Backend.fail("地址不存在");
      }
      makeDefault(row);
      return Backend.ok("");
    });
    backend.api("Cartapp/add", p -> as(p, me -> addToCart(p, me)));
    backend.api("cartapp/count", p -> {
      User me = accounts.caller(p);
      return Backend.ok(String.valueOf(me == null ? 0 : cartCount(me))); // a guest's cart is empty
    });
    backend.api("Cartapp/all", p -> as(p, me -> {
      Map<Object, Map<String, Object>> shops = new LinkedHashMap<>();
      for (Map<String, Object> line : mine(me, carts)) {
        if (!line.containsKey("buy")) {
          shopOf(shops, line).add(withStock(line, p));
        }
      }
      return Backend.ok(new ArrayList<>(shops.values()));
    }));
    backend.api("cartapp/editProductCount", p -> {
      Map<String, Object> line = own(p, carts, p.getInt("cid"));
      if (line == null) {
        return Backend.fail("购物车中没有该商品");
      }
      int num = (int) line.get("num") + (p.getInt("type") == 1 ? 1 : -1);
      if (num < 1) {
        return Backend.fail("数量不能小于1");
      }
      line.put("num", num);
      return Backend.ok(String.valueOf(num));
    });
    backend.api("Cartapp/rm", p -> {
      Map<String, Object> line = own(p, carts, p.getInt("id"));
      return line == null || !carts.remove(line) ? Backend.fail("购物车中没有该商品") : Backend.ok("");
    });
    backend.api("Order/create", p -> as(p, me -> order(p, me)));
    backend.api("coupon/getOrderCoupon", p -> as(p, me -> {
      List<Map<String, Object>> list = new ArrayList<>();
      for (Map<String, Object> c : couponsOf(me)) {
        if (c.get("type").equals(p.getInt("type")) && Double.parseDouble(str(c.get("num"))) > 0
            && (int) c.get("expired") == 0 && money(p.get("order_money")) >= money(c.get("min"))) {
          list.add(c);
        }
      }
      return Backend.ok(list);
    }));
    backend.api("payment/wechat_pay", p -> as(p, me -> {
      Map<String, Object> order = unpaid(p, me);
      if (order == null) {
        return Backend.fail("订单不存在或已支付");
      }
      Map<String, Object> req = new HashMap<>();
      req.put("appid", "YOUR_WX_APP_ID");
      req.put("partnerid", "1900000109");
      // The prepay id here is built locally from a SHA-256 of the order id, so the same order
      // always gets the same value. In real WeChat app payment, the prepayid comes from WeChat's
      // unified-order API, and the app cannot complete payment with one made up locally.
      req.put("prepayid", "wx" + digest(order.get("id") + ":prepay").substring(0, 28));
      req.put("package", "Sign=WXPay");
      req.put("noncestr", digest(order.get("id") + ":" + System.nanoTime()).substring(0, 32));
      req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
      // Here the sign is the upper-cased first 32 hex characters of a SHA-256 over the map's
      // toString(), with no merchant key. WeChat Pay instead signs the parameters sorted by name
      // as key=value pairs joined with &, with the merchant API key appended.
      req.put("sign", digest(req.toString()).substring(0, 32).toUpperCase());
      return Backend.ok(req);
    }));
    backend.api("alipay/doPay", p -> as(p, me -> {
      Map<String, Object> order = unpaid(p, me);
      if (order == null) {
        return Backend.fail("订单不存在或已支付");
      }
      String info = "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + order.get("id")
          + "\",\"total_amount\":\"" + order.get("price") + "\",\"subject\":\"顺厨商城订单\"}&timestamp=" + order.get("create_time");
      // Here sign is a plain SHA-256 hex of the unsorted, unencoded parameter string, and there is
      // no sign_type, charset or version field. Alipay's app payment instead expects an RSA2
      // signature made with the merchant's private key over the sorted parameters, with the values
      // URL-encoded.
      return Backend.ok(info + "&sign=" + digest(info));
    }));
    backend.api("payment/query", p -> as(p, me -> {
      Map<String, Object> order = own(p, orders, p.get("oid"));
      return order == null ? Backend.fail("订单不存在") : Backend.ok(order);
    }));
    backend.api("order/userorder", p -> as(p, me -> {
      List<Map<String, Object>> list = new ArrayList<>();
      for (Map<String, Object> order : mine(me, orders)) {
        boolean refund = false;
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> line : lines(order)) {
          refund |= (int) line.get("refund") > 1;
          products.add(line);
        }
        if (p.getInt("state") == 4 ? refund : order.get("state").equals(p.getInt("state"))) {
          Map<String, Object> row = new HashMap<>();
          row.put("id", order.get("id"));
          row.put("price", order.get("price"));
          row.put("products", products);
          list.add(0, row);
        }
      }
      return Backend.ok(list);
    }));
    backend.api("order/cancel", p -> {
      Map<String, Object> order = unpaid(p, accounts.caller(p));
      if (order == null) {
        return Backend.fail("订单不存在或已支付");
      }
      orders.remove(order);
      for (Object id : (List<?>) order.get("coupons")) {
        Map<String, Object> c = own(p, coupons, id);
        c.put("num", String.valueOf((int) money(c.get("num")) + 1));
      }
      return Backend.ok(str(order.get("id")));
    });
    backend.api("order/getOrderInfo", p -> as(p, me -> {
      Map<String, Object> order = own(p, orders, p.get("oid"));
      if (order == null) {
        return Backend.fail("订单不存在");
      }
      Map<String, Object> bean = new HashMap<>(order);
      bean.put("coupon_id", str(order.get("coupon_id")).isEmpty() ? 0 : Integer.parseInt(str(order.get("coupon_id"))));
      bean.put("pay_type", order.get("state").equals(0) ? "未支付" : order.get("pay_type"));
      return Backend.ok(bean);
    }));
    backend.api("order/confirm", p -> as(p, me -> {
      Map<String, Object> order = own(p, orders, p.get("oid"));
      if (order == null || !order.get("state").equals(2)) {
        return Backend.fail("订单不是待收货状态");
      }
      List<String> ids = java.util.Arrays.asList(p.get("or_pid").split(","));
      boolean all = true;
      for (Map<String, Object> line : lines(order)) {
        if (ids.contains(str(line.get("or_pid")))) {
          line.put("received", 1);
          trace(str(line.get("express_no")), "已签收", "快件已签收，签收人：" + order.get("username"));
        }
        all &= line.containsKey("received");
      }
      if (all) {
        order.put("state", 3);
        order.put("update_time", now());
      }
      return Backend.ok("确认收货成功");
    }));
    backend.api("express/query", p -> as(p, me -> {
      for (Map<String, Object> order : mine(me, orders)) {
        for (Map<String, Object> line : lines(order)) {
          if (!p.get("express_no").isEmpty() && p.get("express_no").equals(line.get("express_no"))) {
            List<Map<String, Object>> steps = new ArrayList<>(traces.get(p.get("express_no")));
            java.util.Collections.reverse(steps);
            return Backend.ok(steps);
          }
        }
      }
      return Backend.fail("暂无物流信息");
    }));
  }

  /**
   * The seller ships a paid order (state 1), a seller's action the app has no screen for: each shop's lines get
   * a tracking number of the shop's carrier, whose courier can be called from the trace; the order goes to 待收货.
   */
  public void ship(Map<String, Object> order) {
    if (!order.get("state").equals(1)) {
      throw new IllegalStateException("only a paid order ships");
    }
    for (Object group : (List<?>) order.get("product")) {
      @SuppressWarnings("unchecked")
      Map<String, Object> shop = (Map<String, Object>) group;
      JsonObject seed = shop(shop.get("source_id"));
      String no = seed.get("express_prefix").getAsString() + order.get("id");
      shop.put("express_type", seed.get("express").getAsString());
      shop.put("express_no", no);
      for (Object line : (List<?>) shop.get("product_list")) {
        ((Map<String, Object>) line).put("express_type", shop.get("express_type"));
        ((Map<String, Object>) line).put("express_no", no);
      }
      trace(no, "已发货", shop.get("shop_name") + "已发货，" + seed.get("express").getAsString() + "已揽收");
      trace(no, "运输中", "快件派送中，快递员电话" + seed.get("courier").getAsString());
    }
    order.put("state", 2);
    order.put("update_time", now());
  }

  /** Adds a step to a shipment's trace. */
  private void trace(String no, String status, String text) {
    Map<String, Object> step = new HashMap<>();
    step.put("status", status);
    step.put("context", text);
    step.put("time", now());
    traces.computeIfAbsent(no, k -> new ArrayList<>()).add(step);
  }

  /** The lines of an order, across its shops. */
  @SuppressWarnings("unchecked")
  private static List<Map<String, Object>> lines(Map<String, Object> order) {
    List<Map<String, Object>> lines = new ArrayList<>();
    for (Object group : (List<?>) order.get("product")) {
      lines.addAll((List<Map<String, Object>>) ((Map<?, ?>) group).get("product_list"));
    }
    return lines;
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }

  public static Shop of(Backend backend) {
    return backend.shop;
  }

  private Object addToCart(Params p, User me) {
    Map<String, Object> product = backend.mall.product(p.getInt("pid"));
    int num = p.getInt("num");
    if (product == null || num < 1) {
      return Backend.fail(product == null ? "商品不存在" : "请选择购买数量");
    }
    double price = money(product.get(me.role == 1 ? "price" : "sprice"));
    JsonArray chosen = p.get("stands").isEmpty() ? new JsonArray() : Backend.GSON.fromJson(p.get("stands"), JsonArray.class);
    if (chosen.size() == 0 && !p.get("stands1").isEmpty()) {
      // buy again sends the values alone (stands1: one per spec, in the product's order, comma-joined)
      String[] values = p.get("stands1").split(",");
      for (int i = 0; i < values.length && i < ((List<?>) product.get("stands")).size(); i++) {
        JsonObject stand = new JsonObject();
        stand.addProperty("stand", str(((Map<?, ?>) ((List<?>) product.get("stands")).get(i)).get("stand")));
        stand.add("value", Backend.GSON.toJsonTree(Accounts.single("v", values[i])));
        chosen.add(stand);
      }
    }
    for (JsonElement stand : chosen) {
      Double extra = backend.mall.specPrice(product, stand.getAsJsonObject().get("stand").getAsString(),
          stand.getAsJsonObject().getAsJsonObject("value").get("v").getAsString());
      if (extra == null) {
        return Backend.fail("请选择正确的规格");
      }
      price += extra;
    }
    boolean buyNow = p.getInt("type") == 1;
    Map<String, Object> line = null;
    for (Map<String, Object> row : mine(me, carts)) {
      if (!buyNow && !row.containsKey("buy") && row.get("pid").equals(p.getInt("pid")) && row.get("stands1").equals(p.get("stands1"))) {
        line = row;
        line.put("num", (int) line.get("num") + num);
      }
    }
    if (line == null) {
      line = new HashMap<>();
      line.put("id", nextId++);
      line.put("uid", me.id);
      line.put("pid", p.getInt("pid"));
      line.put("num", num);
      line.put("name", product.get("name"));
      line.put("thumb", product.get("thumb"));
      line.put("price", String.format("%.2f", price));
      line.put("stands", p.get("stands"));
      line.put("stands1", p.get("stands1"));
      line.put("shop_id", product.get("shop_id"));
      line.put("dr_id", p.get("dr_id"));
      if (buyNow) {
        line.put("buy", 1);
      }
      carts.add(line);
    }
    // the app shows Data as the cart's new count and uses id as the line to buy now
    Map<String, Object> reply = Backend.ok(String.valueOf(cartCount(me)));
    reply.put("id", line.get("id"));
    return reply;
  }

  /** Prices an order from the caller's cart lines (cid), by shop with fares, less the coupons; submit=1 places it. */
  private Object order(Params p, User me) {
    Map<Object, Map<String, Object>> shops = new LinkedHashMap<>();
    List<Map<String, Object>> lines = new ArrayList<>();
    double goods = 0;
    for (String cid : p.get("cid").split(",")) {
      Map<String, Object> line = own(p, carts, cid.trim());
      if (line == null) {
        return Backend.fail("商品已失效，请重新选择");
      }
      lines.add(line);
      shopOf(shops, line).add(withStock(line, p));
      goods += money(line.get("price")) * (int) line.get("num");
    }
    double fares = 0;
    for (Map<String, Object> group : shops.values()) {
      double sum = 0;
      for (Object line : (List<?>) group.get("product_list")) {
        sum += money(((Map<?, ?>) line).get("price")) * (int) ((Map<?, ?>) line).get("num");
      }
      double fare = sum >= money(group.remove("free")) ? 0 : money(group.get("fare"));
      group.put("fare", fare);
      group.put("fare_name", fare > 0 ? "快递" : "包邮");
      fares += fare;
    }
    List<Map<String, Object>> used = new ArrayList<>();
    double couponMoney = 0;
    double cashMoney = 0;
    List<String> ids = new ArrayList<>(java.util.Arrays.asList(p.get("shop_coupon_ids").split(",")));
    ids.add(0, p.get("coupon"));
    for (int i = 0; i < ids.size(); i++) {
      if (ids.get(i).trim().isEmpty()) {
        continue;
      }
      Map<String, Object> c = own(p, coupons, ids.get(i).trim());
      boolean cash = i > 0;
      if (c == null || !c.get("type").equals(cash ? 1 : 2) || (int) c.get("expired") != 0 || goods + fares < money(c.get("min"))
          || java.util.Collections.frequency(used, c) + 1 > money(c.get("num"))) {
        return Backend.fail("优惠券不可用");
      }
      used.add(c);
      couponMoney += cash ? 0 : money(c.get("value"));
      cashMoney += cash ? money(c.get("value")) : 0;
    }
    Map<String, Object> bean = new HashMap<>();
    bean.put("list", new ArrayList<>(shops.values()));
    bean.put("total_fare", fares);
    bean.put("total_price", Math.max(0, Math.round((goods + fares - couponMoney - cashMoney) * 100) / 100.0));
    if (p.getInt("submit") != 1) {
      return Backend.ok(bean);
    }
    for (String key : new String[] {"username", "tel", "province", "city", "area", "address"}) {
      if (p.get(key).isEmpty()) {
        return Backend.fail("请选择收货地址");
      }
    }
    for (Map<String, Object> group : shops.values()) {
      for (Object line : (List<?>) group.get("product_list")) {
        if (!"2".equals(((Map<?, ?>) line).get("stock_status"))) {
          return Backend.fail("部分商品库存不足，请重新选择");
        }
      }
    }
    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    Map<String, Object> order = new HashMap<>();
    order.put("id", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextId++));
    order.put("uid", me.id);
    order.put("state", 0);
    order.put("price", String.format("%.2f", (double) bean.get("total_price")));
    order.put("fare", fares);
    order.put("coupon_id", p.get("coupon"));
    order.put("coupon_money", couponMoney);
    order.put("shop_coupon_money", cashMoney);
    for (String key : new String[] {"username", "tel", "province", "city", "area", "address", "words"}) {
      order.put(key, p.get(key));
    }
    order.put("product", bean.get("list"));
    List<Object> usedIds = new ArrayList<>();
    for (Map<String, Object> c : used) {
      usedIds.add(c.get("id"));
    }
    order.put("coupons", usedIds);
    for (Map<String, Object> line : lines(order)) {
      line.put("or_pid", str(line.get("id")));
      line.put("oid", order.get("id"));
      line.put("refund", 1);
    }
    order.put("create_time", now);
    order.put("update_time", now);
    orders.add(order);
    carts.removeAll(lines);
    for (Map<String, Object> c : used) {
      c.put("num", String.valueOf((int) money(c.get("num")) - 1));
    }
    bean.put("order", Accounts.single("id", order.get("id")));
    return Backend.ok(bean);
  }

  /** The product list of the line's shop in these groups, the group made on first use. */
  private List<Object> shopOf(Map<Object, Map<String, Object>> shops, Map<String, Object> line) {
    Map<String, Object> group = shops.get(line.get("shop_id"));
    if (group == null) {
      group = new HashMap<>();
      JsonObject shop = shop(line.get("shop_id"));
      group.put("source_id", str(line.get("shop_id")));
      group.put("shop_name", shop.get("name").getAsString());
      group.put("fare", shop.get("fare").getAsDouble());
      group.put("free", shop.get("free").getAsDouble());
      group.put("product_list", new ArrayList<>());
      shops.put(line.get("shop_id"), group);
    }
    @SuppressWarnings("unchecked")
    List<Object> list = (List<Object>) group.get("product_list");
    return list;
  }

  /** A copy of the cart line with its stock status for the request's region. */
  private Map<String, Object> withStock(Map<String, Object> line, Params p) {
    Map<String, Object> copy = new HashMap<>(line);
    copy.put("stock_status", stock((int) line.get("pid"), (int) line.get("num"), p.get("province"), p.get("city"), p.get("area")));
    return copy;
  }

  private String stock(int pid, int num, String province, String city, String area) {
    return backend.mall.stock(pid, num, province, city, area);
  }

  /** A shop of the seed: name, fare and the order sum from which it ships free. */
  private JsonObject shop(Object id) {
    for (JsonElement shop : backend.seed.getAsJsonObject("shop").getAsJsonArray("shops")) {
      if (shop.getAsJsonObject().get("id").getAsString().equals(str(id))) {
        return shop.getAsJsonObject();
      }
    }
    return backend.seed.getAsJsonObject("shop").getAsJsonArray("shops").get(0).getAsJsonObject();
  }

  /** The user's coupons; a new account first gets the starter coupons of the seed. */
  private List<Map<String, Object>> couponsOf(User me) {
    if (couponsGiven.add(me.id)) {
      for (JsonElement seed : backend.seed.getAsJsonObject("shop").getAsJsonArray("coupons")) {
        Map<String, Object> c = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject().entrySet()) {
          c.put(e.getKey(), e.getValue().getAsString());
        }
        c.put("id", nextId++);
        c.put("uid", me.id);
        c.put("type", seed.getAsJsonObject().get("type").getAsInt());
        c.put("expired", 0);
        c.put("valid_time_end", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000)));
        coupons.add(c);
      }
    }
    return mine(me, coupons);
  }

  private Map<String, Object> unpaid(Params p, User me) {
    Map<String, Object> order = own(p, orders, p.get("oid"));
    return order != null && order.get("state").equals(0) ? order : null;
  }

  static double money(Object value) {
    String text = str(value);
    return text.isEmpty() ? 0 : Double.parseDouble(text);
  }

  private static String digest(String text) {
    try {
      StringBuilder out = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
        out.append(String.format("%02x", b));
      }
      return out.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Saves the request's fields into the row (a new row joins the caller's list); answers the refusal, or null. */
  private String saveAddress(Params p, Map<String, Object> row) {
    User me = accounts.caller(p);
    String[] keys = {"username", "tel", "province", "city", "area", "address"};
    String[] refusals = {"请输入收件人姓名", "请输入收件人手机号", "请选择省市区", "请选择省市区", "请选择省市区", "请输入详细地址"};
    for (int i = 0; i < keys.length; i++) {
      if (p.get(keys[i]).trim().isEmpty()) {
        return refusals[i];
      }
    }
    if (me == null || !p.get("tel").matches("1\\d{10}")) {
      return me == null ? "请先登录" : "请输入正确的手机号";
    }
    for (String key : keys) {
      row.put(key, p.get(key).trim());
    }
    if (!row.containsKey("id")) {
      row.put("id", nextId++);
      row.put("uid", me.id);
      row.put("def", 0);
      addresses.add(row);
    }
    if (p.getInt("def") == 1) {
      makeDefault(row);
    }
    return null;
  }

  private void makeDefault(Map<String, Object> row) {
    for (Map<String, Object> other : addresses) {
      if (other.get("uid").equals(row.get("uid"))) {
        other.put("def", other == row ? 1 : 0);
      }
    }
  }

  /** Answers for the caller, or refuses when nobody is logged in. */
  private Object as(Params p, Function<User, Object> reply) {
    User me = accounts.caller(p);
    return me == null ? Backend.fail("请先登录") : reply.apply(me);
  }

  /** The user's rows, in the order they were made. */
  private static List<Map<String, Object>> mine(User me, List<Map<String, Object>> rows) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map<String, Object> row : rows) {
      if (row.get("uid").equals(me.id)) {
        list.add(row);
      }
    }
    return list;
  }

  /** The caller's row with this id, or null. */
  private Map<String, Object> own(Params p, List<Map<String, Object>> rows, Object id) {
    User me = accounts.caller(p);
    for (Map<String, Object> row : rows) {
      if (me != null && row.get("uid").equals(me.id) && str(row.get("id")).equals(str(id))) {
        return row;
      }
    }
    return null;
  }

  static String str(Object value) {
    return value == null ? "" : String.valueOf(value);
  }

  private int cartCount(Accounts.User me) {
    int count = 0;
    for (Map<String, Object> line : mine(me, carts)) {
      count += line.containsKey("buy") ? 0 : 1;
    }
    return count;
  }
}
