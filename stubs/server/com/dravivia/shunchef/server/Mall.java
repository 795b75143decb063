package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in area: the shop: banners, categories, products with specs and stock, delivery regions,
 * product and global search, details, favourites and reviews. Products are kept as maps (id, cid, name,
 * thumb, price, oprice, sprice, sell, stock, presale, shop_id, stands, create_time); {@link Shop} reads them
 * through {@link #product}, {@link #specPrice} and {@link #stock}.
 */
final class Mall {
  /** A small solid picture (PNG): the file behind every mall picture. */
  private static final byte[] PICTURE = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
  private final Backend backend;
  private final JsonObject seed;
  private final int pageSize;
  public final List<Map<String, Object>> products = new ArrayList<>();
  private final List<Map<String, Object>> categories = new ArrayList<>();
  /** Regions as {@code RegionBean} plus parent (1 = the country) and type (1 province, 2 city, 3 area). */
  private final List<Map<String, Object>> regions = new ArrayList<>();
  /** Reviews as {@code ProductAssessBean} plus product, newest first. */
  public final List<Map<String, Object>> reviews = new ArrayList<>();
  /** Per user id: the ids of the products they collected. */
  public final Map<Integer, Set<Integer>> collections = new HashMap<>();
  private final Map<String, String> files = new HashMap<>();

  Mall(Backend backend) {
    this.backend = backend;
    seed = backend.seed.getAsJsonObject("mall");
    pageSize = seed.get("page_size").getAsInt();
    for (JsonElement name : seed.getAsJsonArray("categories")) {
      Map<String, Object> c = Accounts.single("id", categories.size() + 1);
      c.put("name", name.getAsString());
      categories.add(c);
    }
    for (JsonElement e : seed.getAsJsonArray("products")) {
      JsonObject o = e.getAsJsonObject();
      Map<String, Object> p = new LinkedHashMap<>();
      for (String key : new String[] {"id", "cid", "sell", "stock", "days"}) {
        p.put(key, o.get(key).getAsInt());
      }
      for (String key : new String[] {"name", "price", "oprice", "sprice"}) {
        p.put(key, o.get(key).getAsString());
      }
      p.put("presale", o.has("presale") && o.get("presale").getAsBoolean());
      p.put("shop_id", o.get("shop").getAsInt());
      p.put("create_time", time((int) p.get("days")));
      List<Map<String, Object>> stands = new ArrayList<>();
      for (Map.Entry<String, JsonElement> s : o.getAsJsonObject("stands").entrySet()) {
        List<Map<String, Object>> values = new ArrayList<>();
        for (Map.Entry<String, JsonElement> v : s.getValue().getAsJsonObject().entrySet()) {
          Map<String, Object> value = Accounts.single("v", v.getKey());
          value.put("p", v.getValue().getAsString());
          values.add(value);
        }
        Map<String, Object> stand = Accounts.single("stand", s.getKey());
        stand.put("values", values);
        stands.add(stand);
      }
      p.put("stands", stands);
      products.add(p);
    }
    for (Map.Entry<String, JsonElement> province : seed.getAsJsonObject("regions").entrySet()) {
      int pid = region(1, 1, province.getKey());
      for (Map.Entry<String, JsonElement> city : province.getValue().getAsJsonObject().entrySet()) {
        int cid = region(pid, 2, city.getKey());
        for (JsonElement area : city.getValue().getAsJsonArray()) {
          region(cid, 3, area.getAsString());
        }
      }
    }
    for (JsonElement e : seed.getAsJsonArray("reviews")) {
      JsonObject o = e.getAsJsonObject();
      Map<String, Object> r = Accounts.single("product", o.get("product").getAsInt());
      r.put("user_name", o.get("name").getAsString());
      r.put("user_avatar", "avatar-" + o.get("name").getAsString().hashCode());
      r.put("content", o.get("content").getAsString());
      r.put("create_time", time(o.get("days").getAsInt()));
      reviews.add(r);
    }
    reviews.sort(Comparator.comparing(r -> (String) ((Map<?, ?>) r).get("create_time")).reversed());
    // The pictures' URLs hold the server's port, known once it runs: they are set before the first request.
    backend.beforeEach(() -> {
      if (files.isEmpty()) {
        categories.forEach(c -> c.put("image", picture("class" + c.get("id"))));
        products.forEach(p -> p.put("thumb", picture("product" + p.get("id"))));
        reviews.forEach(r -> r.put("user_avatar", picture((String) r.get("user_avatar"))));
      }
    });

    backend.api("Banners/index", p -> {
      List<Map<String, Object>> out = new ArrayList<>();
      for (JsonElement e : seed.getAsJsonArray("banners")) {
        JsonObject o = e.getAsJsonObject();
        Map<String, Object> b = Accounts.single("url", picture("banner" + out.size()));
        b.put("jump_url", o.get("url").getAsString());
        b.put("url_title", o.get("title").getAsString());
        b.put("n_login", o.get("n_login").getAsInt());
        b.put("share", o.get("share").getAsInt());
        b.put("share_title", o.get("title").getAsString());
        b.put("share_content", o.get("title").getAsString());
        b.put("share_url", o.get("url").getAsString());
        b.put("share_img", b.get("url"));
        out.add(b);
      }
      return Backend.ok(out);
    });
    backend.api("home/activityShopList", p -> Backend.ok(seed.get("offer")));
    backend.api("Product/category", p -> Backend.ok(categories));
    backend.api("product/getHotSearch", p -> Backend.ok(seed.get("hot")));
    backend.api("Product/products", this::list);
    backend.api("useraddress/getRegion", p -> {
      List<Map<String, Object>> out = new ArrayList<>();
      for (Map<String, Object> r : regions) {
        if (r.get("type").equals(p.getInt("type")) && r.get("parent").equals(p.getInt("pid"))) {
          out.add(r);
        }
      }
      return Backend.ok(out);
    });
    backend.api("product/getStockInfo", p -> Backend.ok(stock(p.getInt("pid"), Math.max(1, p.getInt("num")), p.get("province"), p.get("city"), p.get("area"))));
    backend.api("Product/collectionStatus", p -> {
      User me = backend.accounts.caller(p);
      if (me == null || product(p.getInt("id")) == null) {
        return Backend.fail(me == null ? "请先登录" : "商品不存在");
      }
      Set<Integer> mine = collections.computeIfAbsent(me.id, k -> new HashSet<>());
      boolean add = p.getInt("collection_status") == 1;
      if (add) {
        mine.add(p.getInt("id"));
      } else {
        mine.remove(p.getInt("id"));
      }
      return Backend.ok(add ? "收藏成功" : "已取消收藏");
    });
    backend.api("product/comment", p -> Backend.ok(page(reviewsOf(p.getInt("id")), p.getInt("start"), 10)));
    Backend.Route info = backend.api("Product/info");
    backend.api("Product/info", p -> product(p.getInt("id")) != null || info == null ? details(p) : info.apply(p));
    Backend.Route works = backend.api("Home/worksALL");
    backend.api("Home/worksALL", p -> p.get("keywords").isEmpty() && works != null ? works.apply(p) : Backend.ok(page(findWorks(p.get("keywords")), p.getInt("pages"), Works.PAGE)));
    backend.api("user/userlist", p -> {
      List<Map<String, Object>> out = new ArrayList<>();
      for (User u : backend.accounts.users) {
        if (!p.get("keywords").isEmpty() && u.username.contains(p.get("keywords"))) {
          Map<String, Object> row = Accounts.single("id", u.id);
          row.put("username", u.username);
          row.put("avatar", u.avatar);
          out.add(row);
        }
      }
      return Backend.ok(out);
    });
  }

  /** The product of this id, or null. */
  Map<String, Object> product(int id) {
    for (Map<String, Object> p : products) {
      if ((int) p.get("id") == id) {
        return p;
      }
    }
    return null;
  }

  /** The price a product's spec value adds, or null when the product has no such value. */
  Double specPrice(Map<String, Object> product, String stand, String value) {
    for (Object s : (List<?>) product.get("stands")) {
      if (stand.equals(((Map<?, ?>) s).get("stand"))) {
        for (Object v : (List<?>) ((Map<?, ?>) s).get("values")) {
          if (value.equals(((Map<?, ?>) v).get("v"))) {
            return Double.parseDouble((String) ((Map<?, ?>) v).get("p"));
          }
        }
      }
    }
    return null;
  }

  /**
   * The stock status of num of a product delivered to the region: "4" no such product, "1" not delivered
   * there (a province outside the delivery area, or an unknown region), "3" pre-sale, "2" in stock, "0" out.
   */
  String stock(int pid, int num, String province, String city, String area) {
    Map<String, Object> p = product(pid);
    if (p == null) {
      return "4";
    }
    if (!province.isEmpty() && (!knownRegion(province, city, area) || seed.getAsJsonArray("no_ship").contains(new JsonPrimitive(province)))) {
      return "1";
    }
    if ((boolean) p.get("presale")) {
      return "3";
    }
    return (int) p.get("stock") >= num ? "2" : "0";
  }

  /** A page of {@code Product/products}: of category cid, matching keyword, ordered by sort. */
  private Object list(Params p) {
    List<Map<String, Object>> found = new ArrayList<>();
    for (Map<String, Object> product : products) {
      if ((p.getInt("cid") == 0 || product.get("cid").equals(p.getInt("cid"))) && ((String) product.get("name")).contains(p.get("keyword"))) {
        found.add(product);
      }
    }
    String sort = p.get("sort");
    Comparator<Map<String, Object>> order = null;
    if (sort.startsWith("sell")) {
      order = Comparator.comparing(m -> (int) m.get("sell"));
    } else if (sort.startsWith("price")) {
      order = Comparator.comparing(m -> Double.parseDouble((String) m.get("price")));
    } else if (sort.startsWith("create_time")) {
      order = Comparator.comparing(m -> (String) m.get("create_time"));
    }
    if (order != null) {
      found.sort(sort.endsWith("desc") ? order.reversed() : order);
    }
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map<String, Object> product : page(found, p.getInt("pages"), pageSize)) {
      Map<String, Object> row = Accounts.single("id", product.get("id"));
      for (String key : new String[] {"name", "thumb", "price"}) {
        row.put(key, product.get(key));
      }
      out.add(row);
    }
    return Backend.ok(out);
  }

  /** {@code ProductDetailsBean}: the product, its pictures, the caller's favourite state, the first review and recommendations. */
  private Object details(Params p) {
    Map<String, Object> product = product(p.getInt("id"));
    int id = (int) product.get("id");
    User me = backend.accounts.caller(p);
    Map<String, Object> bean = new LinkedHashMap<>();
    for (String key : new String[] {"id", "name", "thumb", "price", "oprice", "stands"}) {
      bean.put(key, product.get(key));
    }
    bean.put("pid", id);
    bean.put("sprice", Double.parseDouble((String) product.get("sprice")));
    bean.put("integral", String.valueOf((int) Double.parseDouble((String) product.get("price"))));
    List<Map<String, Object>> reviews = reviewsOf(id);
    bean.put("commentNum", String.valueOf(reviews.size()));
    bean.put("comment", reviews.subList(0, Math.min(1, reviews.size())));
    bean.put("shareUrl", backend.url() + "/share/product/" + id);
    bean.put("collection_status", me != null && collections.getOrDefault(me.id, new HashSet<>()).contains(id) ? 1 : 2);
    List<String> banners = new ArrayList<>();
    List<String> info = new ArrayList<>();
    for (int i = 1; i <= 3; i++) {
      banners.add(i == 1 ? (String) product.get("thumb") : picture("product" + id + "-" + i));
      info.add(picture("product" + id + "-info" + i));
    }
    bean.put("banners", banners);
    bean.put("info", info);
    List<Map<String, Object>> recommend = new ArrayList<>();
    for (Map<String, Object> other : products) {
      if (other != product && other.get("cid").equals(product.get("cid"))) {
        Map<String, Object> row = Accounts.single("id", other.get("id"));
        for (String key : new String[] {"name", "thumb", "price"}) {
          row.put(key, other.get(key));
        }
        recommend.add(row);
      }
    }
    bean.put("recommend_p", recommend);
    List<Map<String, Object>> works = new ArrayList<>();
    for (Map<String, Object> w : backend.works.all()) {
      if (Integer.valueOf(id).equals(w.get("goods_id")) && (int) w.get("open_range") == 1) {
        works.add(work(w));
      }
    }
    bean.put("recommend_w", works);
    return Backend.ok(bean);
  }

  /** The public works whose title holds the keyword, as {@code HomeBean}. */
  private List<Map<String, Object>> findWorks(String keyword) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map<String, Object> w : backend.works.all()) {
      if ((int) w.get("open_range") == 1 && ((String) w.get("works_title")).contains(keyword)) {
        out.add(work(w));
      }
    }
    return out;
  }

  /** A work of {@link Works} as {@code HomeBean}: its counts now, its seed files as served pictures. */
  private Map<String, Object> work(Map<String, Object> w) {
    Map<String, Object> bean = new LinkedHashMap<>(w);
    int id = (int) w.get("works_id");
    bean.put("works_support", backend.works.supports.getOrDefault(id, new HashSet<>()).size());
    bean.put("works_comment", backend.works.comments.getOrDefault(id, new ArrayList<>()).size());
    for (String key : new String[] {"shou_image", "works_url"}) {
      String source = (String) w.get(key);
      bean.put(key, source != null && source.startsWith("seed:") ? picture(source.substring(5)) : source);
    }
    return bean;
  }

  private List<Map<String, Object>> reviewsOf(int product) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map<String, Object> r : reviews) {
      if (r.get("product").equals(product)) {
        out.add(r);
      }
    }
    return out;
  }

  /** Page number (from 1; 0 counts as 1) of a list, size rows a page. */
  private static <T> List<T> page(List<T> list, int number, int size) {
    int from = (Math.max(1, number) - 1) * size;
    return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
  }

  private boolean knownRegion(String province, String city, String area) {
    int parent = 1;
    for (String name : new String[] {province, city, area}) {
      Map<String, Object> found = null;
      for (Map<String, Object> r : regions) {
        if (r.get("parent").equals(parent) && r.get("showName").equals(name)) {
          found = r;
        }
      }
      if (found == null) {
        return false;
      }
      parent = (int) found.get("regionId");
    }
    return true;
  }

  private int region(int parent, int type, String name) {
    Map<String, Object> r = Accounts.single("regionId", regions.size() + 2);
    r.put("showName", name);
    r.put("parent", parent);
    r.put("type", type);
    regions.add(r);
    return (int) r.get("regionId");
  }

  /** The served URL of a named picture of the mall. */
  private String picture(String name) {
    return files.computeIfAbsent(name, k -> backend.store("mall-" + k + ".png", PICTURE));
  }

  private static String time(int daysAgo) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86_400_000L * daysAgo));
  }
}
