package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in area: the audience's side of live rooms: live search with each user's history, reports
 * of users (reasons from the seed), and the anchor's room management (PK allowed or not, admins, mutes);
 * the rooms themselves are {@link Live}'s.
 */
final class Audience {
  private final Accounts accounts;
  private final Live live;
  private final List<String> reportTypes = new ArrayList<>();
  /** Searches by user id, latest first. */
  private final Map<Integer, LinkedList<String>> history = new HashMap<>();
  /** Reports made: {u_id, user_id, type, content, images}. */
  final List<Map<String, String>> reports = new ArrayList<>();
  /** Anchors who forbid PK. */
  final Set<Integer> noPk = new HashSet<>();

  Audience(Backend backend) {
    accounts = backend.accounts;
    live = backend.live;
    for (JsonElement e : backend.seed.getAsJsonObject("audience").getAsJsonArray("report_types")) {
      reportTypes.add(e.getAsString());
    }
    backend.live("live/search/list", this::search);
    backend.live("live/search/record/list", p -> {
      List<Map<String, Object>> list = new ArrayList<>();
      for (String s : history.getOrDefault(p.getInt("u_id"), new LinkedList<>())) {
        list.add(Accounts.single("content", s));
      }
      return Backend.liveOk(list);
    });
    backend.live("live/search/record/delete", p -> {
      if (accounts.byId(p.getInt("u_id")) == null) {
        return Backend.liveFail(530, "请先登录");
      }
      history.remove(p.getInt("u_id"));
      return Backend.liveOk(null);
    });
    backend.live("report/get_type", p -> Backend.liveOk(reportTypes));
    backend.live("user/report", this::report);
    backend.live("live/allow/pk/status", p -> Backend.liveOk(Accounts.single("is_allow_pk", noPk.contains(p.getInt("u_id")) ? 0 : 1)));
    backend.live("live/allow/pk/edit", p -> {
      int uid = p.getInt("u_id");
      if (accounts.byId(uid) == null) {
        return Backend.liveFail(530, "请先登录");
      }
      if (!noPk.remove(uid)) {
        noPk.add(uid);
      }
      return Backend.liveOk(Accounts.single("is_allow_pk", noPk.contains(uid) ? 0 : 1));
    });
    backend.live("live/admin/list", p -> members(p, "is_admin"));
    backend.live("live/shutup/list", p -> members(p, "is_shutup"));
  }

  /** Rooms on air whose anchor name, room name or ID holds the words; a user's search goes into their history. */
  private Object search(Params p) {
    String q = p.get("param").trim();
    User me = accounts.byId(p.getInt("u_id"));
    if (me != null && !q.isEmpty()) {
      LinkedList<String> mine = history.computeIfAbsent(me.id, k -> new LinkedList<>());
      mine.remove(q);
      mine.addFirst(q);
    }
    List<Map<String, Object>> found = new ArrayList<>();
    for (Live.Room room : live.rooms.values()) {
      if (room.status != 0 && !q.isEmpty()
          && (room.anchor.username.contains(q) || room.name.contains(q) || String.valueOf(room.anchor.id).equals(q))) {
        found.add(live.anchorBean(room));
      }
    }
    return Backend.liveOk(Accounts.single("list", page(found, p)));
  }

  private Object report(Params p) {
    User me = accounts.byId(p.getInt("u_id"));
    if (me == null) {
      return Backend.liveFail(530, "请先登录");
    }
    if (accounts.byId(p.getInt("user_id")) == null || !reportTypes.contains(p.get("type"))) {
      return Backend.liveFail(999999, "举报对象或类型不存在");
    }
    String images = p.get("images");
    if (p.get("content").trim().isEmpty() || p.get("content").length() > 200 || images.isEmpty() || images.split(",").length > 6) {
      return Backend.liveFail(999999, images.isEmpty() ? "请上传图片" : "请输入举报内容");
    }
    Map<String, String> report = new HashMap<>();
    for (String key : new String[] {"u_id", "user_id", "type", "content", "images"}) {
      report.put(key, p.get(key));
    }
    reports.add(report);
    return Backend.liveOk(null);
  }

  /** The anchor's room members who are admins ({@code is_admin}) or muted now ({@code is_shutup}). */
  private Object members(Params p, String flag) {
    Live.Room room = live.rooms.get(p.getInt("u_id"));
    List<Map<String, Object>> list = new ArrayList<>();
    if (room != null) {
      Set<Integer> ids = new java.util.LinkedHashSet<>(flag.equals("is_admin") ? room.roles.keySet() : room.muted.keySet());
      for (int id : ids) {
        boolean on = flag.equals("is_admin") ? room.roles.get(id) == 1 : room.muted.get(id) > System.currentTimeMillis();
        User u = accounts.byId(id);
        if (on && u != null) {
          Map<String, Object> row = Accounts.single("u_id", id);
          row.put("username", u.username);
          row.put("group_id", room.groupId);
          row.put(flag, 1);
          list.add(row);
        }
      }
    }
    return Backend.liveOk(Accounts.single("list", page(list, p)));
  }

  private static List<Map<String, Object>> page(List<Map<String, Object>> list, Params p) {
    int size = p.getInt("page_size") > 0 ? p.getInt("page_size") : 10;
    int from = (Math.max(1, p.getInt("page")) - 1) * size;
    return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
  }
}
