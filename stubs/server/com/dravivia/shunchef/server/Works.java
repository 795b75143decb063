package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in area: recipe works (videos): the feed, categories, details, video and live banners, the
 * online live list, likes, collects, comments and replies of works (type 0, handed over by {@link Dynamics}),
 * the points these earn, and the one product a seed work links to ({@code Product/info}).
 * Works are the seeded ones (ids from 1001) and those {@link Release} publishes.
 */
final class Works {
  static final int PAGE = 10;
  /** A small solid picture (PNG): the file behind every seed cover. */
  private static final byte[] PICTURE = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

  static final class Comment {
    final int id;
    final int user;
    final String content;
    final String time = now();
    /** Replies as the app's {@code CommentToBean}. */
    final List<Map<String, Object>> replies = new ArrayList<>();

    Comment(int id, int user, String content) {
      this.id = id;
      this.user = user;
      this.content = content;
    }
  }

  private final Backend backend;
  private final Accounts accounts;
  private final JsonObject seed;
  /** Seed works, newest first, as {@code HomeBean} plus cid and the recipe's detail fields. */
  private final List<Map<String, Object>> seedWorks = new ArrayList<>();
  /** Per work id: who likes it now, who ever liked it (points once), who collected it, its comments (newest first). */
  final Map<Integer, Set<Integer>> supports = new HashMap<>();
  private final Map<Integer, Set<Integer>> everSupported = new HashMap<>();
  final Map<Integer, Set<Integer>> collects = new HashMap<>();
  final Map<Integer, List<Comment>> comments = new HashMap<>();
  /** Online live rooms as {@code AnchorBean}: the listings of {@link Live}'s rooms on air (the seed's among them). */
  public final List<Map<String, Object>> rooms = new ArrayList<>();
  /** Points earned by likes and comments, per user id. */
  public final Map<Integer, Integer> points = new HashMap<>();
  private final Map<String, Integer> earnedToday = new HashMap<>();
  private final Map<String, String> files = new HashMap<>();
  private int commentIds;

  Works(Backend backend) {
    this.backend = backend;
    accounts = backend.accounts;
    seed = backend.seed.getAsJsonObject("works");
    List<User> authors = new ArrayList<>();
    for (JsonElement e : seed.getAsJsonArray("authors")) {
      String mobile = e.getAsJsonObject().get("mobile").getAsString();
      User u = accounts.byMobile(mobile);
      if (u == null) {
        u = accounts.create(mobile, "123456");
        u.username = e.getAsJsonObject().get("username").getAsString();
      }
      authors.add(u);
    }
    JsonObject recipe = seed.getAsJsonObject("recipe");
    JsonObject product = seed.getAsJsonObject("product");
    JsonArray list = seed.getAsJsonArray("works");
    for (int i = 0; i < list.size(); i++) {
      JsonArray w = list.get(i).getAsJsonArray();
      int id = 1001 + i;
      Map<String, Object> work = new LinkedHashMap<>();
      work.put("works_id", id);
      work.put("works_title", w.get(0).getAsString());
      work.put("cid", w.get(2).getAsInt());
      work.put("works_url", "seed:work" + id + ".mp4");
      work.put("works_url_id", "vod" + id);
      work.put("shou_image", "seed:cover" + id + ".png");
      work.put("works_story", w.get(0).getAsString() + "的做法");
      work.put("description", recipe.get("tips").getAsString());
      work.put("material", recipe.get("material"));
      List<Map<String, Object>> steps = new ArrayList<>();
      for (JsonElement step : recipe.getAsJsonArray("practice")) {
        Map<String, Object> s = Accounts.single("works_id", id);
        s.put("practice_sort", steps.size() + 1);
        s.put("desc", step.getAsString());
        steps.add(s);
      }
      work.put("practice", steps);
      work.put("goods_id", product.get("work").getAsInt() == i ? product.get("id").getAsInt() : 0);
      work.put("type", 1);
      work.put("status", 1);
      work.put("open_range", 1);
      work.put("remarks", "");
      User a = authors.get(w.get(1).getAsInt());
      work.put("user_id", a.id);
      work.put("username", a.username);
      work.put("avatar", a.avatar);
      work.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3_600_000L * (i + 1))));
      seedWorks.add(work);
    }
    backend.api("Home/worksALL", p -> Backend.ok(page(p)));
    backend.api("Comment/worksCategoryInfo", p -> Backend.ok(page(p)));
    backend.api("Comment/worksCategory", p -> {
      List<Map<String, Object>> out = new ArrayList<>();
      for (JsonElement e : seed.getAsJsonArray("categories")) {
        Map<String, Object> c = Accounts.single("id", e.getAsJsonObject().get("id").getAsInt());
        c.put("name", e.getAsJsonObject().get("name").getAsString());
        c.put("image", url("seed:category" + c.get("id") + ".png"));
        out.add(c);
      }
      return Backend.ok(out);
    });
    backend.api("Banners/videoBanner", p -> Backend.ok(banners("video_banners")));
    backend.api("banners/liveBanner", p -> Backend.ok(banners("live_banners")));
    backend.live("live/online/list", p -> {
      int size = Math.max(1, p.getInt("page_size"));
      int from = (Math.max(1, p.getInt("page")) - 1) * size;
      return Backend.liveOk(Accounts.single("list", new ArrayList<>(rooms.subList(Math.min(from, rooms.size()), Math.min(from + size, rooms.size())))));
    });
    backend.api("Release/detailWorks", this::details);
    backend.api("Comment/addCollect", p -> collect(p, true));
    backend.api("Comment/cancelCollect", p -> collect(p, false));
    backend.api("Product/info", p -> {
      if (p.getInt("id") != product.get("id").getAsInt()) {
        return Backend.fail("商品不存在");
      }
      Map<String, Object> bean = Accounts.single("id", p.getInt("id"));
      bean.put("name", product.get("name").getAsString());
      bean.put("thumb", url("seed:product" + p.getInt("id") + ".png"));
      bean.put("price", product.get("price").getAsString());
      bean.put("banners", Collections.singletonList(bean.get("thumb")));
      return Backend.ok(bean);
    });
  }

  /** Every work, newest first: those published here, then the seed. */
  List<Map<String, Object>> all() {
    List<Map<String, Object>> out = new ArrayList<>(backend.release.works);
    Collections.reverse(out);
    out.addAll(seedWorks);
    return out;
  }

  Map<String, Object> work(int id) {
    for (Map<String, Object> w : all()) {
      if ((int) w.get("works_id") == id) {
        return w;
      }
    }
    return null;
  }

  /** A page ({@code pages}) of the works the caller may see (public or their own), of category cid if sent. */
  private List<Map<String, Object>> page(Params p) {
    User me = accounts.caller(p);
    List<Map<String, Object>> shown = new ArrayList<>();
    for (Map<String, Object> w : all()) {
      int owner = (int) w.get("user_id");
      boolean mine = me != null && me.id == owner;
      if ((mine || (int) w.get("open_range") == 1) && (p.getInt("cid") == 0 || Integer.valueOf(p.getInt("cid")).equals(w.get("cid")))) {
        shown.add(bean(w));
      }
    }
    int from = (Math.max(1, p.getInt("pages")) - 1) * PAGE;
    return shown.subList(Math.min(from, shown.size()), Math.min(from + PAGE, shown.size()));
  }

  /** The work as {@code HomeBean}, with its counts now and its files' URLs. */
  private Map<String, Object> bean(Map<String, Object> w) {
    Map<String, Object> bean = new LinkedHashMap<>(w);
    int id = (int) w.get("works_id");
    bean.put("works_support", set(supports, id).size());
    bean.put("works_comment", comments(id).size());
    bean.put("works_url", url((String) w.get("works_url")));
    bean.put("shou_image", url((String) w.get("shou_image")));
    return bean;
  }

  /** {@code CreationDetailsBean}: the work, its author, the caller's follow/like/collect state and a page of comments. */
  private Object details(Params p) {
    Map<String, Object> w = work(p.getInt("works_id"));
    if (w == null) {
      return Backend.fail("作品不存在");
    }
    int id = (int) w.get("works_id");
    User me = accounts.caller(p);
    User author = accounts.byId((int) w.get("user_id"));
    Map<String, Object> bean = bean(w);
    bean.put("nickname", author.username);
    bean.put("avatar", author.avatar);
    bean.put("role", author.role);
    bean.put("support_num", bean.get("works_support"));
    bean.put("is_attention", String.valueOf(me != null && backend.social.follows(me.id, author.id)));
    bean.put("is_support", String.valueOf(me != null && set(supports, id).contains(me.id)));
    bean.put("is_collect", String.valueOf(me != null && set(collects, id).contains(me.id)));
    bean.put("share_url", backend.url() + "/share/works/" + id);
    bean.putIfAbsent("works_story", "");
    bean.putIfAbsent("description", "");
    bean.putIfAbsent("material", new ArrayList<>());
    bean.putIfAbsent("practice", new ArrayList<>());
    int count = p.getInt("count") == 0 ? PAGE : p.getInt("count");
    int from = (Math.max(1, p.getInt("pages")) - 1) * count;
    List<Map<String, Object>> page = new ArrayList<>();
    List<Comment> all = comments(id);
    for (int i = from; i < Math.min(all.size(), from + count); i++) {
      Comment c = all.get(i);
      User u = accounts.byId(c.user);
      Map<String, Object> cb = Accounts.single("id", c.id);
      cb.put("user_id", c.user);
      cb.put("user_name", u.username);
      cb.put("user_avatar", u.avatar);
      cb.put("content", c.content);
      cb.put("create_time", c.time);
      cb.put("reply", c.replies);
      page.add(cb);
    }
    bean.put("comment", page);
    return Backend.ok(bean);
  }

  /** Like (add) or unlike a work; the first like of a work by a user earns points within the daily limit. */
  Object support(Params p, boolean add) {
    Map<String, Object> w = work(p.getInt("compose_id"));
    User me = accounts.caller(p);
    if (w == null || me == null) {
      return Backend.fail(w == null ? "作品不存在" : "请先登录");
    }
    Set<Integer> likers = set(supports, (int) w.get("works_id"));
    if (add == likers.contains(me.id)) {
      return Backend.fail(add ? "已点赞" : "未点赞");
    }
    if (!add) {
      likers.remove(me.id);
      return Backend.ok("取消点赞成功");
    }
    likers.add(me.id);
    Map<String, Object> reply = Backend.ok("点赞成功");
    reply.put("integral", set(everSupported, (int) w.get("works_id")).add(me.id) ? earn(me, "support_points") : "0");
    return reply;
  }

  /** A comment on a work (compose_id) by the caller; each earns points within the daily limit. */
  Object comment(Params p) {
    Map<String, Object> w = work(p.getInt("compose_id"));
    User me = accounts.caller(p);
    String content = p.get("content").trim();
    if (w == null || me == null || content.isEmpty()) {
      return Backend.fail(w == null ? "作品不存在" : me == null ? "请先登录" : "请输入评论内容");
    }
    comments((int) w.get("works_id")).add(0, new Comment(++commentIds, me.id, content));
    Map<String, Object> reply = Backend.ok("评论成功");
    reply.put("integral", earn(me, "comment_points"));
    return reply;
  }

  /** A reply to a work's comment (comment_id), addressed to to_user; answers the {@code CommentToBean}. */
  Object reply(Params p) {
    Comment c = null;
    for (List<Comment> list : comments.values()) {
      for (Comment each : list) {
        c = each.id == p.getInt("comment_id") ? each : c;
      }
    }
    User me = accounts.caller(p);
    User to = accounts.byId(p.getInt("to_user"));
    String content = p.get("reply_content").trim();
    if (c == null || me == null || to == null || content.isEmpty()) {
      return Backend.fail(c == null || to == null ? "评论不存在" : me == null ? "请先登录" : "请输入回复内容");
    }
    Map<String, Object> bean = Accounts.single("id", ++commentIds);
    bean.put("create_time", now());
    bean.put("reply_content", content);
    bean.put("to_user", String.valueOf(to.id));
    bean.put("to_user_avatar", to.avatar);
    bean.put("to_user_name", to.username);
    bean.put("user_avatar", me.avatar);
    bean.put("user_id", me.id);
    bean.put("user_name", me.username);
    c.replies.add(bean);
    return Backend.ok(bean);
  }

  private Object collect(Params p, boolean add) {
    Map<String, Object> w = work(p.getInt("compose_id"));
    User me = accounts.caller(p);
    if (w == null || me == null) {
      return Backend.fail(w == null ? "作品不存在" : "请先登录");
    }
    Set<Integer> collectors = set(collects, (int) w.get("works_id"));
    if (add ? !collectors.add(me.id) : !collectors.remove(me.id)) {
      return Backend.fail(add ? "已收藏" : "未收藏");
    }
    return Backend.ok(add ? "收藏成功" : "取消收藏成功");
  }

  /** The points of a rule while the user's count of this rule today is within points_per_day, else 0. */
  String earn(User me, String rule) {
    String key = me.id + "#" + rule + "#" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    int today = earnedToday.merge(key, 1, Integer::sum);
    int earned = today <= seed.get("points_per_day").getAsInt() ? seed.get(rule).getAsInt() : 0;
    points.merge(me.id, earned, Integer::sum);
    return String.valueOf(earned);
  }

  private List<Map<String, Object>> banners(String kind) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (JsonElement e : seed.getAsJsonArray(kind)) {
      JsonObject o = e.getAsJsonObject();
      Map<String, Object> b = Accounts.single("url", url("seed:" + kind + out.size() + ".png"));
      b.put("url_title", o.get("url_title").getAsString());
      b.put("jump_url", o.get("jump_url").getAsString());
      b.put("n_login", o.get("n_login").getAsInt());
      b.put("share", 0);
      out.add(b);
    }
    return out;
  }

  private List<Comment> comments(int work) {
    return comments.computeIfAbsent(work, k -> new ArrayList<>());
  }

  private static Set<Integer> set(Map<Integer, Set<Integer>> map, int work) {
    return map.computeIfAbsent(work, k -> new HashSet<>());
  }

  /** The URL of a seed file ("seed:name"), stored on first use (the server runs by then); a video is 32 KB of frames that nothing decodes here. */
  private String url(String source) {
    return source == null || !source.startsWith("seed:") ? source
        : files.computeIfAbsent(source, k -> backend.store(k.substring(5), k.endsWith(".png") ? PICTURE : new byte[32 * 1024]));
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }
}
