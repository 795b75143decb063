package com.dravivia.shunchef.server;

import com.dravivia.shunchef.server.Accounts.User;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Backend stand-in area: live rooms: the anchor's side of the live-room API (identity check, rooms, status,
 * heartbeat ranks, gifts, red packets, lucky draws, PK, ranks, profiles and moderation, the closing statistics)
 * and Tencent's live-room service that HttpRequests calls (rooms, pushers, audience, heartbeat, stream mixing).
 * State is public for the audience's side: {@link #rooms} by anchor id, {@link #gifts}, {@link #rewards}.
 * A room on air is also listed in {@link Works#rooms}, so the online list shows it; the seed's rooms go on air as
 * their anchors' own would once the server runs ({@link #seedRooms()}).
 */
public final class Live {
  private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

  /** An anchor's room; status 0 off air, 1 on air, 2 in PK. */
  public static final class Room {
    public final int id;
    public final User anchor;
    public final String groupId;
    public String name = "";
    public String face = "";
    public String pushUrl = "";
    public String cdnUrl = "";
    public int status;
    /** Viewers beyond the members here: the seed's audience, who join no group. */
    public int guests;
    /** When the show began, and the income, viewers and fans at that time. */
    public long since;
    public double income;
    public int fansAtStart;
    public final Set<Integer> members = new LinkedHashSet<>();
    public final Set<Integer> viewers = new LinkedHashSet<>();
    /** Group roles (1 admin) and mutes (until, ms) by user id. */
    public final Map<Integer, Integer> roles = new HashMap<>();
    public final Map<Integer, Long> muted = new HashMap<>();
    /** The room service's side: registered, its pushers (user id to push URL) and audience. */
    public boolean registered;
    public final Map<String, String> pushers = new LinkedHashMap<>();
    public final Map<String, String> audience = new LinkedHashMap<>();
    public final List<String> mixed = new ArrayList<>();
    public int pkWith;
    public long pkSince;
    public String pkReward = "";
    public int pkResult;
    public Packet packet;
    public Draw draw;
    /** A listing in the online list while on air. */
    Map<String, Object> listing;

    int online() {
      return members.size() + guests;
    }

    Room(int id, User anchor) {
      this.id = id;
      this.anchor = anchor;
      groupId = "live_" + anchor.id;
    }
  }

  /** A red packet: it opens after {@code minutes}, then its shares can be grabbed one each. */
  public static final class Packet {
    public final int id;
    public final User sender;
    public final double money;
    public final int number;
    public final int minutes;
    public final long opens;
    public final List<Double> shares = new ArrayList<>();
    public final Map<Integer, Double> received = new LinkedHashMap<>();

    Packet(int id, User sender, double money, int number, int minutes) {
      this.id = id;
      this.sender = sender;
      this.money = money;
      this.number = number;
      this.minutes = minutes;
      opens = System.currentTimeMillis() + minutes * 60_000L;
    }

    public boolean over() {
      return received.size() >= number || System.currentTimeMillis() > opens + 86_400_000L;
    }
  }

  /** A lucky draw: viewers who send the command take part; when it ends, {@code number} of them win. */
  public static final class Draw {
    public final int id;
    public final User publisher;
    public final String name;
    public final String command;
    public final int number;
    public final int minutes;
    /** When it ends (ms); a test may move it to end the draw early. */
    public long ends;
    public final Set<Integer> partakers = new LinkedHashSet<>();
    public List<Integer> winners;

    Draw(int id, User publisher, String name, String command, int number, int minutes) {
      this.id = id;
      this.publisher = publisher;
      this.name = name;
      this.command = command;
      this.number = number;
      this.minutes = minutes;
      ends = System.currentTimeMillis() + minutes * 60_000L;
    }
  }

  private final Backend backend;
  private final Accounts accounts;
  private final Random random = new Random();
  /** Rooms by anchor id. */
  public final Map<Integer, Room> rooms = new LinkedHashMap<>();
  /** Gifts as {@code GiftBean}. */
  public final List<Map<String, Object>> gifts = new ArrayList<>();
  /** Every gift given: {from, to (anchor), cents, time in minutes}. */
  public final List<long[]> rewards = new ArrayList<>();
  public final List<Packet> packets = new ArrayList<>();
  public final List<Draw> draws = new ArrayList<>();
  /** Violation notices by anchor id: such an anchor can't go on air. */
  public final Map<Integer, String> violations = new HashMap<>();
  private int nextId = 1;

  Live(Backend backend) {
    this.backend = backend;
    accounts = backend.accounts;
    for (JsonElement e : backend.seed.getAsJsonObject("live").getAsJsonArray("gifts")) {
      Map<String, Object> gift = Accounts.single("id", gifts.size() + 1);
      gift.put("name", e.getAsJsonObject().get("name").getAsString());
      gift.put("price", e.getAsJsonObject().get("price").getAsString());
      gift.put("effects", e.getAsJsonObject().has("effects") ? e.getAsJsonObject().get("effects").getAsString() : "");
      gifts.add(gift);
    }
    backend.live("user/realname/auth", this::realname);
    backend.live("live/check/room", p -> {
      User me = accounts.byId(p.getInt("u_id"));
      if (me == null) {
        return Backend.liveFail(530, "请先登录");
      }
      Room room = rooms.get(me.id);
      if (room == null) {
        return Backend.liveOk(Accounts.single("is_exists", "0"));
      }
      return Backend.liveOk(info(room, me.id));
    });
    backend.live("im/group/add", this::openRoom);
    backend.live("live/detail", p -> {
      Room room = byRoomId(p.getInt("room_id"));
      return room == null ? Backend.liveFail(400, "直播间不存在") : Backend.liveOk(info(room, p.getInt("user_id")));
    });
    backend.live("live/status/update", p -> {
      Room room = byGroup(p.get("group_id"));
      if (room == null || room.status == 0) {
        return Backend.liveFail(999999, "直播间不存在");
      }
      room.status = p.getInt("live_status") == 2 ? 2 : 1;
      return Backend.liveOk(Accounts.single("status", room.status));
    });
    backend.live("user/hour/rank", p -> Backend.liveOk(Accounts.single("rank_num", rankOf(p.getInt("user_id"), 0))));
    backend.live("user/hour/rank/list", p -> Backend.liveOk(board(0, p.getInt("anchor_uid"), p.getInt("current_uid"))));
    backend.live("user/rank/list", p -> {
      int type = p.get("type").isEmpty() ? 1 : p.getInt("type");
      return Backend.liveOk(board(type, p.getInt("anchor_uid"), accounts.current == null ? 0 : accounts.current.id));
    });
    backend.live("user/reward/list", this::givers);
    backend.live("live/violation/info", p -> Backend.liveOk(Accounts.single("violation_info", violations.getOrDefault(p.getInt("u_id"), ""))));
    backend.live("gift/list", p -> Backend.liveOk(Accounts.single("list", page(gifts(), p))));
    backend.live("user/reward/gift", this::giveGift);
    backend.live("user/red_packet/send", this::sendPacket);
    backend.live("user/red_packet/info", p -> {
      Room room = rooms.get(p.getInt("send_uid"));
      return room == null || room.packet == null ? Backend.liveFail(400, "暂无红包") : Backend.liveOk(packetBean(room.packet, p.getInt("current_uid")));
    });
    backend.live("user/red_packet/receive", this::grab);
    backend.live("user/red_packet/winner_list", p -> {
      Packet packet = find(packets, p.getInt("send_id"));
      if (packet == null) {
        return Backend.liveFail(400, "红包不存在");
      }
      Map<String, Object> bean = Accounts.single("is_win", packet.received.containsKey(p.getInt("current_uid")) ? 1 : 0);
      List<Map<String, Object>> list = new ArrayList<>();
      Double mine = packet.received.get(p.getInt("current_uid"));
      if (mine != null) {
        list.add(partake(accounts.byId(p.getInt("current_uid")), mine));
      }
      packet.received.forEach((uid, total) -> {
        if (uid != p.getInt("current_uid")) {
          list.add(partake(accounts.byId(uid), total));
        }
      });
      bean.put("receive", list);
      return Backend.liveOk(bean);
    });
    backend.live("user/luck_draw/publish", this::publishDraw);
    backend.live("user/luck_draw/info", p -> {
      Room room = rooms.get(p.getInt("publish_uid"));
      return room == null || room.draw == null ? Backend.liveFail(400, "暂无抽奖") : Backend.liveOk(drawBean(room.draw, p.getInt("current_uid")));
    });
    backend.live("user/luck_draw/partake", p -> {
      Draw draw = find(draws, p.getInt("publish_id"));
      User me = accounts.byId(p.getInt("partake_uid"));
      if (draw == null || me == null || settle(draw)) {
        return Backend.liveFail(999999, me == null ? "请先登录" : "抽奖已结束");
      }
      if (me == draw.publisher || !draw.partakers.add(me.id)) {
        return Backend.liveFail(999999, me == draw.publisher ? "不能参与自己的抽奖" : "已参与");
      }
      return Backend.liveOk(Accounts.single("command", draw.command));
    });
    backend.live("user/luck_draw/result", p -> {
      Draw draw = find(draws, p.getInt("publish_id"));
      if (draw == null) {
        return Backend.liveFail(400, "抽奖不存在");
      }
      if (!settle(draw)) {
        return Backend.liveFail(400, "抽奖还未结束");
      }
      Map<String, Object> bean = Accounts.single("is_win", draw.winners.contains(p.getInt("u_id")) ? 1 : 0);
      bean.put("name", draw.name);
      List<Map<String, Object>> list = new ArrayList<>();
      for (int uid : draw.winners) {
        Map<String, Object> row = Accounts.single("partake_username", accounts.byId(uid).username);
        row.put("username", accounts.byId(uid).username);
        list.add(row);
      }
      bean.put("partake", list);
      return Backend.liveOk(bean);
    });
    backend.live("live/pk/status/update", p -> {
      Room room = rooms.get(p.getInt("anchor_uid"));
      Room other = rooms.get(p.getInt("pk_uid"));
      if (room == null || room.status == 0) {
        return Backend.liveFail(999999, "直播间不存在");
      }
      boolean on = p.getInt("pk_status") == 1 && other != null && other.status != 0;
      room.status = on ? 2 : 1;
      room.pkWith = on ? other.anchor.id : 0;
      room.pkSince = on ? System.currentTimeMillis() : 0;
      room.pkReward = on ? "0&0" : "";
      room.pkResult = 0;
      return Backend.liveOk(Accounts.single("status", room.status));
    });
    backend.live("live/pk/result/update", p -> {
      Room room = rooms.get(p.getInt("anchor_uid"));
      if (room == null || room.pkWith == 0 || !p.get("pk_reward").matches("[\\d.]+&[\\d.]+")) {
        return Backend.liveFail(999999, "当前没有PK");
      }
      room.pkResult = p.getInt("pk_result");
      room.pkReward = p.get("pk_reward");
      return Backend.liveOk(Accounts.single("pk_result", room.pkResult));
    });
    backend.live("live/search/pk/list", p -> {
      List<Map<String, Object>> found = new ArrayList<>();
      String q = p.get("param").trim();
      for (Room room : rooms.values()) {
        if (room.status != 0 && !q.isEmpty() && (room.anchor.username.contains(q) || String.valueOf(room.anchor.id).equals(q))) {
          found.add(anchorBean(room));
        }
      }
      return Backend.liveOk(Accounts.single("list", page(found, p)));
    });
    backend.live("user/infos", this::profile);
    backend.live("im/group/member/edit", p -> {
      Room room = byGroup(p.get("group_id"));
      User user = accounts.byId(p.getInt("u_id"));
      if (room == null || user == null || user == room.anchor) {
        return Backend.liveFail(999999, "操作失败");
      }
      if (!p.get("role").isEmpty()) {
        room.roles.put(user.id, p.getInt("role"));
      }
      if (!p.get("shutup_time").isEmpty()) {
        room.muted.put(user.id, System.currentTimeMillis() + p.getInt("shutup_time") * 1000L);
      }
      Map<String, Object> reply = Backend.liveOk(null);
      reply.put("msg", p.get("role").isEmpty() ? "禁言成功" : "设置成功");
      return reply;
    });
    backend.live("live/offline/info", p -> {
      Room room = rooms.get(p.getInt("u_id"));
      if (room == null) {
        return Backend.liveFail(400, "直播间不存在");
      }
      Map<String, Object> bean = Accounts.single("id", room.id);
      bean.put("u_id", room.anchor.id);
      bean.put("username", room.anchor.username);
      bean.put("avatar", room.anchor.avatar);
      bean.put("sex", room.anchor.sex);
      bean.put("live_duration", (int) (System.currentTimeMillis() - room.since));
      bean.put("total", room.income);
      bean.put("view_num", room.viewers.size());
      bean.put("online", room.members.size());
      bean.put("fans_num", Math.max(0, backend.social.count(room.anchor.id, 1) - room.fansAtStart));
      int givers = 0;
      for (long[] r : rewards) {
        givers += r[1] == room.anchor.id && r[3] >= room.since / 60_000 ? 1 : 0;
      }
      bean.put("reward_num", givers);
      return Backend.liveOk(bean);
    });
    roomService();
  }

  public static Live of(Backend backend) {
    return backend.live;
  }

  /** Tencent's live-room service: JSON posts; a token, when sent, must be the one its login gave. */
  private void roomService() {
    backend.room("logout", p -> service(p, (me, room) -> Accounts.roomReply(0, "ok")));
    backend.room("create_room", p -> service(p, (me, room) -> {
      if (room == null || room.anchor != me) {
        return Accounts.roomReply(-1, "房间不存在");
      }
      room.registered = true;
      Map<String, Object> reply = Accounts.roomReply(0, "创建成功");
      reply.put("roomID", room.groupId);
      return reply;
    }));
    backend.room("add_pusher", p -> service(p, (me, room) -> {
      if (room == null || !room.registered || p.get("pushURL").isEmpty()) {
        return Accounts.roomReply(-1, "房间不存在");
      }
      room.pushers.put(String.valueOf(me.id), p.get("pushURL"));
      return Accounts.roomReply(0, "ok");
    }));
    backend.room("delete_pusher", p -> service(p, (me, room) -> {
      if (room == null || room.pushers.remove(String.valueOf(me.id)) == null) {
        return Accounts.roomReply(-1, "推流者不存在");
      }
      if (room.anchor == me) {
        offAir(room);
      }
      return Accounts.roomReply(0, "ok");
    }));
    backend.room("add_audience", p -> service(p, (me, room) -> {
      if (room == null || room.status == 0) {
        return Accounts.roomReply(-1, "房间不存在");
      }
      room.audience.put(String.valueOf(me.id), p.get("userInfo"));
      // the audience's side (Audience area): a viewer who joins is in the room and counts among this show's viewers
      room.members.add(me.id);
      room.viewers.add(me.id);
      return Accounts.roomReply(0, "ok");
    }));
    backend.room("heartbeat", p -> service(p, (me, room) -> room == null || room.status == 0 ? Accounts.roomReply(-1, "房间不存在") : Accounts.roomReply(0, "ok")));
    backend.room("del_merge_stream", p -> service(p, (me, room) ->
        room == null || !room.mixed.remove(p.get("streamID")) ? Accounts.roomReply(-1, "流不在混流中") : Accounts.roomReply(0, "ok")));
  }

  private Object service(Params p, java.util.function.BiFunction<User, Room, Object> action) {
    User me = accounts.byId(p.getInt("userID"));
    if (me == null || (!p.get("token").isEmpty() && !p.get("token").equals(me.roomToken))) {
      return Accounts.roomReply(202001, "token 无效，请重新登录");
    }
    return action.apply(me, byGroup(p.get("roomID")));
  }

  /** The identity check: a name in Chinese and an 18-digit ID number whose check digit fits. */
  private Object realname(Params p) {
    User me = accounts.byId(p.getInt("u_id"));
    if (me == null) {
      return Backend.liveFail(530, "请先登录");
    }
    String id = p.get("idcard").trim().toUpperCase();
    boolean ok = p.get("realname").trim().matches("[\\u4e00-\\u9fa5·]{2,20}") && id.matches("\\d{17}[\\dX]");
    if (ok) {
      int sum = 0;
      int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
      for (int i = 0; i < 17; i++) {
        sum += (id.charAt(i) - '0') * weights[i];
      }
      ok = "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
    if (!ok) {
      return Backend.liveFail(400, "姓名和身份证号不匹配");
    }
    me.idcard = id;
    return Backend.liveOk(null);
  }

  /** Opens (or reopens) the anchor's room and its IM group: the push and play addresses of a new stream. */
  private Object openRoom(Params p) {
    User me = accounts.byId(p.getInt("u_id"));
    if (me == null || me.idcard.isEmpty()) {
      return Backend.liveFail(999999, me == null ? "请先登录" : "请先完成实名认证");
    }
    if (violations.containsKey(me.id)) {
      return Backend.liveFail(999999, violations.get(me.id));
    }
    Room room = onAir(me, p.get("room_name"), p.get("face_url"), 0);
    Map<String, Object> bean = info(room, me.id);
    bean.put("push_url", room.pushUrl);
    bean.put("cdn_url", room.cdnUrl);
    return Backend.liveOk(bean);
  }

  /** Puts the seed's rooms on air, each as its anchor would open it; called once the server has its address. */
  void seedRooms() {
    for (JsonElement e : backend.seed.getAsJsonObject("live").getAsJsonArray("rooms")) {
      User anchor = accounts.byMobile(e.getAsJsonObject().get("mobile").getAsString());
      String face = backend.store("room" + anchor.id + ".png", Base64.getDecoder().decode(PICTURE));
      onAir(anchor, e.getAsJsonObject().get("des").getAsString(), face, e.getAsJsonObject().get("online").getAsInt());
    }
  }

  /** Opens (or reopens) the anchor's room on a new stream, with guests watching beyond its members, and lists it. */
  private Room onAir(User me, String name, String face, int guests) {
    Room room = rooms.computeIfAbsent(me.id, k -> new Room(100 + rooms.size() + 1, me));
    String stream = me.id + "_" + (nextId++);
    room.name = name.isEmpty() ? me.username + "的直播间" : name;
    room.face = face.isEmpty() ? me.avatar : face;
    room.pushUrl = "rtmp://127.0.0.1/live/" + stream + "?txSecret=" + Integer.toHexString(random.nextInt());
    room.cdnUrl = backend.url() + "/live/" + stream + ".flv";
    room.status = 1;
    room.since = System.currentTimeMillis();
    room.income = 0;
    room.fansAtStart = backend.social.count(me.id, 1);
    room.members.clear();
    room.viewers.clear();
    room.guests = guests;
    room.mixed.clear();
    room.mixed.add(stream);
    room.pkWith = 0;
    room.packet = null;
    room.draw = null;
    if (room.listing == null) {
      room.listing = new HashMap<>();
      backend.works.rooms.add(room.listing);
    }
    room.listing.putAll(anchorBean(room));
    return room;
  }

  /** Takes the room off air (and out of the online list). */
  public void offAir(Room room) {
    room.status = 0;
    room.registered = false;
    room.members.clear();
    room.guests = 0;
    if (room.listing != null) {
      backend.works.rooms.remove(room.listing);
      room.listing = null;
    }
  }

  public Room byRoomId(int id) {
    for (Room room : rooms.values()) {
      if (room.id == id) {
        return room;
      }
    }
    return null;
  }

  public Room byGroup(String groupId) {
    for (Room room : rooms.values()) {
      if (room.groupId.equals(groupId)) {
        return room;
      }
    }
    return null;
  }

  /** The room as {@code RoomInfo}, as the viewer (user id, 0 a guest) sees it. */
  public Map<String, Object> info(Room room, int viewer) {
    Map<String, Object> bean = Accounts.single("id", room.id);
    bean.put("u_id", room.anchor.id);
    bean.put("group_id", room.groupId);
    bean.put("group_name", room.name);
    bean.put("group_face_url", room.face);
    bean.put("avatar", room.anchor.avatar);
    bean.put("username", room.anchor.username);
    bean.put("status", room.status);
    bean.put("online", room.online());
    bean.put("total", room.income);
    bean.put("follow_status", viewer != 0 && backend.social.follows(viewer, room.anchor.id) ? 1 : 0);
    if (room.packet != null && !room.packet.over()) {
      bean.put("redpacket_status", 1);
      bean.put("redpacket_seconds", Math.max(0, (room.packet.opens - System.currentTimeMillis()) / 1000));
    }
    if (room.draw != null && !settle(room.draw)) {
      bean.put("luckdraw_status", 1);
      bean.put("luckdraw_seconds", (room.draw.ends - System.currentTimeMillis()) / 1000);
    }
    if (room.pkWith != 0) {
      bean.put("pk_reward", room.pkReward);
      bean.put("pk_past_time", (System.currentTimeMillis() - room.pkSince) / 1000);
      bean.put("pk_result", room.pkResult);
    }
    return bean;
  }

  /** The room as {@code AnchorBean} in lists. */
  public Map<String, Object> anchorBean(Room room) {
    Map<String, Object> bean = Accounts.single("id", room.id);
    bean.put("u_id", room.anchor.id);
    bean.put("group_id", room.groupId);
    bean.put("group_face_url", room.face);
    bean.put("avatar", room.anchor.avatar);
    bean.put("username", room.anchor.username);
    bean.put("play_url", Collections.singletonList(room.cdnUrl));
    bean.put("online", room.online());
    bean.put("sex", room.anchor.sex);
    bean.put("fans_count", backend.social.count(room.anchor.id, 1));
    bean.put("des", room.name);
    return bean;
  }

  /** The gifts, their pictures and animations served from here (stored at the first request). */
  public List<Map<String, Object>> gifts() {
    for (Map<String, Object> gift : gifts) {
      if (!gift.containsKey("icon")) {
        gift.put("icon", backend.store("gift" + gift.get("id") + ".png", Base64.getDecoder().decode(PICTURE)));
        String effects = (String) gift.get("effects");
        gift.put("effects", effects.isEmpty() ? "" : backend.store(effects, new byte[64]));
      }
    }
    return gifts;
  }

  private Object giveGift(Params p) {
    Room room = rooms.get(p.getInt("u_id"));
    User from = accounts.byId(p.getInt("reward_uid"));
    Map<String, Object> gift = p.getInt("gift_id") >= 1 && p.getInt("gift_id") <= gifts.size() ? gifts().get(p.getInt("gift_id") - 1) : null;
    int amount = p.getInt("amount");
    if (room == null || room.status == 0 || from == null || gift == null || amount < 1) {
      return Backend.liveFail(999999, from == null ? "请先登录" : gift == null ? "请选择礼物" : amount < 1 ? "请选择数量" : "主播不在直播");
    }
    double total = Double.parseDouble((String) gift.get("price")) * amount;
    if (!pay(from, total, "赠送礼物" + gift.get("name"))) {
      return Backend.liveFail(999999, "余额不足，请先充值");
    }
    backend.wallet.credit(room.anchor, 1, total, "直播收到礼物" + gift.get("name"));
    room.income += total;
    rewards.add(new long[] {from.id, room.anchor.id, Math.round(total * 100), System.currentTimeMillis() / 60_000});
    Map<String, Object> bean = Accounts.single("total", total);
    bean.put("gift_name", gift.get("name"));
    bean.put("gift_icon", gift.get("icon"));
    return Backend.liveOk(bean);
  }

  /** Takes money from the user's wallet; false when it is short. */
  private boolean pay(User user, double amount, String title) {
    if (backend.wallet.money.getOrDefault(user.id + ":1", 0.0) + 1e-9 < amount) {
      return false;
    }
    backend.wallet.credit(user, 1, -amount, title);
    return true;
  }

  private Object sendPacket(Params p) {
    Room room = rooms.get(p.getInt("u_id"));
    int count = p.getInt("number");
    // money is each share's amount: the room announces money × number as the packet's worth
    double money = number(p.get("money")) * count;
    int minutes = p.getInt("minutes");
    if (room == null || room.status == 0) {
      return Backend.liveFail(999999, "请先开播");
    }
    if (money <= 0 || count < 1 || money * 100 < count || minutes < 0) {
      return Backend.liveFail(999999, count < 1 ? "请输入红包个数" : money <= 0 ? "请输入红包金额" : minutes < 0 ? "请选择时间" : "单个红包不能少于0.01元");
    }
    if (room.packet != null && !room.packet.over()) {
      return Backend.liveFail(999999, "上一个红包还未抢完");
    }
    if (!pay(room.anchor, money, "发红包")) {
      return Backend.liveFail(999999, "余额不足，请先充值");
    }
    Packet packet = new Packet(nextId++, room.anchor, money, count, minutes);
    long left = Math.round(money * 100) - count;
    for (int i = 0; i < count; i++) {
      long share = i == count - 1 ? left : (long) (random.nextDouble() * left * 2 / (count - i));
      left -= share;
      packet.shares.add((share + 1) / 100.0);
    }
    packets.add(packet);
    room.packet = packet;
    return Backend.liveOk(packetBean(packet, room.anchor.id));
  }

  private Object grab(Params p) {
    Packet packet = find(packets, p.getInt("send_id"));
    User me = accounts.byId(p.getInt("u_id"));
    if (packet == null || me == null) {
      return Backend.liveFail(999999, me == null ? "请先登录" : "红包不存在");
    }
    if (packet.received.containsKey(me.id) || packet.over() || System.currentTimeMillis() < packet.opens) {
      return Backend.liveFail(999999, packet.received.containsKey(me.id) ? "已抢过" : packet.over() ? "红包已抢完" : "红包还未开抢");
    }
    double share = packet.shares.get(packet.received.size());
    packet.received.put(me.id, share);
    backend.wallet.credit(me, 1, share, "抢到红包");
    Map<String, Object> reply = Backend.liveOk(null);
    reply.put("msg", String.format("抢到%.2f元", share));
    return reply;
  }

  private Map<String, Object> packetBean(Packet packet, int viewer) {
    Map<String, Object> bean = Accounts.single("id", packet.id);
    bean.put("status", packet.over() ? 1 : 0);
    bean.put("receive_status", packet.received.containsKey(viewer) ? 1 : 0);
    bean.put("minutes", packet.minutes);
    bean.put("surplus_seconds", Math.max(0, (packet.opens - System.currentTimeMillis()) / 1000));
    bean.put("number", packet.number);
    bean.put("total", String.format("%.2f", packet.money));
    return bean;
  }

  private Object publishDraw(Params p) {
    Room room = rooms.get(p.getInt("publish_uid"));
    int number = p.getInt("number");
    int minutes = p.getInt("minutes");
    if (room == null || room.status == 0) {
      return Backend.liveFail(999999, "请先开播");
    }
    if (p.get("name").trim().isEmpty() || p.get("command").trim().isEmpty() || number < 1 || minutes < 1) {
      return Backend.liveFail(999999, p.get("name").trim().isEmpty() ? "请输入奖品" : p.get("command").trim().isEmpty() ? "请输入口令" : number < 1 ? "请输入中奖人数" : "请选择时间");
    }
    if (room.draw != null && !settle(room.draw)) {
      return Backend.liveFail(999999, "上一个抽奖还未结束");
    }
    Draw draw = new Draw(nextId++, room.anchor, p.get("name").trim(), p.get("command").trim(), number, minutes);
    draws.add(draw);
    room.draw = draw;
    return Backend.liveOk(Accounts.single("id", draw.id));
  }

  /** Ends the draw if its time is up (drawing its winners, recorded in the wallet area); answers whether it is over. */
  public boolean settle(Draw draw) {
    if (draw.winners == null && System.currentTimeMillis() >= draw.ends) {
      List<Integer> pool = new ArrayList<>(draw.partakers);
      Collections.shuffle(pool, random);
      draw.winners = new ArrayList<>(pool.subList(0, Math.min(draw.number, pool.size())));
      List<User> users = new ArrayList<>();
      for (int uid : draw.winners) {
        users.add(accounts.byId(uid));
      }
      backend.wallet.luckDraw(draw.publisher, draw.name, users);
    }
    return draw.winners != null;
  }

  private Map<String, Object> drawBean(Draw draw, int viewer) {
    boolean over = settle(draw);
    Map<String, Object> bean = Accounts.single("id", draw.id);
    bean.put("status", over ? 1 : 0);
    bean.put("bet_status", viewer == draw.publisher.id ? 1 : 0);
    bean.put("partake_status", draw.partakers.contains(viewer) ? 1 : 0);
    bean.put("minutes", draw.minutes);
    bean.put("surplus_seconds", over ? 0 : (draw.ends - System.currentTimeMillis()) / 1000);
    bean.put("name", draw.name);
    bean.put("number", draw.number);
    bean.put("command", draw.command);
    bean.put("publish_uid", draw.publisher.id);
    return bean;
  }

  /** Who gave the anchor most in this show, with whether the viewer follows them. */
  private Object givers(Params p) {
    Room room = rooms.get(p.getInt("anchor_uid"));
    Map<Integer, Long> sums = new HashMap<>();
    for (long[] r : rewards) {
      if (room != null && r[1] == room.anchor.id && r[3] >= room.since / 60_000) {
        sums.merge((int) r[0], r[2], Long::sum);
      }
    }
    List<Map<String, Object>> list = new ArrayList<>();
    sums.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
      User u = accounts.byId(e.getKey());
      Map<String, Object> row = Accounts.single("rank_num", list.size() + 1);
      row.put("reward_uid", u.id);
      row.put("reward_username", u.username);
      row.put("reward_avatar", u.avatar);
      row.put("reward_sex", u.sex);
      row.put("gift_total", String.format("%.2f", e.getValue() / 100.0));
      row.put("anchor_uid", room.anchor.id);
      row.put("follow_status", p.getInt("user_id") != 0 && backend.social.follows(p.getInt("user_id"), u.id) ? 1 : 0);
      list.add(row);
    });
    return Backend.liveOk(Accounts.single("list", list));
  }

  /** Anchors by income in the period (0 hour, 1 day, 2 week, 3 month), highest first: {anchor id, cents}. */
  private List<long[]> ranking(int type) {
    Calendar start = Calendar.getInstance();
    start.set(Calendar.MINUTE, 0);
    start.set(Calendar.SECOND, 0);
    start.set(Calendar.MILLISECOND, 0);
    if (type > 0) {
      start.set(Calendar.HOUR_OF_DAY, 0);
    }
    if (type == 2) {
      start.setFirstDayOfWeek(Calendar.MONDAY);
      start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
    } else if (type == 3) {
      start.set(Calendar.DAY_OF_MONTH, 1);
    }
    Map<Long, Long> sums = new HashMap<>();
    for (long[] r : rewards) {
      if (r[3] >= start.getTimeInMillis() / 60_000) {
        sums.merge(r[1], r[2], Long::sum);
      }
    }
    List<long[]> list = new ArrayList<>();
    sums.forEach((anchor, cents) -> list.add(new long[] {anchor, cents}));
    list.sort((a, b) -> Long.compare(b[1], a[1]));
    return list;
  }

  /** The anchor's place on the list, or 101 (beyond the top 100) when not on it. */
  private int rankOf(int anchor, int type) {
    List<long[]> list = ranking(type);
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i)[0] == anchor) {
        return i + 1;
      }
    }
    return 101;
  }

  /** A list as {@code BangDanListBean}: the top anchors, the anchor's own place and the time left. */
  private Map<String, Object> board(int type, int anchorId, int viewer) {
    List<long[]> ranking = ranking(type);
    List<Map<String, Object>> list = new ArrayList<>();
    for (int i = 0; i < Math.min(100, ranking.size()); i++) {
      list.add(rankRow(ranking, i, (int) ranking.get(i)[0], viewer));
    }
    Map<String, Object> bean = Accounts.single("list", list);
    User anchor = accounts.byId(anchorId);
    if (anchor != null) {
      int at = rankOf(anchorId, type) - 1;
      bean.put("self_rank", at < ranking.size() ? rankRow(ranking, at, anchorId, viewer) : rankRow(ranking, -1, anchorId, viewer));
    }
    Calendar end = Calendar.getInstance();
    end.set(Calendar.MINUTE, 0);
    end.set(Calendar.SECOND, 0);
    end.add(Calendar.HOUR_OF_DAY, 1);
    if (type > 0) {
      end.set(Calendar.HOUR_OF_DAY, 0);
      end.add(Calendar.DAY_OF_MONTH, 1);
    }
    while (type == 2 && end.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY || type == 3 && end.get(Calendar.DAY_OF_MONTH) != 1) {
      end.add(Calendar.DAY_OF_MONTH, 1);
    }
    bean.put("surplus_seconds", (end.getTimeInMillis() - System.currentTimeMillis()) / 1000);
    return bean;
  }

  private Map<String, Object> rankRow(List<long[]> ranking, int at, int anchorId, int viewer) {
    User u = accounts.byId(anchorId);
    Room room = rooms.get(anchorId);
    Map<String, Object> row = room != null && room.status != 0 ? anchorBean(room) : Accounts.single("u_id", anchorId);
    row.put("u_id", anchorId);
    row.put("username", u.username);
    row.put("avatar", u.avatar);
    row.put("online", room != null && room.status != 0 ? 1 : 0);
    row.put("rank_num", at < 0 ? 0 : at + 1);
    row.put("total", at < 0 ? 0 : ranking.get(at)[1] / 100.0);
    row.put("follow_status", viewer != 0 && backend.social.follows(viewer, anchorId) ? 1 : 0);
    row.put("des", at < 0 ? "未上榜" : at == 0 ? "第一名" : String.format("距上一名差%.2f", (ranking.get(at - 1)[1] - ranking.get(at)[1]) / 100.0));
    return row;
  }

  /** A user's card in a room as {@code UserInfoBEan}: numbers, follow and both roles (2 anchor, 1 admin, 0 member). */
  private Object profile(Params p) {
    User user = accounts.byId(p.getInt("user_id"));
    if (user == null) {
      return Backend.liveFail(400, "用户不存在");
    }
    Room room = byGroup(p.get("group_id"));
    int viewer = p.getInt("current_uid");
    Map<String, Object> bean = Accounts.single("u_id", user.id);
    bean.put("username", user.username);
    bean.put("avatar", user.avatar);
    bean.put("sex", user.sex);
    bean.put("follow_status", viewer != 0 && backend.social.follows(viewer, user.id) ? 1 : 0);
    bean.put("user_fans_num", backend.social.count(user.id, 1));
    bean.put("user_follow_num", backend.social.count(user.id, 0));
    long given = 0;
    long got = 0;
    for (long[] r : rewards) {
      given += r[0] == user.id ? r[2] : 0;
      got += r[1] == user.id ? r[2] : 0;
    }
    bean.put("reward_total", String.format("%.2f", given / 100.0));
    bean.put("income_total", String.format("%.2f", got / 100.0));
    bean.put("current_user_role", role(room, viewer));
    bean.put("viewed_user_role", role(room, user.id));
    return Backend.liveOk(bean);
  }

  private static int role(Room room, int uid) {
    return room == null || uid == 0 ? 0 : room.anchor.id == uid ? 2 : room.roles.getOrDefault(uid, 0);
  }

  private static Map<String, Object> partake(User u, double total) {
    Map<String, Object> row = Accounts.single("username", u.username);
    row.put("total", String.format("%.2f", total));
    return row;
  }

  private static <T> T find(List<T> list, int id) {
    for (T t : list) {
      if ((t instanceof Packet ? ((Packet) t).id : ((Draw) t).id) == id) {
        return t;
      }
    }
    return null;
  }

  private static List<Map<String, Object>> page(List<Map<String, Object>> list, Params p) {
    int size = p.getInt("page_size") > 0 ? p.getInt("page_size") : 10;
    int from = (Math.max(1, p.getInt("page")) - 1) * size;
    return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
  }

  private static double number(String text) {
    try {
      return Double.parseDouble(text.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
