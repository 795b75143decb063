/*
 * Base reply shape for HttpRequests. post requires its reply type to extend this class so it can
 * read code and message, and the two nested classes add the login token and the created room ID.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http;

/**
 * 直播间房间服务的回复：code 为 0 表示成功，message 为说明
 */
public class HttpResponse {
    public static final int CODE_OK = 0;

    public int code;
    public String message;

    public static class LoginResponse extends HttpResponse {
        public String token;
        // 服务端时间（毫秒）
        public long timestamp;
    }

    public static class CreateRoomResponse extends HttpResponse {
        public String roomID;
    }
}
