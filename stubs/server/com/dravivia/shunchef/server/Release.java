package com.dravivia.shunchef.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

/**
 * Backend stand-in area: publishing: work labels, uploads (the app's {@code upload/*} and the VOD upload
 * behind {@code TXUGCPublish}), new works ({@code Release/addWorks}) and dynamics ({@code Release/addTrends},
 * kept by {@link Dynamics}), with the points they earn.
 */
final class Release {
  /** The VOD service's key, the one the app signs its uploads with ({@code video.videoupload.Signature}). */
  private static final String VOD_KEY = "YOUR_SECRET_KEY";
  private final Backend backend;
  private final JsonObject rules;
  private final List<Map<String, Object>> labels = new ArrayList<>();
  /** Published works, oldest first, as {@code HomeBean} (+ owner-only fields), status 1. */
  public final List<Map<String, Object>> works = new ArrayList<>();
  /** Points earned by publishing, per user id. */
  public final Map<Integer, Integer> points = new HashMap<>();
  /** Publishes per kind, user and day ("works_points#3#2024-05-01"), for the daily points limit. */
  private final Map<String, Integer> published = new HashMap<>();
  private int vodFiles;

  Release(Backend backend) {
    this.backend = backend;
    rules = backend.seed.getAsJsonObject("release");
    for (JsonElement name : rules.getAsJsonArray("labels")) {
      labels.add(label(0, name.getAsString()));
    }
    backend.api("Release/getWorksLabel", p -> {
      List<Map<String, Object>> mine = new ArrayList<>();
      for (Map<String, Object> l : labels) {
        if ((int) l.get("owner") == 0 || (int) l.get("owner") == p.getInt("u_id")) {
          mine.add(l);
        }
      }
      return Backend.ok(mine);
    });
    backend.api("Release/addLabel", this::addLabel);
    backend.api("upload/uploadImages", p -> {
      List<Map<String, Object>> files = new ArrayList<>();
      for (Part part : parts(p.request)) {
        if (part.name.equals("myfile[]") && part.filename != null) {
          files.add(Accounts.single("path", backend.store(part.filename, part.data)));
        }
      }
      return files.isEmpty() ? Backend.fail("请选择文件") : Backend.ok(files);
    });
    backend.api("upload/uploadVideo", p -> {
      for (Part part : parts(p.request)) {
        if (part.name.equals("myfile") && part.filename != null) {
          return Backend.ok(backend.store(part.filename, part.data));
        }
      }
      return Backend.fail("请选择文件");
    });
    backend.route("/vod/upload", this::vodUpload);
    backend.api("user/get_tip", p -> Backend.ok(Accounts.single("tip", "每天前" + rules.get("points_per_day").getAsInt()
        + "次发布作品各得" + rules.get("works_points").getAsInt() + "积分，发布动态各得" + rules.get("trends_points").getAsInt() + "积分")));
    backend.api("Release/addWorks", this::addWork);
    backend.api("Release/addTrends", this::addTrend);
  }

  private Map<String, Object> label(int owner, String name) {
    Map<String, Object> l = new LinkedHashMap<>();
    l.put("works_label_id", labels.size() + 1);
    l.put("label_name", name);
    l.put("owner", owner);
    return l;
  }

  private Object addLabel(Params p) {
    String name = p.get("label_name").trim();
    if (backend.accounts.byId(p.getInt("u_id")) == null) {
      return Backend.fail("请先登录");
    }
    for (Map<String, Object> l : labels) {
      int owner = (int) l.get("owner");
      if (l.get("label_name").equals(name) && (owner == 0 || owner == p.getInt("u_id"))) {
        return Backend.fail("标签已存在");
      }
    }
    Map<String, Object> l = label(p.getInt("u_id"), name);
    labels.add(l);
    return Backend.ok(String.valueOf(l.get("works_label_id")));
  }

  /** Tencent VOD's upload: a valid signature and the file (and cover); answers {id, url, coverUrl}. */
  private Object vodUpload(Params p) {
    // This stub takes the signature, the file and the cover in one multipart POST and answers the
    // id and URLs at once, whereas Tencent VOD's upload runs in steps: an ApplyUpload call, the
    // file put into COS storage, then CommitUpload, which returns the file id and the URLs.
    Map<String, Part> parts = new HashMap<>();
    for (Part part : parts(p.request)) {
      parts.put(part.name, part);
    }
    Part signature = parts.get("signature");
    if (signature == null || !validSignature(new String(signature.data))) {
      return new MockResponse().setResponseCode(403).setBody("signature invalid or expired");
    }
    Part file = parts.get("file");
    if (file == null || file.filename == null) {
      return new MockResponse().setResponseCode(400).setBody("no file");
    }
    Map<String, Object> reply = new HashMap<>();
    reply.put("id", "vod" + (++vodFiles));
    reply.put("url", backend.store(file.filename, file.data));
    Part cover = parts.get("cover");
    reply.put("coverUrl", cover == null ? "" : backend.store(cover.filename, cover.data));
    return reply;
  }

  /** Base64(HMAC-SHA1(key, text) + text) with text "...&expireTime=<s>&..." not yet expired. */
  private static boolean validSignature(String signature) {
    try {
      byte[] all = Base64.getDecoder().decode(signature);
      String text = new String(all, 20, all.length - 20, "UTF-8");
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(VOD_KEY.getBytes("UTF-8"), "HmacSHA1"));
      byte[] hash = mac.doFinal(text.getBytes("UTF-8"));
      Matcher expire = Pattern.compile("expireTime=(\\d+)").matcher(text);
      return ByteString.of(all, 0, 20).equals(ByteString.of(hash)) && expire.find()
          && Long.parseLong(expire.group(1)) > System.currentTimeMillis() / 1000;
    } catch (Exception e) {
      return false;
    }
  }

  private Object addWork(Params p) {
    Accounts.User user = backend.accounts.byId(p.getInt("u_id"));
    if (user == null) {
      return Backend.fail("请先登录");
    }
    if (p.get("works_title").isEmpty() || p.get("works_url").isEmpty()) {
      return Backend.fail("请填写作品标题并上传视频");
    }
    Map<String, Object> work = new LinkedHashMap<>();
    // Ids grow past the last one: My serves Release/deleteWorks, so the list can shrink.
    work.put("works_id", works.isEmpty() ? 1 : (int) works.get(works.size() - 1).get("works_id") + 1);
    work.put("works_title", p.get("works_title"));
    work.put("works_url", p.get("works_url"));
    work.put("works_url_id", p.get("works_url_id"));
    work.put("shou_image", p.get("shou_image"));
    work.put("works_label_id", p.getInt("works_label_id"));
    work.put("goods_id", p.getInt("goods_id"));
    work.put("open_range", p.getInt("open_range") == 0 ? 1 : p.getInt("open_range"));
    work.put("type", 1);
    work.put("works_support", 0);
    work.put("works_comment", 0);
    work.put("status", 1);
    work.put("remarks", "");
    work.put("user_id", user.id);
    work.put("username", user.username);
    work.put("avatar", user.avatar);
    work.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    works.add(work);
    return earn(user, String.valueOf(work.get("works_id")), "works_points");
  }

  private Object addTrend(Params p) {
    Accounts.User user = backend.accounts.byId(p.getInt("u_id"));
    if (user == null) {
      return Backend.fail("请先登录");
    }
    if (p.get("title").isEmpty()) {
      return Backend.fail("请填写标题");
    }
    JsonArray source;
    try {
      source = Backend.GSON.fromJson(p.get("source").isEmpty() ? "[]" : p.get("source"), JsonArray.class);
    } catch (RuntimeException e) {
      return Backend.fail("source 格式错误");
    }
    String content = p.get("content").isEmpty() ? p.get("title") : p.get("content");
    Dynamics.Trend trend = backend.dynamics.add(user.id, content, p.get("shou_image"));
    for (JsonElement e : source) {
      JsonObject s = e.getAsJsonObject();
      trend.source(s.has("type") ? s.get("type").getAsInt() : 0, s.has("source") ? s.get("source").getAsString() : "");
    }
    return earn(user, String.valueOf(trend.id), "trends_points");
  }

  /** The reply with the new id, and the points for this publish while the user's count of today is within the daily limit. */
  private Map<String, Object> earn(Accounts.User user, String id, String rule) {
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    int earned = published.merge(rule + "#" + user.id + "#" + today, 1, Integer::sum) <= rules.get("points_per_day").getAsInt()
        ? rules.get(rule).getAsInt() : 0;
    points.merge(user.id, earned, Integer::sum);
    Map<String, Object> reply = Backend.ok(id);
    reply.put("integral", String.valueOf(earned));
    return reply;
  }

  /** One part of a multipart body: its field name, file name (null for a plain field) and bytes. */
  static final class Part {
    String name;
    String filename;
    byte[] data;
  }

  /** The parts of a multipart/form-data request body. */
  static List<Part> parts(RecordedRequest request) {
    List<Part> parts = new ArrayList<>();
    String type = request.getHeader("Content-Type");
    if (type == null || !type.contains("boundary=")) {
      return parts;
    }
    ByteString delimiter = ByteString.encodeUtf8("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
    Buffer body = request.getBody().clone();
    try {
      body.skip(delimiter.size() - 2);
      while (!body.readUtf8(2).equals("--")) {
        Part part = new Part();
        for (String line; !(line = body.readUtf8LineStrict()).isEmpty(); ) {
          Matcher m = Pattern.compile("(?i)\\b(name|filename)=\"([^\"]*)\"").matcher(line);
          while (line.toLowerCase().startsWith("content-disposition") && m.find()) {
            if (m.group(1).equalsIgnoreCase("name")) {
              part.name = m.group(2);
            } else {
              part.filename = m.group(2);
            }
          }
        }
        part.data = body.readByteArray(body.indexOf(delimiter));
        body.skip(delimiter.size());
        parts.add(part);
      }
    } catch (java.io.IOException e) {
      throw new IllegalStateException("malformed multipart body", e);
    }
    return parts;
  }
}
