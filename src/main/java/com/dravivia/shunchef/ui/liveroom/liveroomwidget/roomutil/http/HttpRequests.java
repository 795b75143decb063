/*
 * Client for the live-room service. Each public call builds a field map and hands it to post,
 * which serializes it with Gson, sends it asynchronously with OkHttp and parses the reply into the
 * requested HttpResponse type. login stores the userID and token that post adds to later bodies,
 * and logout clears them, so calls made before a successful login carry no token. mUserID and
 * mToken are plain fields written on OkHttp callback threads and read on the caller's thread.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 直播间房间服务（登录、房间、推流者、观众、心跳、混流）。每个请求以 JSON POST 到
 * {域名}/{动作}，回复是 HttpResponse 或其子类；登录后的请求带上 userID 和 token。
 * 域名可由系统属性 shunchef.liveroom.url 指定。回调在网络线程上执行。
 */
public class HttpRequests {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Receives the service code (CODE_OK on success), a message and the parsed reply. After a
     * network, HTTP or parse failure, data is null and the code is -1 or the HTTP status.
     */
    public interface OnResponseCallback<T> {
        void onResponse(int retcode, String retmsg, T data);
    }

    private final String mDomain;
    /**
     * Connect and read timeouts are 5 seconds; a slower server ends in onFailure with code -1.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();
    private final Gson mGson = new Gson();
    /**
     * Both fields are empty until login succeeds, and post attaches credentials only while mToken
     * is non-empty.
     */
    private String mUserID = "";
    private String mToken = "";

    public HttpRequests(String domain) {
        // When the system property is set, it overrides the domain passed in by the caller.
        mDomain = System.getProperty("shunchef.liveroom.url", domain);
    }

    public void login(long sdkAppID, String userID, String userSig, String platform, final OnResponseCallback<HttpResponse.LoginResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("sdkAppID", sdkAppID);
        body.put("userID", userID);
        body.put("userSig", userSig);
        body.put("platform", platform);
        // The userID and token are stored only when the code is CODE_OK and a body was parsed, but
        // the callback runs in every case; here callback must be non-null.
        post("login", body, HttpResponse.LoginResponse.class, (code, msg, data) -> {
            if (code == HttpResponse.CODE_OK && data != null) {
                mUserID = userID;
                mToken = data.token;
            }
            callback.onResponse(code, msg, data);
        });
    }

    public void logout(final OnResponseCallback<HttpResponse> callback) {
        // Credentials are cleared whatever the reply, even on network failure. post reads mToken
        // when the request is built, so this logout request itself still carries the old token.
        post("logout", new HashMap<>(), HttpResponse.class, (code, msg, data) -> {
            mUserID = "";
            mToken = "";
            if (callback != null) callback.onResponse(code, msg, data);
        });
    }

    /**
     * Cancels every queued and running call on this client, including heartbeats; each cancelled
     * call ends in onFailure with code -1.
     */
    public void cancelAllRequests() {
        mClient.dispatcher().cancelAll();
    }

    public void createRoom(String roomID, String userID, String roomInfo, OnResponseCallback<HttpResponse.CreateRoomResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomID", roomID);
        body.put("userID", userID);
        body.put("roomInfo", roomInfo);
        post("create_room", body, HttpResponse.CreateRoomResponse.class, callback);
    }

    public void addPusher(String roomID, String userID, String userName, String userAvatar, String pushURL, OnResponseCallback<HttpResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomID", roomID);
        body.put("userID", userID);
        body.put("userName", userName);
        body.put("userAvatar", userAvatar);
        body.put("pushURL", pushURL);
        post("add_pusher", body, HttpResponse.class, callback);
    }

    public void delPusher(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomID", roomID);
        body.put("userID", userID);
        post("delete_pusher", body, HttpResponse.class, callback);
    }

    public void addAudience(String roomID, String userID, String userInfo, OnResponseCallback<HttpResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomID", roomID);
        body.put("userID", userID);
        body.put("userInfo", userInfo);
        post("add_audience", body, HttpResponse.class, callback);
    }

    /**
     * Fire-and-forget request: with a null callback, post reads and drops the reply.
     */
    public void heartBeat(String userID, String roomID, int roomStatusCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomID", roomID);
        body.put("userID", userID);
        body.put("roomStatusCode", roomStatusCode);
        post("heartbeat", body, HttpResponse.class, null);
    }

    /**
     * 让房间服务把 streamID 从主播主流 mainStreamID 的混流（mode：join_anchor 连麦 / pk）中去掉
     */
    public void delMergeStream(String roomID, String userID, String mode, String mainStreamID, String streamID, OnResponseCallback<HttpResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomID", roomID);
        body.put("userID", userID);
        body.put("mode", mode);
        body.put("mainStreamID", mainStreamID);
        body.put("streamID", streamID);
        post("del_merge_stream", body, HttpResponse.class, callback);
    }

    /**
     * The HttpResponse bound is what lets post read code and message from any reply type.
     */
    private <T extends HttpResponse> void post(String action, Map<String, Object> body, final Class<T> type, final OnResponseCallback<T> callback) {
        // This changes the caller's map: it adds token, and adds userID only when the body has
        // none. For example, logout's empty body gets mUserID, while createRoom keeps its own
        // userID.
        if (!mToken.isEmpty()) {
            body.put("token", mToken);
            if (!body.containsKey("userID")) body.put("userID", mUserID);
        }
        // The URL is the domain, a slash and the action; for example, heartbeat goes to
        // {domain}/heartbeat.
        Request request = new Request.Builder()
                .url(mDomain + "/" + action)
                .post(RequestBody.create(JSON, mGson.toJson(body)))
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations become code -1, with the
                // exception text in the message.
                if (callback != null) callback.onResponse(-1, "网络请求失败[" + e.getMessage() + "]", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the null-callback check, so string() consumes and closes
                // it even for heartbeats.
                String text = response.body() == null ? "" : response.body().string();
                if (callback == null) return;
                // A non-2xx status becomes the code itself; for example, a 500 gives code 500 and
                // message "HTTP 500", which can never equal CODE_OK.
                if (!response.isSuccessful()) {
                    callback.onResponse(response.code(), "HTTP " + response.code(), null);
                    return;
                }
                T data;
                try {
                    // Gson throws a RuntimeException on malformed JSON and returns null for an
                    // empty body, which is handled just below.
                    data = mGson.fromJson(text, type);
                } catch (RuntimeException e) {
                    callback.onResponse(-1, "回复解析失败[" + e.getMessage() + "]", null);
                    return;
                }
                if (data == null) {
                    callback.onResponse(-1, "回复为空", null);
                } else {
                    // A parsed reply passes on the service's own code and message, and data is
                    // supplied even when the code is not CODE_OK.
                    callback.onResponse(data.code, data.message, data);
                }
            }
        });
    }
}
