package com.dravivia.shunchef.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend, which can't be had here. It runs in-process on 127.0.0.1 on a free
 * port and serves, from in-memory state and the seed file seed.json, the endpoints the app calls:
 * {@code /api/} for {@code api.Api} (envelope {@code BaseModel}: Code "100000" on success, Msg, Data) and
 * {@code /live/} for the live-room {@code API} (envelope {@code BaseResponse}: code 100000, msg, data) and
 * {@code /liveroom/} for the live-room service of {@code HttpRequests} ({@code HttpResponse}: code 0, message).
 * Every reply is computed from the state and the request. {@link #start()} points the app at it
 * through the system properties that {@code HttpManager} and {@code RetrofitClient} read.
 */
public final class Backend extends Dispatcher {
  public static final Gson GSON = new Gson();
  private static Backend running;
  /** MockWebServer logs every request; kept here so that its level stays set. */
  private static final java.util.logging.Logger SERVER_LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

  /** One handler per path: takes the request's parameters, returns the reply body (an envelope). */
  public interface Route extends Function<Params, Object> {}

  private final MockWebServer server = new MockWebServer();
  private final Map<String, Route> routes = new HashMap<>();
  private final Map<String, byte[]> files = new HashMap<>();
  private final java.util.List<Runnable> beforeEach = new java.util.ArrayList<>();
  public final JsonObject seed;
  public final Accounts accounts;
  final Main main;
  final Works works;
  final Social social;
  public final Dynamics dynamics;
  final Release release;
  final Mall mall;
  final Shop shop;
  final Messages messages;
  final Wallet wallet;
  final Live live;
  final My my;
  final Audience audience;

  private Backend() throws IOException {
    try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
      seed = GSON.fromJson(in, JsonObject.class);
    }
    accounts = new Accounts(this);
    main = new Main(this);
    works = new Works(this);
    social = new Social(this);
    dynamics = new Dynamics(this);
    release = new Release(this);
    mall = new Mall(this);
    shop = new Shop(this);
    messages = new Messages(this);
    wallet = new Wallet(this);
    live = new Live(this);
    my = new My(this);
    audience = new Audience(this);
  }

  /** Starts the backend once (per class loader) and points the app's settings at it. */
  public static synchronized Backend start() {
    if (running == null) {
      try {
        SERVER_LOG.setLevel(java.util.logging.Level.WARNING);
        Backend backend = new Backend();
        backend.server.setDispatcher(backend);
        backend.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        backend.live.seedRooms(); // the seed's rooms need the server's address
        String base = "http://127.0.0.1:" + backend.server.getPort();
        System.setProperty("shunchef.api.url", base + "/api/");
        System.setProperty("shunchef.live.url", base + "/live/");
        System.setProperty("shunchef.liveroom.url", base + "/liveroom");
        System.setProperty("shunchef.vod.url", base + "/vod/upload");
        System.out.println("backend stand-in on " + base);
        running = backend;
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    return running;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getPort();
  }

  /** Keeps an uploaded file and answers the URL at which this stand-in serves it. */
  public synchronized String store(String name, byte[] data) {
    String path = "/files/" + (files.size() + 1) + "-" + name.toLowerCase();
    files.put(path, data);
    return url() + path;
  }

  /** Registers a handler for an {@code api.Api} path (matched without regard to case). */
  void api(String path, Route route) {
    routes.put("/api/" + path.toLowerCase(), route);
  }

  /** The handler now registered for an {@code api.Api} path, or null: lets an area extend a path another area serves. */
  Route api(String path) {
    return routes.get("/api/" + path.toLowerCase());
  }

  /** Registers a handler for a live-room {@code API} path. */
  void live(String path, Route route) {
    routes.put("/live/" + path.toLowerCase(), route);
  }

  /** Registers a handler for an action of the live-room service ({@code HttpRequests}, JSON POST). */
  void room(String action, Route route) {
    routes.put("/liveroom/" + action.toLowerCase(), route);
  }

  /** Runs r before each request is handled (under the server's lock), e.g. to bring state derived from other areas up to date. */
  void beforeEach(Runnable r) {
    beforeEach.add(r);
  }

  /** Registers a handler for another path of this server (e.g. the VOD upload); it may answer a MockResponse. */
  void route(String path, Route route) {
    routes.put(path.toLowerCase(), route);
  }

  @Override
  public MockResponse dispatch(RecordedRequest request) {
    String path = request.getRequestUrl().encodedPath().toLowerCase();
    if (path.startsWith("/files/")) {
      byte[] file;
      synchronized (this) {
        file = files.get(path);
      }
      return file == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new okio.Buffer().write(file));
    }
    Route route = routes.get(path);
    if (route == null) {
      System.out.println("backend stand-in: no endpoint " + request.getMethod() + " " + path);
      return new MockResponse().setResponseCode(404);
    }
    Params params = new Params(request);
    Object reply;
    synchronized (this) {
      beforeEach.forEach(Runnable::run);
      reply = route.apply(params);
    }
    if (reply instanceof MockResponse) {
      return (MockResponse) reply;
    }
    return new MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(reply instanceof String ? (String) reply : GSON.toJson(reply));
  }

  /** {@code BaseModel} success: Code "100000", the data, and the points earned if any. */
  static Map<String, Object> ok(Object data) {
    Map<String, Object> body = new HashMap<>();
    body.put("Code", "100000");
    body.put("Msg", "success");
    body.put("Data", data);
    return body;
  }

  /** {@code BaseModel} failure with the server's message. */
  static Map<String, Object> fail(String msg) {
    Map<String, Object> body = new HashMap<>();
    body.put("Code", "400");
    body.put("Msg", msg);
    return body;
  }

  /** {@code BaseResponse} success: code 100000. */
  static Map<String, Object> liveOk(Object data) {
    Map<String, Object> body = new HashMap<>();
    body.put("code", 100000);
    body.put("msg", "success");
    body.put("data", data);
    return body;
  }

  /** {@code BaseResponse} failure. */
  static Map<String, Object> liveFail(int code, String msg) {
    Map<String, Object> body = new HashMap<>();
    body.put("code", code);
    body.put("msg", msg);
    return body;
  }
}
