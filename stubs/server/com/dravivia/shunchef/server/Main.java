package com.dravivia.shunchef.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Backend stand-in area: the main screen's unread counts and the live settings. */
public final class Main {
  /** The kinds of notice, in the order {@code comment/isRead} answers them. */
  public static final int COLLECT = 0, COMMENT = 1, SUPPORT = 2, SYSTEM = 3;

  /** A notice to a user: someone collected, commented on or liked their post, or a system message. */
  public static final class Notice {
    public final int userId;
    public final int kind;
    /** The row as the message lists read it (type, zp_id, trends_id, username, avatar, content, ...). */
    public final Map<String, Object> row;
    public boolean read;

    public Notice(int userId, int kind, Map<String, Object> row) {
      this.userId = userId;
      this.kind = kind;
      this.row = row;
    }
  }

  public final List<Notice> notices = new ArrayList<>();

  Main(Backend backend) {
    backend.api("comment/isRead", p -> {
      List<Map<String, Object>> sums = new ArrayList<>();
      for (int kind = COLLECT; kind <= SYSTEM; kind++) {
        int num = 0;
        for (Notice n : notices) {
          if (n.userId == p.getInt("u_id") && n.kind == kind && !n.read) {
            num++;
          }
        }
        sums.add(Accounts.single("num", num));
      }
      return Backend.ok(sums);
    });
    backend.live("live/activity/setting", p -> Backend.liveOk(backend.seed.get("live_setting")));
  }

  public static Main of(Backend backend) {
    return backend.main;
  }
}
