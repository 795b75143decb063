package com.dravivia.shunchef.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The JSON text of a list or map (e.g. the customer-service user info items). */
    public static String getJsonData(Object data) {
        return GSON.toJson(data);
    }
}
