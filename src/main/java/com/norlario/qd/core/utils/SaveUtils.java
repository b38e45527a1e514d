/*
 * Static helpers that read and write strings, ints, booleans and objects in one SharedPreferences
 * file through the utilcode SPUtils wrapper. Objects are stored as Gson JSON strings by saveObject
 * and read back by getObject, which parses the stored string into the requested class.
 */
package com.norlario.qd.core.utils;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * Every value lives in the single SharedPreferences file "obvavik", so keys must be unique
 * across all callers of this class.
 */
public class SaveUtils {
    public static void save(@NonNull String key, String value) {
        SPUtils.getInstance("obvavik").put(key, value);
    }

    public static void save(@NonNull String key, int value) {
        SPUtils.getInstance("obvavik").put(key, value);
    }

    public static void save(@NonNull String key, Boolean value) {
        SPUtils.getInstance("obvavik").put(key, value);
    }

    public static void remove(@NonNull String key) {
        SPUtils.getInstance("obvavik").remove(key);
    }

    public static void saveObject(String key, Object object) {
        try {
            save(key, GsonUtils.toJson(object));
        } catch (Exception e) {
            // If serialization throws, an empty string is written, so the key no longer holds its
            // earlier value.
            save(key, "");
        }
    }

    public static String getString(String key) {
        return SPUtils.getInstance("obvavik").getString(key);
    }

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance("obvavik").getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return SPUtils.getInstance("obvavik").getString(key, defaultValue);
    }

    public static Boolean getBoolean(String key, Boolean defaultValue) {
        return SPUtils.getInstance("obvavik").getBoolean(key, defaultValue);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        T t;
        try {
            // Reads through the one-argument getString. Any exception while parsing is caught and
            // null is returned, so callers must check for null.
            t = GsonUtils.fromJson(getString(key), clazz);
        } catch (Exception e) {
            t = null;
        }
        return t;
    }
}
