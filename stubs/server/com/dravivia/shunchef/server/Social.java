package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Backend stand-in area: follows, follow groups, fans, recommended users and the blacklist. */
final class Social {
  /** A follow group of its owner. */
  static final class Group {
    final int id;
    final int owner;
    final String name;

    Group(int id, int owner, String name) {
      this.id = id;
      this.owner = owner;
      this.name = name;
    }
  }

  private final Accounts accounts;
  final List<Group> groups = new ArrayList<>();
  /** Follows as {follower, followed, group id (0 none)}. */
  final List<int[]> follows = new ArrayList<>();
  /** Blocks as {blocker, blocked}. */
  final List<int[]> blacks = new ArrayList<>();

  Social(Backend backend) {
    accounts = backend.accounts;
    backend.api("Fans/follow", this::follow);
    backend.api("home/user_info", p -> {
      User user = accounts.byId(p.getInt("user_id"));
      if (user == null) {
        return Backend.fail("用户不存在");
      }
      Map<String, Object> info = accounts.info(user);
      info.put("follow_count", count(user.id, 0));
      info.put("fans_count", count(user.id, 1));
      info.put("trends_count", backend.dynamics.count(user.id));
      info.put("is_follow", accounts.current != null && follows(accounts.current.id, user.id) ? 1 : 0);
      return Backend.ok(info);
    });
    backend.api("user/createGroup", p -> {
      User me = accounts.caller(p);
      String name = p.get("g_name").trim();
      if (me == null || name.isEmpty()) {
        return Backend.fail(me == null ? "请先登录" : "请输入分组名称");
      }
      for (Group g : groups) {
        if (g.owner == me.id && g.name.equals(name)) {
          return Backend.fail("分组已存在");
        }
      }
      Group group = new Group(groups.size() + 1, me.id, name);
      groups.add(group);
      return Backend.ok(String.valueOf(group.id));
    });
    backend.api("user/getUserGroup", p -> {
      User me = accounts.caller(p);
      List<Map<String, Object>> list = new ArrayList<>();
      List<Group> mine = new ArrayList<>();
      for (Group g : groups) {
        if (me != null && g.owner == me.id) {
          mine.add(g);
        }
      }
      if (me != null) {
        mine.add(new Group(0, me.id, "未分组")); // the follows sent with no group
      }
      for (Group g : mine) {
        int count = 0;
        for (int[] f : follows) {
          count += f[0] == g.owner && f[2] == g.id ? 1 : 0;
        }
        Map<String, Object> bean = Accounts.single("id", String.valueOf(g.id));
        bean.put("name", g.name);
        bean.put("count", count);
        list.add(bean);
      }
      return Backend.ok(list);
    });
    backend.api("Fans/user_fans", this::followList);
    backend.api("home/recommendeduser", p -> {
      User me = accounts.caller(p);
      List<Map<String, Object>> list = new ArrayList<>();
      for (int i = accounts.users.size() - 1; i >= 0 && list.size() < 10; i--) {
        User u = accounts.users.get(i);
        if (me == null || u.id != me.id && !blocked(me.id, u.id)) {
          Map<String, Object> bean = Accounts.single("id", u.id);
          bean.put("username", u.username);
          bean.put("avatar", u.avatar);
          bean.put("is_follow", me != null && follows(me.id, u.id) ? 1 : 0);
          list.add(bean);
        }
      }
      return Backend.ok(list);
    });
    backend.api("user/addblack", p -> {
      User me = accounts.caller(p);
      User other = accounts.byId(p.getInt("user_id"));
      if (me == null || other == null || me == other) {
        return Backend.fail(me == other ? "不能拉黑自己" : "用户不存在");
      }
      if (!blocked(me.id, other.id)) {
        blacks.add(new int[] {me.id, other.id});
      }
      return Backend.ok("拉黑成功");
    });
    backend.api("user/blacklist", p -> {
      User me = accounts.caller(p);
      List<Map<String, Object>> list = new ArrayList<>();
      for (int[] b : blacks) {
        User u = me != null && b[0] == me.id ? accounts.byId(b[1]) : null;
        if (u != null) {
          Map<String, Object> bean = Accounts.single("id", String.valueOf(u.id));
          bean.put("username", u.username);
          bean.put("avatar", u.avatar);
          list.add(bean);
        }
      }
      return Backend.ok(list);
    });
    backend.api("user/moveblack", p -> {
      User me = accounts.caller(p);
      for (String id : p.get("user_id").split(",")) {
        blacks.removeIf(b -> me != null && b[0] == me.id && String.valueOf(b[1]).equals(id.trim()));
      }
      return Backend.ok("移出成功");
    });
  }

  boolean follows(int from, int to) {
    for (int[] f : follows) {
      if (f[0] == from && f[1] == to) {
        return true;
      }
    }
    return false;
  }

  boolean blocked(int by, int who) {
    for (int[] b : blacks) {
      if (b[0] == by && b[1] == who) {
        return true;
      }
    }
    return false;
  }

  /** How many the user follows (side 0) or how many follow the user (side 1). */
  int count(int user, int side) {
    int n = 0;
    for (int[] f : follows) {
      n += f[side] == user ? 1 : 0;
    }
    return n;
  }

  /** type 0 follows user_id (into group g_id if sent), type 1 unfollows. */
  private Object follow(Params p) {
    User me = accounts.caller(p);
    User other = accounts.byId(p.getInt("user_id"));
    if (me == null || other == null) {
      return Backend.fail(me == null ? "请先登录" : "用户不存在");
    }
    if (p.getInt("type") == 1) {
      follows.removeIf(f -> f[0] == me.id && f[1] == other.id);
      return Backend.ok("取消关注成功");
    }
    if (me == other) {
      return Backend.fail("不能关注自己");
    }
    int group = p.getInt("g_id");
    if (group != 0 && (group > groups.size() || groups.get(group - 1).owner != me.id)) {
      return Backend.fail("分组不存在");
    }
    follows.removeIf(f -> f[0] == me.id && f[1] == other.id);
    follows.add(new int[] {me.id, other.id, group});
    return Backend.ok("关注成功");
  }

  /** type 1: whom user_id (else the caller) follows, in group g_id if sent; type 0: their fans. Ten a page. */
  private Object followList(Params p) {
    User owner = p.get("user_id").isEmpty() ? accounts.caller(p) : accounts.byId(p.getInt("user_id"));
    User me = accounts.current;
    boolean focus = p.getInt("type") == 1;
    List<Map<String, Object>> list = new ArrayList<>();
    for (int i = follows.size() - 1; owner != null && i >= 0; i--) {
      int[] f = follows.get(i);
      User u = accounts.byId(focus ? f[1] : f[0]);
      if (f[focus ? 0 : 1] != owner.id || (!p.get("g_id").isEmpty() && f[2] != p.getInt("g_id"))
          || !u.username.contains(p.get("keywords"))) {
        continue;
      }
      Map<String, Object> bean = Accounts.single("user_id", u.id);
      bean.put("follow_id", u.id);
      bean.put("follow_name", u.username);
      bean.put("follow_avatar", u.avatar);
      bean.put("is_follow", me != null && follows(me.id, u.id) ? 1 : 0);
      list.add(bean);
    }
    int from = Math.max(p.getInt("pages") - 1, 0) * 10;
    return Backend.ok(list.subList(Math.min(from, list.size()), Math.min(from + 10, list.size())));
  }
}
