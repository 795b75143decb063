/*
 * Checked exception built by HttpRequestUtils from an HttpException, with code holding the HTTP
 * status of the failed call.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http;

/**
 * 请求失败时带有服务端错误码的异常
 */
public class ResponseThrowable extends Exception {
    public final int code;

    public ResponseThrowable(int code, String message) {
        super(message);
        this.code = code;
    }
}
