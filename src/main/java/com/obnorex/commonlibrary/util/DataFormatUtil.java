/*
 * Serialises any object to a JSON string with a new Gson.
 */
package com.obnorex.commonlibrary.util;

import com.google.gson.Gson;

public class DataFormatUtil {
    public static String beanToJson(Object bean) {
        return new Gson().toJson(bean);
    }
}
