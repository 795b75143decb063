package com.dravivia.shunchef.server;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts of the backend stand-in: SMS codes (recorded, never sent), registration, password login,
 * password reset, profiles, the IM signature of the live-room API and the live-room service's login.
 */
public final class Accounts {
  /** One account. */
  public static final class User {
    public final int id;
    public final String mobile;
    String password;
    public String username;
    public String avatar = "";
    public String signature = "";
    public int sex;
    public int role = 1;
    public String idcard = "";
    public final String token;
    /** The live-room service's session token, set by its login. */
    public String roomToken = "";

    User(int id, String mobile, String password, String token) {
      this.id = id;
      this.mobile = mobile;
      this.password = password;
      this.username = "用户" + mobile.substring(mobile.length() - 4);
      this.token = token;
    }
  }

  private final SecureRandom random = new SecureRandom();
  private final Map<String, String> codes = new HashMap<>();
  public final List<User> users = new ArrayList<>();
  /** The account logged in last: the app sends no user with some calls (follow, like), which act for it. */
  public User current;

  Accounts(Backend backend) {
    backend.api("Home/sendMsg", this::sendCode);
    backend.api("user/register", this::register);
    backend.api("user/findpwd", this::resetPassword);
    backend.api("user/loginpwd", this::login);
    backend.live("im/account/get", p -> {
      User user = byId(p.getInt("u_id"));
      return user == null ? Backend.liveFail(400, "用户不存在") : Backend.liveOk(single("user_sig", sig(user)));
    });
    backend.room("login", p -> {
      User user = byId(p.getInt("userID"));
      if (user == null || !sig(user).equals(p.get("userSig"))) {
        return roomReply(-2, "userSig 校验失败");
      }
      user.roomToken = newToken();
      Map<String, Object> reply = roomReply(0, "登录成功");
      reply.put("token", user.roomToken);
      reply.put("timestamp", System.currentTimeMillis());
      return reply;
    });
  }

  /** The last code "sent" to a phone for a purpose (type 1 register, 4 reset), or null. */
  public synchronized String lastCode(String mobile, int type) {
    return codes.get(mobile + "#" + type);
  }

  public User byMobile(String mobile) {
    for (User user : users) {
      if (user.mobile.equals(mobile)) {
        return user;
      }
    }
    return null;
  }

  public User byId(int id) {
    for (User user : users) {
      if (user.id == id) {
        return user;
      }
    }
    return null;
  }

  /** The account a request acts for: its u_id (or uid), else the one logged in last. */
  public User caller(Params p) {
    int id = p.getInt(p.get("u_id").isEmpty() ? "uid" : "u_id");
    return id != 0 ? byId(id) : current;
  }

  /** Creates an account directly, as a registration would. */
  public User create(String mobile, String password) {
    User user = new User(users.size() + 1, mobile, password, newToken());
    users.add(user);
    return user;
  }

  private Object sendCode(Params p) {
    String mobile = p.get("mobile");
    if (!mobile.matches("1\\d{10}")) {
      return Backend.fail("手机号格式不正确");
    }
    int type = p.getInt("type");
    if (type == 1 && byMobile(mobile) != null) {
      return Backend.fail("该手机号已注册");
    }
    if (type == 4 && byMobile(mobile) == null) {
      return Backend.fail("该手机号未注册");
    }
    String code = String.format("%06d", random.nextInt(1000000));
    synchronized (this) {
      codes.put(mobile + "#" + type, code);
    }
    System.out.println("backend stand-in: SMS code " + code + " for " + mobile + " (type " + type + ")");
    return Backend.ok(new HashMap<>());
  }

  /** Checks the code and the repeated password; null when both are right, else the refusal. */
  private Object checkCode(Params p, int type) {
    String code = lastCode(p.get("mobile"), type);
    if (code == null || !code.equals(p.get("verificationCode"))) {
      return Backend.fail("验证码错误");
    }
    if (p.get("password").isEmpty() || !p.get("password").equals(p.get("repwd"))) {
      return Backend.fail("两次密码输入不一致");
    }
    return null;
  }

  private Object register(Params p) {
    Object refused = checkCode(p, 1);
    if (refused != null) {
      return refused;
    }
    if (byMobile(p.get("mobile")) != null) {
      return Backend.fail("该手机号已注册");
    }
    User user = create(p.get("mobile"), p.get("password"));
    codes.remove(user.mobile + "#1");
    return Backend.ok(single("user_id", String.valueOf(user.id)));
  }

  private Object resetPassword(Params p) {
    Object refused = checkCode(p, 4);
    if (refused != null) {
      return refused;
    }
    User user = byMobile(p.get("mobile"));
    if (user == null) {
      return Backend.fail("该手机号未注册");
    }
    user.password = p.get("password");
    codes.remove(user.mobile + "#4");
    return Backend.ok("");
  }

  private Object login(Params p) {
    User user = byMobile(p.get("mobile"));
    if (user == null || !user.password.equals(p.get("password"))) {
      return Backend.fail("手机号或密码错误");
    }
    current = user;
    Map<String, Object> bean = new HashMap<>();
    bean.put("id", user.id);
    bean.put("username", user.username);
    bean.put("avatar", user.avatar);
    bean.put("signature", user.signature);
    bean.put("rong_cloud_token", user.token);
    bean.put("first", "0");
    return Backend.ok(bean);
  }

  /** The profile as {@code UserInfoBean} reads it. */
  Map<String, Object> info(User user) {
    Map<String, Object> bean = new HashMap<>();
    bean.put("uid", String.valueOf(user.id));
    bean.put("username", user.username);
    bean.put("avatar", user.avatar);
    bean.put("signature", user.signature);
    bean.put("mobile", user.mobile);
    bean.put("sex", user.sex);
    bean.put("role", user.role);
    bean.put("idcard", user.idcard);
    return bean;
  }

  /** The IM signature: a digest of the account's id and token, stable for the account. */
  private static String sig(User user) {
    try {
      return hex(MessageDigest.getInstance("SHA-256").digest((user.id + ":" + user.token).getBytes("UTF-8")));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private String newToken() {
    byte[] token = new byte[16];
    random.nextBytes(token);
    return hex(token);
  }

  /** A reply of the live-room service ({@code HttpResponse}). */
  static Map<String, Object> roomReply(int code, String message) {
    Map<String, Object> reply = new HashMap<>();
    reply.put("code", code);
    reply.put("message", message);
    return reply;
  }

  static Map<String, Object> single(String key, Object value) {
    Map<String, Object> map = new HashMap<>();
    map.put(key, value);
    return map;
  }

  private static String hex(byte[] bytes) {
    StringBuilder out = new StringBuilder();
    for (byte b : bytes) {
      out.append(String.format("%02x", b));
    }
    return out.toString();
  }
}
