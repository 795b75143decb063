package com.dravivia.shunchef.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The app's SharedPreferences; objects are kept as Base64 of their Java serialisation, null clears. */
public class SPUtil {
    private static final String NAME = "shunchef";

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** A flag not saved yet reads true: its one caller shows a first-visit hint until it saves false. */
    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, true);
    }

    public static void saveboolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void saveObjectToShare(Context context, String key, Object object) {
        saveObjectToShare(key, object);
    }

    public static void saveObjectToShare(String key, Object object) {
        if (object == null) {
            sp().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            sp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            MyLogUtil.e("SPUtil", "cannot save " + key + ": " + e);
        }
    }

    public static Object getObjectFromShare(String key) {
        String value = sp().getString(key, null);
        if (value == null || value.isEmpty()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            MyLogUtil.e("SPUtil", "cannot read " + key + ": " + e);
            return null;
        }
    }
}
