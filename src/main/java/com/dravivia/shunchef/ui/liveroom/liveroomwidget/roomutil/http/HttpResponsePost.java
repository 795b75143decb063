/*
 * The same envelope shape as BaseResponse in a separate type; its fields have getters only, so
 * they are filled by deserialization.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http;

/**
 * 接口返回的外层结构：code 为 100000 表示成功，msg 为提示，data 为数据
 */
public class HttpResponsePost<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
