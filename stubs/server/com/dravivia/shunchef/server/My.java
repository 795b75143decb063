package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in area: the personal centre: profile edits (kept here, added to {@code home/user_info}),
 * daily sign-in, the shop application state, binding a shop by its invite code, the newest app version
 * and its APK, favourite products and videos, my works with their review state, medals and closing an account.
 */
public final class My {
  private static final byte[] PICTURE = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
  private final Backend backend;
  private final JsonObject seed;
  /** Per user id: the profile fields {@code user/finddata} keeps beyond the account (birthday, province, city, area). */
  private final Map<Integer, Map<String, Object>> profiles = new HashMap<>();
  /** Who signed in on which day ("3#2024-05-01"). */
  private final Set<String> signs = new HashSet<>();
  /** Per user id: the id of the shop they are bound to. */
  private final Map<Integer, Integer> bands = new HashMap<>();
  /** Users whose shop application (the H5 form of sign 21) is under review. */
  private final Set<Integer> shopApplications = new HashSet<>();
  /** Per user id: the medal ids applied for. */
  private final Map<Integer, Set<Integer>> medals = new HashMap<>();
  private final Set<Integer> closed = new HashSet<>();
  private final Map<String, String> files = new HashMap<>();
  private String version;
  private int must = 1;
  private String apk = "";

  My(Backend backend) {
    this.backend = backend;
    Accounts accounts = backend.accounts;
    seed = backend.seed.getAsJsonObject("my");
    version = seed.get("version").getAsString();
    Backend.Route info = backend.api("home/user_info");
    backend.api("home/user_info", p -> {
      Object reply = info.apply(p);
      Object data = ((Map<?, ?>) reply).get("Data");
      if (data instanceof Map) {
        @SuppressWarnings("unchecked")
        Map<String, Object> bean = (Map<String, Object>) data;
        Map<String, Object> profile = profile(p.getInt("user_id"));
        for (String key : new String[] {"birthday", "province", "city", "area"}) {
          bean.put(key, profile.getOrDefault(key, ""));
        }
        bean.put("works_count", works(p.getInt("user_id"), accounts.current != null && accounts.current.id == p.getInt("user_id")).size());
      }
      return reply;
    });
    Backend.Route login = backend.api("user/loginpwd");
    backend.api("user/loginpwd", p -> {
      User user = accounts.byMobile(p.get("mobile"));
      return user != null && closed.contains(user.id) ? Backend.fail("该账号已注销") : login.apply(p);
    });
    backend.api("user/cancelAccount", p -> as(p, me -> {
      closed.add(me.id);
      return Backend.ok("注销成功");
    }));
    backend.api("user/finddata", p -> as(p, me -> {
      if (!p.get("username").isEmpty()) {
        me.username = p.get("username").trim();
      }
      if (!p.get("signature").isEmpty()) {
        me.signature = p.get("signature");
      }
      if (!p.get("avatar").isEmpty()) {
        me.avatar = p.get("avatar");
      }
      if (!p.get("sex").isEmpty()) {
        me.sex = p.getInt("sex");
      }
      for (String key : new String[] {"birthday", "province", "city", "area"}) {
        if (!p.get(key).isEmpty()) {
          profile(me.id).put(key, p.get(key));
        }
      }
      return Backend.ok("修改成功");
    }));
    backend.api("Member/sign", p -> as(p, me -> {
      if (!signs.add(me.id + "#" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
        return Backend.fail("今日已签到");
      }
      int points = seed.get("sign_points").getAsInt();
      backend.wallet.addPoints(me, points, "每日签到");
      return Backend.ok(Accounts.single("integral", points));
    }));
    backend.api("Comment/isApplyShop", p -> as(p, me -> Backend.ok(me.role == 2 || shopApplications.contains(me.id) ? "2" : "1")));
    backend.api("user/bandShop", p -> as(p, me -> {
      JsonElement shop = seed.getAsJsonObject("shop_codes").get(p.get("code").trim().toUpperCase());
      if (bands.containsKey(me.id)) {
        return Backend.fail("您已绑定店铺");
      }
      if (shop == null) {
        return Backend.fail("邀请码不存在");
      }
      bands.put(me.id, shop.getAsInt());
      return Backend.ok(Accounts.single("shop_name", shopName(shop.getAsInt())));
    }));
    backend.api("user/cancelShop", p -> as(p, me -> bands.remove(me.id) == null ? Backend.fail("未绑定店铺") : Backend.ok("解绑成功")));
    backend.api("user/isBandShop", p -> as(p, me -> {
      Map<String, Object> bean = Accounts.single("is_band", bands.containsKey(me.id) ? 1 : 0);
      bean.put("shop_name", bands.containsKey(me.id) ? shopName(bands.get(me.id)) : "");
      return Backend.ok(bean);
    }));
    backend.api("user/androidcheckversion", p -> {
      Map<String, Object> bean = Accounts.single("version", version);
      bean.put("must", must);
      bean.put("url", apk);
      return Backend.ok(bean);
    });
    backend.api("product/myProCollect", p -> as(p, me -> {
      List<Map<String, Object>> out = new ArrayList<>();
      for (int id : backend.mall.collections.getOrDefault(me.id, new HashSet<>())) {
        Map<String, Object> product = backend.mall.product(id);
        if (product != null) {
          Map<String, Object> bean = Accounts.single("product_id", id);
          bean.put("user_id", me.id);
          for (String key : new String[] {"name", "price", "thumb"}) {
            bean.put(key, product.get(key));
          }
          out.add(bean);
        }
      }
      return Backend.ok(page(out, p.getInt("pages"), 10));
    }));
    backend.api("Comment/myCollect", p -> as(p, me -> {
      List<Map<String, Object>> out = new ArrayList<>();
      for (Map<String, Object> w : backend.works.all()) {
        int id = (int) w.get("works_id");
        if (backend.works.collects.getOrDefault(id, new HashSet<>()).contains(me.id)) {
          Map<String, Object> bean = Accounts.single("compose_id", id);
          bean.put("works_id", id);
          bean.put("title", w.get("works_title"));
          bean.put("url", media((String) w.get("works_url")));
          bean.put("shou_image", media((String) w.get("shou_image")));
          bean.put("works_support", backend.works.supports.getOrDefault(id, new HashSet<>()).size());
          out.add(bean);
        }
      }
      return Backend.ok(page(out, p.getInt("pages"), 10));
    }));
    backend.api("user/getMyWorks", p -> {
      List<Map<String, Object>> out = new ArrayList<>();
      for (Map<String, Object> w : works(p.getInt("user_id"), p.getInt("user_id") == p.getInt("u_id"))) {
        Map<String, Object> bean = new LinkedHashMap<>(w);
        bean.put("works_url", media((String) w.get("works_url")));
        bean.put("shou_image", media((String) w.get("shou_image")));
        out.add(bean);
      }
      return Backend.ok(page(out, p.getInt("pages"), p.getInt("count") == 0 ? 10 : p.getInt("count")));
    });
    backend.api("Release/deleteWorks", p -> {
      User me = accounts.current;
      boolean gone = me != null && backend.release.works.removeIf(w -> (int) w.get("works_id") == p.getInt("works_id") && (int) w.get("user_id") == me.id);
      return gone ? Backend.ok("删除成功") : Backend.fail("作品不存在");
    });
    backend.api("user/userMedal", p -> as(p, me -> {
      List<Map<String, Object>> out = new ArrayList<>();
      for (JsonElement e : seed.getAsJsonArray("medals")) {
        JsonObject m = e.getAsJsonObject();
        Map<String, Object> bean = Accounts.single("medalId", m.get("id").getAsInt());
        bean.put("name", m.get("name").getAsString());
        bean.put("image", picture("medal" + m.get("id").getAsInt() + ".png"));
        bean.put("is_finish", medals.getOrDefault(me.id, new HashSet<>()).contains(m.get("id").getAsInt()) ? 1 : 0);
        List<Map<String, Object>> conditions = new ArrayList<>();
        for (JsonElement c : m.getAsJsonArray("conditions")) {
          JsonArray con = c.getAsJsonArray();
          Map<String, Object> cb = Accounts.single("title", con.get(0).getAsString());
          cb.put("icon", picture("medal-" + con.get(1).getAsString() + ".png"));
          cb.put("is_finish", met(me, con) ? 1 : 0);
          conditions.add(cb);
        }
        bean.put("apply_con", conditions);
        out.add(bean);
      }
      return Backend.ok(out);
    }));
    backend.api("user/applyMedal", p -> as(p, me -> {
      for (JsonElement e : seed.getAsJsonArray("medals")) {
        JsonObject m = e.getAsJsonObject();
        if (m.get("id").getAsInt() == p.getInt("m_id")) {
          for (JsonElement c : m.getAsJsonArray("conditions")) {
            if (!met(me, c.getAsJsonArray())) {
              return Backend.fail("未满足申请条件");
            }
          }
          return medals.computeIfAbsent(me.id, k -> new HashSet<>()).add(m.get("id").getAsInt()) ? Backend.ok("申请成功") : Backend.fail("已申请");
        }
      }
      return Backend.fail("勋章不存在");
    }));
  }

  public static My of(Backend backend) {
    return backend.my;
  }

  /** Publishes a new app version (must 1: optional, 2: required) whose APK this stand-in serves. */
  public void publishVersion(String version, int must, byte[] apk) {
    synchronized (backend) {
      this.version = version;
      this.must = must;
      this.apk = backend.store("shunchef-" + version + ".apk", apk);
    }
  }

  /** The H5 cooperation form (WebView sign 21) that can't be had here: the user's shop application is under review. */
  public void applyForShop(int userId) {
    synchronized (backend) {
      shopApplications.add(userId);
    }
  }

  /** The back office's review of a work: status 1 passed, 2 under review, 3 refused with the reason. */
  public void review(int worksId, int status, String remarks) {
    synchronized (backend) {
      Map<String, Object> work = backend.works.work(worksId);
      work.put("status", status);
      work.put("remarks", remarks);
    }
  }

  /** The profile fields kept here for a user (birthday, province, city, area). */
  public Map<String, Object> profile(int userId) {
    synchronized (backend) {
      return profiles.computeIfAbsent(userId, k -> new HashMap<>());
    }
  }

  /** The works of a user, newest first: all of them for the owner, else the public ones that passed review. */
  private List<Map<String, Object>> works(int user, boolean owner) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map<String, Object> w : backend.works.all()) {
      if ((int) w.get("user_id") == user && (owner || (int) w.get("open_range") == 1 && (int) w.get("status") == 1)) {
        out.add(w);
      }
    }
    return out;
  }

  private boolean met(User me, JsonArray condition) {
    String kind = condition.get(1).getAsString();
    int have = kind.equals("works") ? works(me.id, true).size() : kind.equals("fans") ? backend.social.count(me.id, 1) : backend.dynamics.count(me.id);
    return have >= condition.get(2).getAsInt();
  }

  private String shopName(int id) {
    for (JsonElement s : backend.seed.getAsJsonObject("shop").getAsJsonArray("shops")) {
      if (s.getAsJsonObject().get("id").getAsInt() == id) {
        return s.getAsJsonObject().get("name").getAsString();
      }
    }
    return "";
  }

  private Object as(Params p, java.util.function.Function<User, Object> action) {
    User me = backend.accounts.caller(p);
    return me == null || closed.contains(me.id) ? Backend.fail("请先登录") : action.apply(me);
  }

  /** A seed work's file ("seed:name") as a URL this stand-in serves; other sources as they are. */
  private String media(String source) {
    return source == null || !source.startsWith("seed:") ? source
        : files.computeIfAbsent(source, k -> backend.store(k.substring(5), k.endsWith(".png") ? PICTURE : new byte[32 * 1024]));
  }

  private String picture(String name) {
    return media("seed:" + name);
  }

  private static <T> List<T> page(List<T> all, int page, int size) {
    int from = (Math.max(1, page) - 1) * size;
    return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
  }
}
