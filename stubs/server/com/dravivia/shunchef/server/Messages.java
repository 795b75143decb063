package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in area: the message centre. Before each request it brings {@link Main#notices} (whose unread
 * counts {@code comment/isRead} answers) up to date with the likes, comments and collects that {@link Works} and
 * {@link Dynamics} keep, and with the seed's system notices; it serves the lists of these notices.
 */
final class Messages {
  private static final int PAGE = 10;
  private final Backend backend;
  private final List<JsonObject> system = new ArrayList<>();
  private final String since = now();
  /** The notices this area put into Main's list, by what they tell (kind, post, actor, comment). */
  private final Map<String, Main.Notice> made = new HashMap<>();

  Messages(Backend backend) {
    this.backend = backend;
    for (JsonElement e : backend.seed.getAsJsonObject("messages").getAsJsonArray("system")) {
      system.add(e.getAsJsonObject());
    }
    backend.beforeEach(this::sync);
    backend.api("Comment/lookCollect", p -> Backend.ok(look(p, Main.COLLECT)));
    backend.api("Comment/lookComment", p -> Backend.ok(look(p, Main.COMMENT)));
    backend.api("Comment/lookSupport", p -> Backend.ok(look(p, Main.SUPPORT)));
    backend.api("sys_message/list", p -> Backend.ok(Accounts.single("list", look(p, Main.SYSTEM))));
  }

  /** A page of the caller's notices of a kind, newest first; viewing the list marks all of them read. */
  private List<Map<String, Object>> look(Params p, int kind) {
    User me = backend.accounts.caller(p);
    List<Map<String, Object>> all = new ArrayList<>();
    for (Main.Notice n : backend.main.notices) {
      if (me != null && n.userId == me.id && n.kind == kind) {
        all.add(0, n.row);
        n.read = true;
      }
    }
    int from = (Math.max(p.getInt(kind == Main.SYSTEM ? "start_page" : "pages"), 1) - 1) * PAGE;
    return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
  }

  /** Adds notices for new likes, comments and collects; drops withdrawn ones; marks those on deleted posts. */
  private void sync() {
    Set<String> live = new HashSet<>();
    for (User u : backend.accounts.users) {
      for (int i = system.size() - 1; i >= 0; i--) {
        Map<String, Object> row = Accounts.single("title", system.get(i).get("title").getAsString());
        row.put("content", system.get(i).get("content").getAsString());
        row.put("create_time", since);
        note(live, "s" + i + ":" + u.id, u.id, Main.SYSTEM, row);
      }
    }
    for (Dynamics.Trend t : backend.dynamics.trends) {
      String cover = t.shouImage;
      for (Object[] s : t.sources) {
        cover = cover.startsWith("http") || (int) s[0] != 0 ? cover : (String) s[1];
      }
      for (int u : t.supporters) {
        post(live, 1, t.id, t.user, u, Main.SUPPORT, null, cover, null);
      }
      for (Dynamics.Comment c : t.comments) {
        post(live, 1, t.id, t.user, c.user, Main.COMMENT, c.id + ":" + c.content, cover, c.time);
      }
    }
    for (Map<String, Object> w : backend.works.all()) {
      int id = (int) w.get("works_id");
      int owner = (int) w.get("user_id");
      String cover = String.valueOf(w.get("shou_image"));
      for (int u : backend.works.supports.getOrDefault(id, Collections.emptySet())) {
        post(live, 0, id, owner, u, Main.SUPPORT, null, cover, null);
      }
      for (int u : backend.works.collects.getOrDefault(id, Collections.emptySet())) {
        post(live, 0, id, owner, u, Main.COLLECT, null, cover, null);
      }
      for (Works.Comment c : backend.works.comments.getOrDefault(id, Collections.emptyList())) {
        post(live, 0, id, owner, c.user, Main.COMMENT, c.id + ":" + c.content, cover, c.time);
      }
    }
    for (Map.Entry<String, Main.Notice> e : new ArrayList<>(made.entrySet())) {
      Map<String, Object> row = e.getValue().row;
      if (live.contains(e.getKey())) {
        continue;
      }
      boolean gone = e.getValue().kind != Main.SYSTEM && ((int) row.get("type") == 1
          ? backend.dynamics.trend((int) row.get("trends_id")) == null : backend.works.work((int) row.get("zp_id")) == null);
      if (gone) {
        row.put("is_delete", 1);
      } else {
        backend.main.notices.remove(made.remove(e.getKey()));
      }
    }
  }

  /** A like, comment ("id:text") or collect by actor on the owner's work (type 0) or dynamic (type 1). */
  private void post(Set<String> live, int type, int id, int owner, int actor, int kind, String comment, String cover, String time) {
    User u = backend.accounts.byId(actor);
    if (actor == owner || u == null) {
      return;
    }
    Map<String, Object> row = Accounts.single("type", type);
    row.put(type == 1 ? "trends_id" : "zp_id", id);
    row.put("username", u.username);
    row.put("avatar", u.avatar);
    row.put("shou_image", cover.startsWith("http") ? cover : "");
    row.put("create_time", time == null ? now() : time);
    row.put("is_delete", 0);
    if (comment != null) {
      row.put("content", comment.substring(comment.indexOf(':') + 1));
      row.put("comment_type", type == 1 ? "评论了你的动态" : "评论了你的作品");
    }
    note(live, kind + ":" + type + ":" + id + ":" + actor + ":" + comment, owner, kind, row);
  }

  private void note(Set<String> live, String key, int user, int kind, Map<String, Object> row) {
    live.add(key);
    if (!made.containsKey(key)) {
      Main.Notice n = new Main.Notice(user, kind, row);
      made.put(key, n);
      backend.main.notices.add(n);
    }
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
  }
}
