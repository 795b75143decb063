package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in area: dynamics (posts): feed, details, likes and comments, which earn points as those of works
 * do. It also serves the paths that works share with dynamics (likes, comments, replies), handing type 0 to {@link Works}.
 */
public final class Dynamics {
  /** One dynamic; sources are {type (0 picture, 1 video), url}. */
  public static final class Trend {
    public final int id;
    final int user;
    final String content;
    final String shouImage;
    final String time = now();
    final List<Object[]> sources = new ArrayList<>();
    final Set<Integer> supporters = new HashSet<>();
    /** Who ever liked it: the first like earns points. */
    final Set<Integer> everSupported = new HashSet<>();
    final List<Comment> comments = new ArrayList<>();

    Trend(int id, int user, String content, String shouImage) {
      this.id = id;
      this.user = user;
      this.content = content;
      this.shouImage = shouImage;
    }

    /** Adds a picture (type 0) or the video (type 1). */
    public Trend source(int type, String url) {
      sources.add(new Object[] {type, url});
      return this;
    }
  }

  static final class Comment {
    final int id;
    final int user;
    final String content;
    final String time = now();
    /** Replies as {user id, to user id, content}. */
    final List<Object[]> replies = new ArrayList<>();

    Comment(int id, int user, String content) {
      this.id = id;
      this.user = user;
      this.content = content;
    }
  }

  /** A small solid picture (PNG): the file behind each seed picture, cover and (no video decodes here) video. */
  private static final byte[] PICTURE = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
  private final Backend backend;
  private final Accounts accounts;
  final List<Trend> trends = new ArrayList<>();
  private int commentIds;
  private final Map<String, String> seedFiles = new HashMap<>();

  Dynamics(Backend backend) {
    this.backend = backend;
    accounts = backend.accounts;
    for (JsonElement e : backend.seed.getAsJsonArray("dynamics")) {
      JsonObject o = e.getAsJsonObject();
      User author = accounts.byMobile(o.get("mobile").getAsString());
      if (author == null) {
        author = accounts.create(o.get("mobile").getAsString(), "123456");
        author.username = o.get("username").getAsString();
      }
      Trend t = add(author.id, o.get("content").getAsString(), o.has("video") ? "seed:cover.png" : "");
      for (int i = 0; i < o.get("pictures").getAsInt(); i++) {
        t.source(0, "seed:picture" + t.id + "-" + i + ".png");
      }
      if (o.has("video")) {
        t.source(1, "seed:" + o.get("video").getAsString());
      }
    }
    backend.api("Home/trendsALL", p -> Backend.ok(page(p, 0)));
    backend.api("user/getMyTrends", p -> Backend.ok(page(p, p.getInt("user_id") != 0 ? p.getInt("user_id") : accounts.caller(p).id)));
    backend.api("Release/detailTrends", this::details);
    backend.api("Release/deleteTrends", p -> {
      Trend t = trend(p.getInt("trends_id"));
      User me = accounts.caller(p);
      if (t == null || me == null || t.user != me.id) {
        return Backend.fail("动态不存在");
      }
      trends.remove(t);
      return Backend.ok("删除成功");
    });
    backend.api("Comment/addSupport", p -> p.getInt("type") == 1 ? support(p, true) : backend.works.support(p, true));
    backend.api("Comment/cancelSupport", p -> p.getInt("type") == 1 ? support(p, false) : backend.works.support(p, false));
    backend.api("Comment/addComment", p -> p.getInt("type") == 1 ? comment(p) : backend.works.comment(p));
    backend.api("Reply/addReply", p -> p.getInt("type") == 1 ? reply(p) : backend.works.reply(p));
  }

  /** Adds a dynamic of a user (as {@code Release/addTrends} does); the caller adds its sources. */
  public Trend add(int user, String content, String shouImage) {
    Trend t = new Trend(trends.isEmpty() ? 1 : trends.get(trends.size() - 1).id + 1, user, content, shouImage);
    trends.add(t);
    return t;
  }

  Trend trend(int id) {
    for (Trend t : trends) {
      if (t.id == id) {
        return t;
      }
    }
    return null;
  }

  /** How many dynamics a user has posted. */
  int count(int user) {
    int n = 0;
    for (Trend t : trends) {
      n += t.user == user ? 1 : 0;
    }
    return n;
  }

  /** A page of dynamics, newest first: all the caller has not blocked (user 0) or one user's. */
  private List<Map<String, Object>> page(Params p, int user) {
    User me = accounts.caller(p);
    int count = p.getInt("count") > 0 ? p.getInt("count") : 10;
    int skip = Math.max(p.getInt("pages") - 1, 0) * count;
    List<Map<String, Object>> list = new ArrayList<>();
    for (int i = trends.size() - 1; i >= 0 && list.size() < count; i--) {
      Trend t = trends.get(i);
      if ((user == 0 ? me == null || !backend.social.blocked(me.id, t.user) : t.user == user) && skip-- <= 0) {
        list.add(bean(t, me));
      }
    }
    return list;
  }

  /** The dynamic as {@code DynamicBean} reads it, is_attention and is_support for the viewer. */
  private Map<String, Object> bean(Trend t, User me) {
    User author = accounts.byId(t.user);
    Map<String, Object> bean = Accounts.single("trends_id", t.id);
    bean.put("user_id", t.user);
    bean.put("username", author.username);
    bean.put("avatar", author.avatar);
    bean.put("create_time", t.time);
    bean.put("trends_content", t.content);
    bean.put("trends_support", t.supporters.size());
    bean.put("trends_comment", t.comments.size());
    bean.put("shou_image", url(t.shouImage));
    bean.put("is_attention", String.valueOf(me != null && backend.social.follows(me.id, t.user)));
    bean.put("is_support", String.valueOf(me != null && t.supporters.contains(me.id)));
    List<Map<String, Object>> sources = new ArrayList<>();
    for (Object[] s : t.sources) {
      Map<String, Object> source = Accounts.single("type", s[0]);
      source.put("source_url", url((String) s[1]));
      sources.add(source);
    }
    bean.put("source", sources);
    return bean;
  }

  /** The dynamic with a page of its comments, newest first (pages, count; page 1 of 10 if not sent). */
  private Object details(Params p) {
    Trend t = trend(p.getInt("trends_id"));
    if (t == null) {
      return Backend.fail("动态不存在");
    }
    Map<String, Object> bean = bean(t, accounts.caller(p));
    int count = p.getInt("count") > 0 ? p.getInt("count") : 10;
    int from = t.comments.size() - Math.max(p.getInt("pages") - 1, 0) * count;
    List<Map<String, Object>> comments = new ArrayList<>();
    for (int i = from - 1; i >= 0 && i >= from - count; i--) {
      Comment c = t.comments.get(i);
      User u = accounts.byId(c.user);
      Map<String, Object> comment = Accounts.single("id", c.id);
      comment.put("user_id", c.user);
      comment.put("user_name", u.username);
      comment.put("user_avatar", u.avatar);
      comment.put("content", c.content);
      comment.put("create_time", c.time);
      List<Map<String, Object>> replies = new ArrayList<>();
      for (Object[] r : c.replies) {
        Map<String, Object> reply = Accounts.single("user_id", r[0]);
        reply.put("user_name", accounts.byId((Integer) r[0]).username);
        reply.put("to_user_name", accounts.byId((Integer) r[1]).username);
        reply.put("reply_content", r[2]);
        replies.add(reply);
      }
      comment.put("reply", replies);
      comments.add(comment);
    }
    bean.put("comment", comments);
    return Backend.ok(bean);
  }

  private Object support(Params p, boolean add) {
    Trend t = trend(p.getInt("compose_id"));
    User me = accounts.caller(p);
    if (t == null || me == null) {
      return Backend.fail(t == null ? "动态不存在" : "请先登录");
    }
    if (add == t.supporters.contains(me.id)) {
      return Backend.fail(add ? "已点赞" : "未点赞");
    }
    if (!add) {
      t.supporters.remove(me.id);
      return Backend.ok("取消点赞成功");
    }
    t.supporters.add(me.id);
    Map<String, Object> reply = Backend.ok("点赞成功");
    reply.put("integral", t.everSupported.add(me.id) ? backend.works.earn(me, "support_points") : "0");
    return reply;
  }

  private Object comment(Params p) {
    Trend t = trend(p.getInt("compose_id"));
    User me = accounts.caller(p);
    if (t == null || me == null || p.get("content").trim().isEmpty()) {
      return Backend.fail(t == null ? "动态不存在" : me == null ? "请先登录" : "请输入评论内容");
    }
    t.comments.add(new Comment(++commentIds, me.id, p.get("content").trim()));
    Map<String, Object> reply = Backend.ok("评论成功");
    reply.put("integral", backend.works.earn(me, "comment_points"));
    return reply;
  }

  /** A reply to comment_id, addressed to to_user (the comment's or a reply's author). */
  private Object reply(Params p) {
    Comment c = null;
    for (Trend t : trends) {
      for (Comment each : t.comments) {
        c = each.id == p.getInt("comment_id") ? each : c;
      }
    }
    User me = accounts.caller(p);
    User to = accounts.byId(p.getInt("to_user"));
    if (c == null || me == null || to == null || p.get("reply_content").trim().isEmpty()) {
      return Backend.fail(c == null || to == null ? "评论不存在" : me == null ? "请先登录" : "请输入回复内容");
    }
    c.replies.add(new Object[] {me.id, to.id, p.get("reply_content").trim()});
    Map<String, Object> bean = Accounts.single("id", ++commentIds);
    bean.put("create_time", now());
    bean.put("reply_content", p.get("reply_content").trim());
    bean.put("to_user", String.valueOf(to.id));
    bean.put("to_user_avatar", to.avatar);
    bean.put("to_user_name", to.username);
    bean.put("user_avatar", me.avatar);
    bean.put("user_id", me.id);
    bean.put("user_name", me.username);
    return Backend.ok(bean);
  }

  /** The URL of a seed file ("seed:name"), stored on first use (the server runs by then). */
  private String url(String source) {
    return source.startsWith("seed:") ? seedFiles.computeIfAbsent(source, k -> backend.store(k.substring(5), PICTURE)) : source;
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
  }
}
