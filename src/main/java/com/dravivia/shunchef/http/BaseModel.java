package com.dravivia.shunchef.http;

/** The envelope of every Api reply: Code "100000" is success, Msg the server's message, Data the payload. */
public class BaseModel<T> {
    public static final String SUCCESS = "100000";
    public String Code;
    public String Msg;
    public T Data;
    /** Points earned by the request, if any. */
    public String integral;
    /** Id of the record the request created (e.g. a cart line). */
    public int id;

    public boolean success() {
        return SUCCESS.equals(Code);
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "BaseModel{Code=" + Code + ", Msg=" + Msg + ", Data=" + Data + ", integral=" + integral + ", id=" + id + "}";
    }
}
